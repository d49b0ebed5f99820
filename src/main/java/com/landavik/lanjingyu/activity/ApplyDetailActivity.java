/*
 * Lists the applicants for one plaza and lets the user message any of them. onCreate reads the
 * plaza id, wires the RecyclerView and requests the list through ApiService. The result comes back
 * through ApplyDetailListConsumer into onApplyListLoaded, which refills applyList and toggles the
 * empty-state layout. Tapping contact on an item fetches popup data for that user, then opens
 * ChatMessageActivity with the item's account and profile fields.
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.ApplyListAdapter;
import com.landavik.lanjingyu.bean.ApplyListResponseBean;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.comment.CustomLinearLayoutManager;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;


import app.api.ApiService;
import network.ApiCallback;

/**
 * Describe:
 * 报名列表
 **/
public class ApplyDetailActivity extends BaseActivity {

    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    @BindView(R.id.prl_apply_list)
    public RecyclerView prlApplyList;
    @BindView(R.id.ic_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_title)
    public TextView txtTitle;

    public ApplyListAdapter adapter;
    public List<ApplyListResponseBean> applyList = new ArrayList<>();

    /**
     * Stays -1 only when there is no intent. Otherwise initView replaces it with the "plazaId"
     * extra, which is 0 when the extra is missing.
     */
    public int plazaId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        loadApplyList(plazaId);

    }

    public final void initView() {

        if (getIntent() != null) {
            plazaId = getIntent().getIntExtra("plazaId", 0);
        }

        txtTitle.setText(R.string.apply_detail);

        initRecyclerView();
    }

    public final void initRecyclerView() {
        // Scrolling is switched on explicitly on the custom layout manager, which exposes a
        // setting for it.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setScrollEnabled(true);
        prlApplyList.setLayoutManager(layoutManager);

        adapter = new ApplyListAdapter(this, R.layout.item_apply_list, applyList);
        prlApplyList.setAdapter(adapter);
        // The contact callback passes the tapped item; that item's user uid drives the popup
        // request in fetchChatInfo.
        adapter.setContactListener(new ApplyListAdapter.OnContactListener() {
            @Override
            public void onContact(ApplyListResponseBean applyBean) {
                fetchChatInfo(applyBean);
            }
        });
    }

    /**
     * Holds the activity weakly, so an outstanding request does not keep a closed screen alive. A
     * result that arrives after the activity is gone is dropped.
     */
    public static class ApplyDetailListConsumer implements Consumer<List<ApplyListResponseBean>> {

        public WeakReference<ApplyDetailActivity> activityRef;

        public ApplyDetailListConsumer(ApplyDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<ApplyListResponseBean> applyList) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().onApplyListLoaded(applyList);
        }
    }

    public void onApplyListLoaded(List<ApplyListResponseBean> applyList) {
        // The loaded items replace the contents of the same applyList instance handed to the
        // adapter at construction, then the adapter is notified. The empty-state layout follows
        // the new size: 0 items makes it VISIBLE, 3 items makes it GONE.
        if (applyList.size() >= 0) {
            this.applyList.clear();
            this.applyList.addAll(applyList);
            adapter.notifyDataSetChanged();
        }
        if (this.applyList.size() == 0) {
            llAppointmentNodatas.setVisibility(View.VISIBLE);
        } else {
            llAppointmentNodatas.setVisibility(View.GONE);
        }
    }

    public final void loadApplyList(int plazaId) {
        // Wrapping the id in Observable.just and flatMap runs requestApplyList, which declares
        // throws Exception, inside an RxJava function. Anything it throws therefore reaches the
        // error callback as onError instead of escaping loadApplyList.
        Disposable disposable = Observable.just(plazaId)
                .flatMap(id -> requestApplyList(id))
                .subscribe(new ApplyDetailListConsumer(this),
                        new ApiCallback("/c3/quvav/vqquf-uwzo") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showBottom(ApplyDetailActivity.this, e.getMessage());
                            }
                        });
        requestManager.add(disposable);
    }

    public static Observable<List<ApplyListResponseBean>> requestApplyList(Integer plazaId) throws Exception {
        return ApiService.getInstance().fetchApplyList(plazaId);
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        finish();
    }

    public final void fetchChatInfo(ApplyListResponseBean applyBean) {
        // The item's getUserInfo() is read for the uid before the request starts. The popup result
        // is then passed, together with the same item, on to openChat.
        Disposable disposable = ApiService.getInstance().fetchVisitorPopups(applyBean.getUserInfo().getUid())
                .subscribe(checkPopupsBean -> {
                    onChatInfoLoaded(applyBean, checkPopupsBean);
                }, new ApiCallback("") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showBottom(ApplyDetailActivity.this, e.getMessage());
                    }
                });
        requestManager.add(disposable);
    }

    private void onChatInfoLoaded(ApplyListResponseBean applyBean, CheckPopupsBean popupsBean) throws Exception {
        openChat(popupsBean, applyBean);
    }

    /**
     * Builds the chat intent from the item and the popup result. The peer's account id from
     * getYunInfo becomes the session id, and nickname, uid and VIP status come from getUserInfo.
     * The popup bean is serialized to JSON by fastjson under "chattimes", and SessionTypeEnum.P2P
     * is stored under the enum's simple class name.
     */
    public final void openChat(CheckPopupsBean popupsBean, ApplyListResponseBean applyBean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", applyBean.getYunInfo().getAccid());
        intent.putExtra("name", applyBean.getUserInfo().getNickname());
        intent.putExtra("uid", applyBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", applyBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(popupsBean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }
}
