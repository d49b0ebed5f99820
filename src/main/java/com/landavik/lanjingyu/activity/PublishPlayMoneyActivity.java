/*
 * Lets the user pick a coin reward for a play post, confirm payment against their wallet balance,
 * and top up when the balance is short. Intent extras fill the fields. A wallet fetch, handled by
 * WalletCallback, stores `wallet` and `balance`. Choosing a wheel item sets `selectedMoney` and
 * opens the pay dialog. Confirming compares `selectedMoney` with `balance` and opens the recharge
 * dialog if the balance is too low. A successful recharge fetches the wallet again and reopens the
 * pay dialog. `selectedMoney`, `balance` and `wallet` are shared by every dialog callback, and a
 * one-time highlight guide is gated by a stored preference flag.
 */
package com.landavik.lanjingyu.activity;

import com.landavik.lanjingyu.widget.highlight.Lighter;
import com.landavik.lanjingyu.widget.highlight.LighterParameter;
import com.landavik.lanjingyu.widget.highlight.MarginOffset;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.PrefsStore;
import app.util.ToastHelper;

import app.analytics.UmengAnalytics;

import pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.PublishPlayPayDialog;
import com.landavik.lanjingyu.widget.RechargeListDialog;
import com.landavik.lanjingyu.widget.WheelPickerPopup;

import java.lang.ref.WeakReference;

import app.api.ApiService;

import network.ApiCallback;

import event.UserInfoEventHub;

import user.UserManager;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

/**
 * 点玩-设置奖励页
 */

public class PublishPlayMoneyActivity extends BaseActivity {

    /**
     * Views are filled by ButterKnife.bind in onCreate through the generated binding class and
     * stay null before that call.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.tv_content)
    public TextView mTvContent;

    /**
     * The three dialogs are created lazily on first use and then reused for the life of the
     * activity.
     */
    public WheelPickerPopup<String> selectDialog;
    public PublishPlayPayDialog payDialog;
    public RechargeListDialog rechargeDialog;

    public int uid;
    public String avatarUrl;
    public int type;
    public String time;
    public String content;
    /**
     * Stays null until a wheel item is chosen; the send button refuses to open the pay dialog
     * while it is empty.
     */
    public String selectedMoney;
    public Wallet wallet;
    /**
     * Starts as "0" so the pay dialog and the integer comparison have a value before the wallet
     * response arrives; WalletCallback replaces it with the wallet's available amount.
     */
    public String balance = "0";
    /**
     * A JSON array of strings from the "list" extra; when it is empty, the picker falls back to
     * the playCoin resource array.
     */
    public String coinListJson;   //Y币数量列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_play_money);
        ButterKnife.bind(this);

