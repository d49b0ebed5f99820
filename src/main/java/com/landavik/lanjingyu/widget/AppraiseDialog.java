/*
 * Shows a dialog where the current user picks impression tags for another user and submits them
 * anonymously. The tags are the DetailBean's comment tabs, laid out three per row. Tapping a tab
 * flips its selected flag, moves its count by one and adds or removes its text in selectedTags.
 * The appraise button checks the appraise status and the selection, then sends the tags for
 * targetUid and reports the server result. Tabs are loaded through updateDetail, and the success
 * listener is set through setSuccessListener.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.PersonalDetailReportActivity;
import com.landavik.lanjingyu.adapter.SendAppraiseAdapter;
import com.landavik.lanjingyu.bean.HomeInfo;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import network.ApiCallback;
import user.UserManager;
import com.google.gson.Gson;

public class AppraiseDialog extends Dialog {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public Activity activity;
    public SendAppraiseAdapter adapter;
    public DetailBean detail;
    public long targetUid;
    /**
     * Tag texts in the order they were tapped. dismiss empties this list, but the tabs' own select
     * flags are reset only by updateDetail.
     */
    public List<String> selectedTags;
    public UserInfo userInfo;
    public OnAppraiseSuccessListener successListener;

    /**
     * The detail must carry user info, because the target uid and the gendered title are read from
     * it here. Gender 0 gives the "he received" title, and any other value gives the "she
     * received" one.
     */
    public AppraiseDialog(@NonNull Activity context, DetailBean bean) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        selectedTags = new ArrayList<>();
        setContentView(R.layout.dialog_appraise);
        ButterKnife.bind(this);
        adapter = new SendAppraiseAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setAdapter(adapter);
        detail = bean;
        targetUid = detail.getUserInfo().getUid();
        mTvTitle.setText(detail.getUserInfo().getGender() == 0 ?
                "他收到的印象" : "她收到的印象");
        userInfo = UserManager.getInstance().getCurrentUser();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40f) * 2;
        }
        adapter.setOnItemClickListener((adapter1, view, position) -> toggleCommentTab(adapter1, view, position));
    }


    /**
     * Reads the tab from the dialog's own adapter, not from the callback argument. Example: an
     * unselected tab showing 5 becomes selected, shows 6, and its text is appended to
     * selectedTags; tapping it again shows 5 and removes the text. The whole list is redrawn so
     * that the count and the highlight refresh.
     */
    private void toggleCommentTab(BaseQuickAdapter adapter, View view, int position) {
        DetailBean.CommentTab t = (DetailBean.CommentTab) this.adapter.getData().get(position);
        t.setSelect(!t.isSelect());
        if (t.isSelect()) {
            t.setNum(t.getNum() + 1);
            selectedTags.add(t.getTab());
        } else {
            t.setNum(t.getNum() - 1);
            selectedTags.remove(t.getTab());
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Ret 0 notifies the listener, shows a success toast and closes the dialog. Any other ret
     * shows the server's message and keeps the dialog open for another try.
     */
    private void onAppraiseResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() == 0) {
            successListener.onAppraiseSuccess();
            ToastHelper.showBottom(App.getInstance(), "评价成功");
            dismiss();
        } else {
            ToastHelper.showBottom(App.getInstance(), resultObject.getMsg());
        }
    }

    /**
     * Clears the chosen tags, then closes only while the activity is alive and the dialog is
     * showing. The close icon's cancel() also ends up here.
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && (isShowing())) {
            if (selectedTags != null) {
                selectedTags.clear();
            }
            super.dismiss();
        }
    }

    @OnClick({R.id.btn_appraise, R.id.tv_report, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.btn_appraise:
                UmengAnalytics.reportSimpleEvent("个人详情-评价-匿名评价", 3102);
                // Status 1 means this user was already appraised, and status 2 means a private
                // chat must be unlocked first. Both stop the submit before the empty-selection
                // check runs.
                HomeInfo homeInfo = detail.getHomeInfo();
                if (homeInfo.getAppraiseStatus() == 1) {
                    ToastHelper.showBottom(App.getInstance(), "你已经评价过ta了");
                } else if (homeInfo.getAppraiseStatus() == 2) {
                    ToastHelper.showBottom(App.getInstance(), "解锁私聊跟ta聊过才能评价");
                } else if (selectedTags.isEmpty()) {
                    ToastHelper.showBottom(App.getInstance(), "请选择评价标签");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", JSON.toJSONString(selectedTags));
                    // Sends the tags as one Gson JSON string, for example ["A","B"]. Success goes
                    // to onAppraiseResult, and failures go to the callback below.
                    ApiService.getInstance().submitUserContent(targetUid, new Gson().toJson(selectedTags))
                            .subscribe(this::onAppraiseResult, new ApiCallback("/c3/kzpi/kzpi-vqqivwzp") {
                                @Override
                                public void onError(final ForestException e) {
                                    // A failure with no message falls back to a generic "appraise
                                    // failed" toast.
                                    ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "评价失败" : e.getMessage());

                                }
                            });
                }
                break;
            case R.id.tv_report:
                Intent intent = new Intent(activity, PersonalDetailReportActivity.class);
                // The uid is stored as an int extra, so the report screen has to read it as an
                // int.
                intent.putExtra("uid", (int) targetUid);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Shows the dialog only while the activity is alive and the dialog is hidden, so repeated
     * calls are ignored.
     */
    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && (!isShowing())) {
            super.show();
        }
    }

    /**
     * Leaves the tab list untouched when the bean has no comment tabs.
     */
    public void updateDetail(DetailBean bean) {
        this.detail = bean;
        if (adapter != null && bean.getCommentTab() != null) {
            List<DetailBean.CommentTab> tabs = bean.getCommentTab();
            // Reset any tab selected in a previous session
            for (DetailBean.CommentTab t : tabs) {
                if (t.isSelect()) {
                    // Undoes toggleCommentTab's increment. For example, a selected tab showing 6
                    // returns to 5 and unselected, so counts don't grow from one session to the
                    // next.
                    t.setNum(t.getNum() - 1);
                    t.setSelect(false);
                }
            }
            adapter.setNewData(bean.getCommentTab());
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSuccessListener(OnAppraiseSuccessListener listener) {
        this.successListener = listener;
    }

    public interface OnAppraiseSuccessListener {
        void onAppraiseSuccess();
    }
}
