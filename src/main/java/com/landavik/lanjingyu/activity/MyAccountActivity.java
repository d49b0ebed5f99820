/*
 * Shows the user's recharge and income balances and opens account details, recharge, income, or a
 * cash-to-coin conversion. onCreate binds the views and calls loadWallet(true), and each wallet
 * response goes through onWalletLoaded to updateBalanceViews. Conversion runs as a chain: a tap on
 * the detail row with positive available cash opens WalletMenuPopup, whose change action opens a
 * confirm MainDialog. Confirming calls convertCashToCoin, and its success handler FavoriteConsumer
 * reloads the wallet with loadWallet(false). The wallet, walletMenuPopup and mainDialog fields are
 * shared across these steps, and every network subscription is added to disposables.
 */
package com.landavik.lanjingyu.activity;

import app.util.ToastHelper;

import network.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.WalletMenuPopup;

import app.login.NimLoginHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

public class MyAccountActivity extends BaseActivity {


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
    /**
     * Created on the first showConvertDialog call and reused after that.
     */
    public MainDialog mainDialog;

    public WalletMenuPopup walletMenuPopup;

    /**
     * Stays null until the first successful wallet response; updateBalanceViews and
     * showConvertDialog dereference it without a check.
     */
    public Wallet wallet;
    /**
     * Holds the first entry of the wallet's coin price list, and is replaced only on loads called
     * with shouldUpdateUI true.
     */
    public Wallet.CoinPriceConfigBean coinPriceConfig;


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

    /**
     * The popup is built once and reused. Its detail action opens AccountDetailsActivity, and its
     * change action leads to the conversion dialog.
     */
    public final void showWalletMenu(View anchorView) {
        if (walletMenuPopup == null) {
            walletMenuPopup = new WalletMenuPopup(this);
            walletMenuPopup.setMenuListener(new WalletMenuPopup.MenuActionListener() {
                @Override
                public void onAccountDetail() {
                    AccountDetailsActivity.start(MyAccountActivity.this);
                }

                @Override
                public void onAccountChange() {

                    openConvertDialog(MyAccountActivity.this);
                }
            });
        }

        // 检查是否可以显示Popup
        if (!NimLoginHelper.isActivityDestroyed(this)) {
            walletMenuPopup.showAsDropDown(anchorView);
        }
    }


    /**
     * 钱包余额加载完成处理
     */
    private void onWalletLoaded(boolean shouldUpdateUI, Wallet wallet1) throws Exception {
        hideLoading();
        // The wallet has to be stored before updateBalanceViews runs, because that method reads
        // this field rather than the parameter.
        this.wallet = wallet1;

        updateBalanceViews(shouldUpdateUI);
    }

    /**
     * Balances are always rewritten. The coin config is replaced only when shouldUpdateUI is true
     * and the list is non-empty, so a reload with false keeps the earlier config. This throws if
     * wallet is still null.
     */
    public final void updateBalanceViews(boolean shouldUpdateUI) {
        // 获取声币兑换配置（取第一个配置项）
        List<Wallet.CoinPriceConfigBean> coinConfigs = wallet.getCoinPriceConfig();
        if (coinConfigs != null && !coinConfigs.isEmpty() && shouldUpdateUI) {
            coinPriceConfig = coinConfigs.get(0);
        }

        // 设置余额显示
        tvBalanceCount.setText(String.valueOf(wallet.getRechargeBalance()));
        tvIncomeCount.setText(String.valueOf(wallet.getIncomeBalance()));
    }

    @OnClick({R.id.iv_activity_back, R.id.tv_witndraw, R.id.ll_account_detail, R.id.ll_account_invest, R.id.ll_my_income})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_back:
                finish();
                break;
            case R.id.ll_account_detail:
                // Example: with getAvailableCash() returning 5, the menu opens; with 0, or before
                // any wallet has loaded, the details screen opens directly.
                if (wallet != null && wallet.getAvailableCash() > 0) {
                    showWalletMenu(view);
                } else {
                    AccountDetailsActivity.start(MyAccountActivity.this);
                }
                break;
            case R.id.ll_account_invest:
                MaleWalletActivity.start(this, 1);
                break;
            // The withdraw text and the income row fall through to the same destination.
            case R.id.tv_witndraw:
            case R.id.ll_my_income:
                IncomeActivity.start(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // The views are bound before loadWallet so the balance text views exist when its result is
        // applied.
        ButterKnife.bind(this);
        loadWallet(true);

    }

    /**
     * 转换现金为声币
     */
    public final void convertCashToCoin() {
        // The error handler below hides this indicator. On success, FavoriteConsumer calls
        // loadWallet, whose own handlers call hideLoading.
        showLoading("");

        Disposable disposable = ApiService.getInstance().convertCashToCoin().subscribe(
                new FavoriteConsumer(this),
                new ApiCallback("/c3/kzpi/nvuvhmp-zbwomt-mrwh") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                        ToastHelper.showBottom(MyAccountActivity.this,
                                TextUtils.isEmpty(e.getMessage()) ? "转换失败，请重试" : e.getMessage());
                    }
                }
        );
        disposables.add(disposable);
    }

    /**
     * Success handler for the conversion. It ignores the FavoriteBean and reloads balances without
     * replacing coinPriceConfig. It holds the activity weakly so a pending response does not keep
     * a finished activity reachable.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {

        public WeakReference<MyAccountActivity> activityRef;

        public FavoriteConsumer(MyAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean bean) throws Exception {

            // If the activity has already been collected, the result is dropped and nothing
            // reloads.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            activityRef.get().loadWallet(false);
        }
    }

    /**
     * 显示转换对话框
     */
    public final void showConvertDialog() {
        // The dialog text is built only on first creation, so the amount shown is the available
        // cash at that moment; later openings reuse the same text.
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.showTitle("余额转币");
            mainDialog.showContent("您确定要将" + wallet.getAvailableCash() + "元转化为声币吗");
            mainDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    // The progress value is ignored; any progress callback starts the conversion.
                    // cancel does nothing.
                    startConversion(MyAccountActivity.this);
                }

                @Override
                public void cancel() {
                }
            });
        }
        mainDialog.show();
    }

    /**
     * 加载钱包余额
     *
     * @param shouldUpdateUI 是否更新声币兑换配置
     */
    public void loadWallet(boolean shouldUpdateUI) {
        showLoading("数据加载中");

        // The success lambda forwards to onWalletLoaded. The error handler only hides the loading
        // indicator, so the previous wallet and the displayed balances stay as they were.
        Disposable disposable = ApiService.getInstance()
                .fetchWalletBalance()
                .subscribe(
                        wallet ->{
                            onWalletLoaded(shouldUpdateUI, wallet);
                        },
                        new ApiCallback("/c3/kzpi/bvuupo-gvh") {
                            @Override
                            public void onError(ForestException e) {
                                hideLoading();
                            }
                        }
                );
        disposables.add(disposable);
    }

    // Static callback methods
    public static void openConvertDialog(MyAccountActivity activity) {
        // Forwards to the instance method; the popup's anonymous listener calls this helper.
        activity.showConvertDialog();
    }

    public static void startConversion(MyAccountActivity activity) {
        activity.convertCashToCoin();
    }

}