        // Must run after bind because initData writes to the bound views; the guide comes last so
        // its hint can use the `time` already read from the intent.
        initData();
        showHighlightGuide();
    }

    public final void initData() {
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("url");
        uid = intent.getIntExtra("uid",0);
        type = intent.getIntExtra("type",0);
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        coinListJson = intent.getStringExtra("list");

        mTvTitle.setText(R.string.publish_play_title);
        // The `time` extra is inserted into the formatted hint string, and the guide overlay
        // reuses the same text.
        mTvContent.setText(getString(R.string.publish_play_money_hint, time));
        Glide.with(this).load(avatarUrl).apply(ImageLoader.defaultAvatarOptions()).into(mIvAvatar);

        // The first fetch passes false, so it only loads the wallet and balance and does not pop
        // up the pay dialog.
        requestWallet(false);
    }

    @OnClick({R.id.iv_back, R.id.bt_send, R.id.ll_select})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            onBackPressed();
        } else if (vId == R.id.ll_select) {
            UmengAnalytics.reportSimpleEvent("点玩-设置奖励页-点击设置奖励", 3603);
            showSelectDialog();
        } else if (vId == R.id.bt_send) {
            // Sending needs a chosen amount; otherwise the user gets a bottom toast and nothing
            // else happens.
            if (TextUtils.isEmpty(selectedMoney)) {
                ToastHelper.showBottom(this, "请选择打赏奖励");
                return;
            }
            // Passes the current balance, which is still "0" if the wallet request has not
            // returned yet.
            showPayDialog(selectedMoney, balance);
        }
    }

    public final void showSelectDialog() {
        // An existing picker is only re-shown, so its item list is built once from whichever
        // source was available at first use.
        if (selectDialog != null) {
            if (!selectDialog.isShowing()) {
                selectDialog.show();
            }
            return;
        }

        if (TextUtils.isEmpty(coinListJson)) {
            selectDialog = new WheelPickerPopup<>(this, getResources().getStringArray(R.array.playCoin));
        } else {
            selectDialog = new WheelPickerPopup<>(this, JSON.parseArray(coinListJson, String.class));
        }

        selectDialog.setTipResource(R.string.publish_play_money_view_select);
        // Choosing an item stores it, replaces the hint with the amount in 28-size text, and goes
        // straight to the pay dialog.
        selectDialog.setItemChangeListener((index, item) -> {
            selectedMoney = item;
            mTvMoney.setHint("");
            mTvMoney.setText(item);
            mTvMoney.setTextSize(28);
            showPayDialog(selectedMoney, balance);
            UmengAnalytics.reportSimpleEvent("点玩-设置奖励弹窗-点击确认", 3604);
        });
        selectDialog.show();
    }

    public final void showPayDialog(String payMoney, String walletBalance) {
        // A single pay dialog is reused; its amount, balance and listener are reset on every call.
        if (payDialog == null) {
            payDialog = new PublishPlayPayDialog(this);
        }
        payDialog.setAmountAndBalance(payMoney, walletBalance);
        payDialog.setListener(new PublishPlayPayDialog.PayListener() {
            @Override
            public void onCancel() {
                // Cancelling payment sends the user back to the amount picker.
                showSelectDialog();
            }

            @Override
            public void onRecharge() {
                UmengAnalytics.reportSimpleEvent("点玩-支付页面-点击去充值", 3611);
                showRechargeDialog();
            }

            @Override
            public void onConfirm() {
                verifyBalance();
            }
        });
        payDialog.show();
    }

    public final void verifyBalance() {
        //验证余额
        if (Integer.parseInt(selectedMoney) > Integer.parseInt(balance)) {
            ToastHelper.showBottom(this, "虚拟币数量不足，请充值");
            UmengAnalytics.reportSimpleEvent("点玩-支付页面-点击确认-返回Y币不足提醒", 3614);
            showRechargeDialog();
            return;
        }
        // With enough balance, this step only shows the loading indicator.
        showLoading("");
    }

    public final void showRechargeDialog() {
        // The recharge dialog needs the wallet's order type, so this does nothing until the wallet
        // has been fetched.
        if (wallet == null) return;

        if (rechargeDialog == null) {
            // The dialog is built once with the wallet known at that moment; later refreshes only
            // reach it through setBalance before each show.
            rechargeDialog = new RechargeListDialog(this, compositeDisposable, wallet.getOrderType(), wallet, (resultCode, amount) -> {
                if (resultCode == PayHelper.resultSuccess) {
                    UmengAnalytics.reportSimpleEvent("点玩-支付页面-点击去充值-充值成功", 3612);
                    // The fetch passes true so that, once the new balance arrives, WalletCallback
                    // reopens the pay dialog with the earlier selection.
                    requestWallet(true);
                    //充值后更新用户信息
                    UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                    userInfo.setVirtualCurrency(userInfo.getVirtualCurrency() + amount);
                    UserManager.getInstance().saveUser(userInfo);
                    UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);
                }
            });
        }
        // A dialog that is already visible is not refreshed or shown again.
        if (rechargeDialog.isShowing()) return;
        rechargeDialog.setBalance(balance);
        rechargeDialog.show();
    }

    public final void requestWallet(boolean showPayDialog) {
        // The loading indicator is dismissed either in WalletCallback on success or in onError.
        showLoading("");
        Disposable subscribe = ApiService.getInstance().fetchWallet()
                .subscribe(
                        new WalletCallback(this, showPayDialog),
                        new ApiCallback("/c3/kzpi/mrwh-nvuvhmp") {
                            @Override
                            public void onError(ForestException e) {
                                dismissLoading();
                                ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
                            }
                        });
        // Registered with the base class's compositeDisposable together with the other
        // subscriptions on this screen.
        compositeDisposable.add(subscribe);
    }

    public final void showHighlightGuide() {
        //是否展示指引
        boolean isGuide = PrefsStore.getBoolean2("isPublishPlayMoney", false);
        if (isGuide) return;

        PrefsStore.putBoolean2("isPublishPlayMoney", true);
        View highlightView = LayoutInflater.from(this).inflate(R.layout.high_light_play_money_selecter, null);
        TextView title = highlightView.findViewById(R.id.tv_content);
        title.setText(getString(R.string.publish_play_money_hint, time));

        Lighter.with(this)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.black_50))
                .addHighlight(new LighterParameter.Builder()
                        .setHighlightedViewID(R.id.v_high_light)
                        .setTipView(highlightView)
                        .setTipViewRelativeOffset(new MarginOffset(0, 0, -DisplayUtils.dp2px(6.0F), 0))
                        .setTipViewRelativeDirection(3)
                        .build())
                .setOnClickListener(view -> showSelectDialog())
                .show();
    }

    /**
     * Holds the activity through a WeakReference so that a pending wallet request does not keep it
     * reachable; it writes the result back into the activity's fields.
     */
    public static class WalletCallback implements Consumer<Wallet> {
        public WeakReference<PublishPlayMoneyActivity> activityRef;
        public boolean showPayDialog;

        public WalletCallback(PublishPlayMoneyActivity activity, boolean showPayDialog) {
            this.activityRef = new WeakReference<>(activity);
            this.showPayDialog = showPayDialog;
        }

        @Override
        public void accept(Wallet wallet) {
            // If the activity has already been collected, the result is dropped.
            if (activityRef == null || activityRef.get() == null) return;
            PublishPlayMoneyActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.wallet = wallet;
            // A null wallet gives a balance of "0"; otherwise the available amount is stored as a
            // decimal string.
            activity.balance = String.valueOf(activity.wallet == null ? 0 : activity.wallet.getAvailable());
            // Only fetches made after a recharge pass true, so the pay dialog reopens with the
            // previously chosen amount and the new balance.
            if (showPayDialog) activity.showPayDialog(activity.selectedMoney, activity.balance);
        }
    }
}
