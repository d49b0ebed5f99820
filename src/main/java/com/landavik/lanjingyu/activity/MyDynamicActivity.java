/*
 * Shows the user's own posts by placing a PiazzaFragment built with argument 1 in the
 * fragment_piazza container, and lets the user go back or start a new post. A publish click from a
 * guest (GuestState.isGuest) only opens a VIP prompt. Otherwise handlePublishClick calls
 * requestCheckPublish, which asks the server for the publish fee. Both the success path
 * (onCheckPublish) and the error path end in openPublishDynamic, which starts
 * PublishDynamicActivity with that fee.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import state.GuestState;

import network.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.respond.CheckPublishBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.fragment.PiazzaFragment;

import java.util.TreeMap;

import app.ui.VipPromptDialog;

import app.api.ApiService;

public class MyDynamicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView txtTitle;
    /**
     * Created on the first showVipDialog call and reused for each later call.
     */
    public VipPromptDialog vipPromptDialog;

    public static void start(Context c) {
        c.startActivity(new Intent(c, MyDynamicActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_dynamic);
        // Must follow setContentView so the bound views exist when txtTitle is set below.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        txtTitle.setText(R.string.user_center_broadcast);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears whatever the container already holds, so only this fragment is shown.
        ft.replace(R.id.fragment_piazza, PiazzaFragment.newInstance(1));
        ft.commit();
    }

    //显示VIP提示窗
    public final void showVipDialog() {
        if (this.vipPromptDialog == null) {
            this.vipPromptDialog = new VipPromptDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }

        this.vipPromptDialog.show();
    }

    public final void handlePublishClick(){
        // When CityFragment.genderFlag is 0, a progress dialog is shown and an analytics event
        // with type 1 is sent. For any other value only the fee check runs.
        if (CityFragment.genderFlag == 0) {
            showProgressDialog("");
            TreeMap<String, Object> datas = new TreeMap<>();
            datas.put("type", 1);
            requestCheckPublish();
            UmengAnalytics.sendEvent("约会-发布", 4141, datas);
        } else {
            requestCheckPublish();
        }
    }

    public final void requestCheckPublish() {
        // The subscription goes into disposables. On success the bean goes to onCheckPublish. On a
        // ForestException the progress dialog is dismissed and publishing still opens, with a fee
        // of 120.
        disposables.add(ApiService.getInstance().fetchCheckPublish(1).subscribe(bean -> onCheckPublish(bean), new ApiCallback("/c3/quvav/kzpi-xfhvgwm") {
            @Override
            public void onError(ForestException t) {
                dismissProgressDialog();
                MyDynamicActivity.this.openPublishDynamic(120);
            }
        }));
    }

    private void onCheckPublish(CheckPublishBean bean) throws Exception {
        dismissProgressDialog();

        // The server's coin value becomes the fee, for example getCoin() of 50 sends a "fee" extra
        // of 50.
        this.openPublishDynamic(bean.getCoin());
    }

    public final void openPublishDynamic(int money){
        Intent publishIt=new Intent(this, PublishDynamicActivity.class);
        publishIt.putExtra("fee", money);
        // Request code 1001 marks the result that comes back from the publish screen.
        startActivityForResult(publishIt, 1001);
    }

    @OnClick({R.id.iv_back, R.id.iv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_publish:
                //游客状态
                if (GuestState.isGuest) {
                    showVipDialog();
                } else {
                    handlePublishClick();
                }
                break;
        }
    }
}
