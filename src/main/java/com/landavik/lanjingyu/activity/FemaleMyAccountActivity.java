/*
 * Binds views with ButterKnife, hides the share entrance and reloads the wallet in every onResume;
 * onWalletLoaded fills the two balances and decides whether the share entrance appears. One click
 * handler routes every tap: recharge, details, income, the service chat and the share text, which
 * opens the URL saved from the last wallet. shareSkipUrl and flCircleShare change together, so the
 * share tap never opens a URL for an entrance that is switched off.
 */
package com.landavik.lanjingyu.activity;

import app.api.ApiService;
import app.util.PrefsStore;

import network.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;

import io.reactivex.disposables.Disposable;

/**
 * The female user's account: recharge balance and income, with the ways on to recharge, account
 * details, income and withdrawal, the service chat and the share activity when it is switched on.
 */
public class FemaleMyAccountActivity extends BaseActivity {

    @BindView(R.id.iv_activity_back)
    public ImageView ivActivityBack;
    @BindView(R.id.tv_balance_count)
    public TextView tvBalanceCount;
    @BindView(R.id.tv_income_count)
    public TextView tvIncomeCount;
    @BindView(R.id.ll_account_invest)
    public LinearLayout llAccountInvest;
    @BindView(R.id.ll_account_detail)
    public LinearLayout llAccountDetail;
    @BindView(R.id.fl_circle_share)
    public FrameLayout flCircleShare;
    @BindView(R.id.tv_circle_shareContent)
    public TextView tvCircleShareContent;

    public Wallet wallet;
    /**
     * Non-null only while the share entrance is switched on; the share click checks it before
     * opening anything.
     */
    public String shareSkipUrl;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Transparent status bar with dark icons, drawn over content that is not fitted to the
        // system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_my_account);
        ButterKnife.bind(this);
        // Hidden until a wallet response switches it on, so it never shows before the switch has
        // been read.
        flCircleShare.setVisibility(View.GONE);
    }

    /**
     * Reloaded on every return, so a recharge or withdrawal made on another screen shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadWallet();
    }

    @OnClick({R.id.iv_activity_back, R.id.ll_account_invest, R.id.ll_account_detail, R.id.tv_witndraw,
            R.id.bt_withdraw, R.id.ll_my_income, R.id.tv_service, R.id.tv_circle_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_back:
                finish();
                break;
            case R.id.ll_account_invest:
                // The 1 is passed on as MaleWalletActivity's start argument.
                MaleWalletActivity.start(this, 1);
                break;
            case R.id.ll_account_detail:
                AccountDetailsActivity.start(this);
                break;
            // The withdraw text, the withdraw button and the income row all open the same income
            // screen.
            case R.id.tv_witndraw:
            case R.id.bt_withdraw:
            case R.id.ll_my_income:
                IncomeActivity.start(this);
                break;
            case R.id.tv_service:
                // Falls back to the default service account when none is stored, as the wallet does.
                String sessionId = PrefsStore.getString2("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
                Intent chatIntent = new Intent(this, ChatMessageActivity.class);
                chatIntent.putExtra("sessionId", sessionId);
                // Same extras as FeedbackLocationActivity.submit, so both screens open the service
                // chat the same way.
                chatIntent.putExtra("uid", -4L);
                chatIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(chatIntent);
                break;
            case R.id.tv_circle_share:
                if (shareSkipUrl != null) {
                    WebActivity.start5(this, shareSkipUrl);
                }
                break;
        }
    }

    public final void loadWallet() {
        // Both onWalletLoaded and the error callback hide this dialog.
        showLoading("数据加载中");
        Disposable request = ApiService.getInstance()
                .fetchWalletBalance()
                .subscribe(this::onWalletLoaded, new ApiCallback("/c3/kzpi/bvuupo-gvh") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                    }
                });
        // Held with the activity's other requests in its shared container.
        disposable.add(request);
    }

    public final void onWalletLoaded(Wallet wallet) {
        hideLoading();
        this.wallet = wallet;
        // String.valueOf hands setText text, so the number is not taken as a resource id.
        tvBalanceCount.setText(String.valueOf(wallet.getRechargeBalance()));
        tvIncomeCount.setText(String.valueOf(wallet.getIncomeBalance()));

        // The share entrance shows only while it is switched on.
        Wallet.ExtendEntranceBean extendEntrance = wallet.getExtendEntrance();
        // Either level may be missing; a null at any step counts as switched off.
        Wallet.ExtendEntranceBean.ShareEntranceBean shareEntrance = extendEntrance == null ? null : extendEntrance.getShareEntrance();
        // Only switchX equal to 1 shows the entrance; any other value hides it and clears the URL,
        // so a switch turned off on the server takes effect at the next resume.
        if (shareEntrance != null && shareEntrance.getSwitchX() == 1) {
            shareSkipUrl = shareEntrance.getSkipUrl();
            tvCircleShareContent.setText(shareEntrance.getContent());
            flCircleShare.setVisibility(View.VISIBLE);
        } else {
            shareSkipUrl = null;
            flCircleShare.setVisibility(View.GONE);
        }
    }
}
