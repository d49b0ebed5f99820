/*
 * Shows the user's wallet and drives the withdraw, account-binding, customer-service, share and
 * cash-to-coin flows. onCreate binds views, starts loadWalletData and then builds the list adapter
 * in initView; a successful fetch stores the Wallet and refreshWalletView fills the balance texts,
 * the description list, the withdraw account line and the share entrance. The withdraw and
 * account-binding screens are opened for a result, and an OK result reloads the wallet. Conversion
 * runs from the menu popup through the confirm dialog to convertCoin, whose success handler
 * reloads the wallet through a weak reference. Most click paths return early while wallet is still
 * null.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.ToastHelper;

import app.util.PrefsStore;

import network.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.FemaleWalletContentAdapter;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;
import com.landavik.lanjingyu.widget.WalletMenuPopup;

import app.login.NimLoginHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

/**
 *  女性钱包首页
 */
public class FemaleWalletActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.tv_coinContent)
    public TextView mTvCoinContent;
    @BindView(R.id.tv_availableCoinContent)
    public TextView mTvAvailableCoinContent;
    @BindView(R.id.tv_availableCoin)
    public TextView mTvAvailableCoin;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_aliAccount)
    public TextView mTvAliAccount;
    @BindView(R.id.tv_shareContent)
    public TextView mTvShareContent;
    @BindView(R.id.fl_share)
    public FrameLayout mFlShare;
    @BindView(R.id.tv_activity)
    public TextView mTvActivity;

    /**
     * Null until the first fetch succeeds; refreshWalletView reads it without a null check and is
     * only called after it is assigned.
     */
    public Wallet wallet;
    /**
     * Assigned only when the share entrance switch is 1, so it can still be null when the share
     * text is tapped.
     */
    public String shareSkipUrl;
    /**
     * The dialog, popup and verify dialog are each created on first use and then reused for the
     * life of the activity.
     */
    public MainDialog convertDialog;
    public WalletMenuPopup walletMenuPopup;
    public UserInfo userInfo;
    public VerifyDialog verifyDialog;
    public FemaleWalletContentAdapter walletContentAdapter;

    /**
     * Static, so each onCreate overwrites it for every instance; it defaults to 1 when the intent
     * carries no extra.
     */
    public static int eventCode;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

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
        setContentView(R.layout.activity_female_wallet);
        ButterKnife.bind(this);

        eventCode = getIntent().getIntExtra("eventCode", 1);

        // initView, called next, creates walletContentAdapter, which refreshWalletView fills with
        // the wallet's page description.
        loadWalletData();
        initView();
        // User info is looked up by the uid stored in prefs, with 0 as the fallback; the withdraw
        // click reads its verify status, and request 373 refreshes it.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
    }

    @OnClick({R.id.iv_back, R.id.btn_right, R.id.ll_aliAccount, R.id.tv_service, R.id.tv_share, R.id.bt_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // With positive available cash the right button shows a more icon and opens the
                // menu; otherwise it reads as a detail label and goes straight to account details,
                // for example availableCash 0 skips the menu.
                if (wallet != null && wallet.getAvailableCash() > 0) {
                    showWalletMenu(view);
                } else {
                    AccountDetailsActivity.start(this);
                }
                break;
            //提现
            case R.id.bt_withdraw:
                if (wallet == null) return;
                // A verify status of 0 stops the flow at the verify dialog before the withdraw
                // account is even checked.
                if (userInfo.getVerifyStatus() == 0) {
                    showVerifyDialog();
                } else if (TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) || TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) || TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
                    ToastHelper.showBottom(App.getInstance(), "请先填写支付宝帐号");
                } else {
                    Intent intent = new Intent(FemaleWalletActivity.this, WithdrawCashActivity.class);
                    // Request code 99 is matched in onActivityResult to reload the wallet after a
                    // withdrawal.
                    startActivityForResult(intent, 99);
                }
                break;
            //绑定提现账户
            case R.id.ll_aliAccount:
                if (wallet == null) return;
                Intent intent = new Intent(FemaleWalletActivity.this, BindWithdrawActivity.class);
                // Empty strings are sent instead of missing values so the binding screen always
                // receives all three extras.
                intent.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id", TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());
                startActivityForResult(intent, 10028);
                break;
            //客服
            case R.id.tv_service:
                // The service session id comes from prefs with a fixed fallback, and the chat is
                // opened as a point-to-point session with uid -4.
                String sessionId = PrefsStore.getString2("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
                Intent chatIntent = new Intent(FemaleWalletActivity.this, ChatMessageActivity.class);
                chatIntent.putExtra("sessionId", sessionId);
                chatIntent.putExtra("uid", -4L);
                chatIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(chatIntent);
                break;
            case R.id.tv_share:
                WebActivity.start5(FemaleWalletActivity.this, shareSkipUrl);
                break;
        }
    }

    public final void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(FemaleWalletActivity.this, 0);
        }
        verifyDialog.show();
    }

    public final void showWalletMenu(View view) {
        if (walletMenuPopup == null) {
            walletMenuPopup = new WalletMenuPopup(FemaleWalletActivity.this);
            walletMenuPopup.setMenuListener(new WalletMenuPopup.MenuActionListener() {
                @Override
                public void onAccountChange() {
                    openConvertDialog(FemaleWalletActivity.this);
                }

                @Override
                public void onAccountDetail() {
                    AccountDetailsActivity.start(FemaleWalletActivity.this);
                }
            });
        }
        // The popup is shown only while the activity is alive, so it is never attached to a window
        // that has already been torn down.
        if (!NimLoginHelper.isActivityDestroyed(FemaleWalletActivity.this)) {
            walletMenuPopup.showAsDropDown(view);
        }
    }

    public final void showConvertDialog() {
        // The dialog text is built only on first creation, so later opens keep showing the cash
        // amount from that moment even after a reload.
        if (convertDialog == null) {
            convertDialog = new MainDialog(FemaleWalletActivity.this);
            convertDialog.showTitle("余额转币");
            convertDialog.showContent("您确定要将" + wallet.getAvailableCash() + "元转化为声币吗");
            convertDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    // onProgress serves as the confirm action and starts conversion; cancel does
                    // nothing and simply lets the dialog close.
                    startConvertCoin(FemaleWalletActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        convertDialog.show();
    }

    public final void loadWalletData() {
        // The loading indicator is dismissed on both paths, in onWalletLoaded on success and in
        // onError on failure.
        showLoading("数据加载中");
        Disposable disposable = ApiService.getInstance()
                .fetchWallet()
                .subscribe(wallet -> onWalletLoaded(wallet), new ApiCallback("/c3/kzpi/bvuupo") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                    }
                });

        // The subscription is added to the inherited disposables collection along with every other
        // request this screen starts.
        disposables.add(disposable);
    }

    private void onWalletLoaded(Wallet wallet) throws Exception {
        dismissLoading();
        this.wallet = wallet;
        refreshWalletView();
    }

    public final void refreshWalletView() {
        // Two layouts: with cash, for example 12.5, the big text is "¥12.5" and the small line
        // shows total coins plus the withdrawable coins; without cash the big text is total coins
        // and the small line shows available coins.
        if (wallet.getAvailableCash() > 0) {
            SpannableString spannableString = new SpannableString("\u00A5" + wallet.getAvailableCash());
            // RelativeSizeSpan over index 0 to 1 shrinks only the yen sign, to 60 percent.
            spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCoin.setText(spannableString);
            mTvCoinContent.setText(R.string.wallet_money);
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
            mTvAvailableCoin.setText(String.valueOf(wallet.getTotalCoin()));
            mTvAvailableCoinContent.setText("声币(可提取" + wallet.getAvailableCoin() + ")");
        } else {
            mTvCoin.setText(String.valueOf(wallet.getTotalCoin()));
            mTvCoinContent.setText(R.string.wallet_currency);
            mTvRight.setText(R.string.wallet_detail);
            // Only this branch sets the right button's text colour; the cash branch leaves
            // whatever colour was there before.
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            mTvAvailableCoin.setText(String.valueOf(wallet.getAvailableCoin()));
            mTvAvailableCoinContent.setText(R.string.wallet_available);
        }

        walletContentAdapter.setNewData(wallet.getNewPageDesc());

        String account = wallet.getWithdrawBind().getAccount();
        // An incomplete binding shows the prompt text; a complete one is shown as "account(name)"
        // through updateAliAccount.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) || TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
            mTvAliAccount.setText(getResources().getString(R.string.wallet_alipay_content));
        } else {
            updateAliAccount(account, wallet.getWithdrawBind().getFullName());
        }

        //判断分享是否显示
        if (wallet.getExtendEntrance() != null) {
            Wallet.ExtendEntranceBean extendEntranceBean = wallet.getExtendEntrance();
            boolean showActivity = false;
            Wallet.ExtendEntranceBean.ShareEntranceBean shareEntranceBean = extendEntranceBean.getShareEntrance();
            if (shareEntranceBean != null) {
                if (shareEntranceBean.getSwitchX() == 1) {
                    showActivity = true;
                    shareSkipUrl = shareEntranceBean.getSkipUrl();//存储跳转的链接
                    mFlShare.setVisibility(View.VISIBLE);
                    mTvShareContent.setText(shareEntranceBean.getContent());
                } else {
                    mFlShare.setVisibility(View.GONE);
                }
            }
            //是否有活动
            mTvActivity.setVisibility(showActivity ? View.VISIBLE : View.GONE);
        }
    }

    public final void initView() {
        mTvTitle.setText(R.string.user_center_wallet);
        walletContentAdapter = new FemaleWalletContentAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(walletContentAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the wallet is reloaded only after a
        // confirmed withdrawal or account change.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case 99:
                loadWalletData();
                break;
            case 10028:
                loadWalletData();
                break;
            case 373:
                // Re-reading user info lets the next withdraw click see an updated verify status
                // without reloading the wallet.
                userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
                break;
        }
    }

    public void updateAliAccount(String account, String name) {
        if (wallet == null) return;
        // The new values are also written into the cached wallet so the withdraw check sees them
        // without a refetch.
        wallet.getWithdrawBind().setAccount(account);
        wallet.getWithdrawBind().setFullName(name);
        // For example, account "a1" and name "n1" give "a1(n1)".
        String aliAccountContent = String.format(Locale.CHINESE, "%s(%s)",
                account,
                name);

        mTvAliAccount.setText(aliAccountContent);
    }

    /**
     * These static wrappers let the anonymous listeners and the consumer call into an activity
     * they are handed explicitly.
     */
    public static void openConvertDialog(FemaleWalletActivity activity) {
        activity.showConvertDialog();
    }

    public final void convertCoin() {
        // On success nothing here dismisses the loading indicator; the reload started by
        // WalletReloadConsumer shows and dismisses its own.
        showLoading("");

        Disposable disposable = ApiService.getInstance()
                .convertCashToCoin()
                .subscribe(new WalletReloadConsumer(this), new ApiCallback("/c3/kzpi/nvuvhmp-zbwomt-mrwh") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        // A fixed retry message is shown when the error carries no text.
                        ToastHelper.showBottom(FemaleWalletActivity.this, TextUtils.isEmpty(e.getMessage()) ? "转换失败，请重试" : e.getMessage());
                    }
                });

        disposables.add(disposable);
    }

    public static void startConvertCoin(FemaleWalletActivity activity) {
        activity.convertCoin();
    }

    /**
     * Holds the activity weakly so a pending conversion does not keep a finished screen alive; the
     * FavoriteBean response is ignored and only triggers a reload.
     */
    public static class WalletReloadConsumer implements Consumer<FavoriteBean> {
        public WeakReference<FemaleWalletActivity> activityRef;

        public WalletReloadConsumer(FemaleWalletActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            // If the activity has already been collected, the result is dropped and no reload is
            // attempted.
            if (activityRef == null || activityRef.get() == null) return;
            reloadWallet(activityRef.get());
        }
    }

    public static void reloadWallet(FemaleWalletActivity activity) {
        activity.loadWalletData();
    }
}
