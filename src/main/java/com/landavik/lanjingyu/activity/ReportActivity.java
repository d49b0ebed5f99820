/*
 * Shows an anonymous report screen. It reads a plaza id and a user id from the launching intent,
 * fetches a list of report reasons and shows them as a single-choice list. Tapping a row makes it
 * the only selected one and records its index in currentSelect. Submit sends that index, the
 * trimmed message text and both ids, then closes the screen on success. Both requests go into the
 * inherited compositeDisposable. If the reason fetch fails the screen closes, while a failed
 * submit only shows the error.
 */
package com.landavik.lanjingyu.activity;

import network.ApiCallback;
import app.api.ApiService;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.ReportListAdapter;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.SelectBean;
import com.landavik.lanjingyu.comment.CustomLinearLayoutManager;
import com.landavik.lanjingyu.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.iv_iamge)
    public ImageView ivImage;

    @BindView(R.id.txt_title)
    public TextView txtTitle;

    @BindView(R.id.btn_right)
    public TextView btnRight;

    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @BindView(R.id.et_input_message)
    public EditText etInputMessage;

    /**
     * Both ids default to 0 when the intent lacks the extra.
     */
    public int plazaId;
    public int uid;
    /**
     * This list is shared with the adapter and rows are appended to it in place, so the adapter
     * must exist before loadReportTypes fills it.
     */
    public List<SelectBean> items = new ArrayList<>();
    public ReportListAdapter adapter;
    /**
     * Index of the selected reason, starting at row 0. It is sent unchanged as the report type, so
     * it is a position in the list as the server returned it.
     */
    public int currentSelect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        plazaId = getIntent().getIntExtra("plazaId", 0);
        uid = getIntent().getIntExtra("uid", 0);

        txtTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        btnRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));

        txtTitle.setText("匿名举报");
        btnRight.setText(R.string.submit);
        ivImage.setImageResource(R.mipmap.arrow_left);

        // initRecyclerView must run before loadReportTypes, because the fetch success callback
        // calls adapter.notifyDataSetChanged and would hit a null adapter otherwise.
        initRecyclerView();
        loadReportTypes();
    }

    public final void initRecyclerView() {
        adapter = new ReportListAdapter(this, R.layout.item_report, items);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(true);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing. Otherwise every flag is
                // cleared and only the tapped row is set. For example, tapping row 2 while row 0
                // is selected leaves only row 2 selected and currentSelect at 2.
                if (!items.get(position).isSelect()) {
                    currentSelect = position;
                    for (SelectBean bean : items) {
                        bean.setSelect(false);
                    }
                    items.get(position).setSelect(true);
                    ReportActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Gives a white status bar with dark icons and turns on keyboard handling, so the message
        // field can stay above the soft keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({R.id.btn_right, R.id.iv_iamge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                submitReport();
                break;
            case R.id.iv_iamge:
                finish();
                break;
        }
    }

    public final void submitReport(){
        // Surrounding whitespace is trimmed before sending, and an empty message is still
        // submitted as is.
        String comment = etInputMessage.getText().toString().trim();
        Disposable disposable = ApiService.getInstance()
                .reportPlaza(uid, currentSelect, comment, plazaId)
                .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject objectc) throws Exception {
                        // The toast uses the application context, so it stays visible after finish
                        // closes the screen.
                        ToastHelper.showBottom(App.getInstance(),  R.string.report_success_tips);
                        ReportActivity.this.finish();
                    }
                }, new ApiCallback("/c3/ipqrio/ivxwr-ipqrio") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastHelper.showBottom(App.getInstance(),  exception.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    public final void loadReportTypes() {
        Disposable disposable = ApiService.getInstance()
                .fetchReportList(1)
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> objectc) throws Exception {
                        // Each string becomes a row, and the row whose index equals currentSelect
                        // (0 at first) starts selected, so the first reason is preselected. The
                        // adapter is refreshed after every added row.
                        for (int i = 0; i < objectc.size(); i++) {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setSelect(i == currentSelect);
                            selectBean.setContent(objectc.get(i));
                            items.add(selectBean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ApiCallback("/c3/ipqrio/ipqrio-uwzo") {
                    @Override
                    public void onError(ForestException exception) {
                        // Unlike submit, this keeps the base ApiCallback error handling, then
                        // shows the message and closes the screen, since there are no reasons to
                        // choose from.
                        super.onError(exception);
                        ToastHelper.showBottom(App.getInstance(), exception.getMessage());
                        finish();
                    }
                });
        compositeDisposable.add(disposable);
    }
}
