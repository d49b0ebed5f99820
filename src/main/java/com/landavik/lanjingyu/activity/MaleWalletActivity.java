/*
 * Runs the wallet screen. It puts a MaleWalletFragment in the fragment_wallet container and
 * controls the title bar's right-hand button. updateWalletInfo stores the latest Wallet and sets
 * how that button looks, and onViewClicked uses the same available-cash check to choose what the
 * button does. When cash is positive, the button opens a popup menu. Its account-change entry
 * leads to a confirmation dialog, then convertCoin, then a server call. On success,
 * WalletLoadConsumer dismisses the progress dialog and tells the fragment to reload the wallet.
 */
package com.landavik.lanjingyu.activity;

import network.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.api.ApiService;
import app.callback2.CancelableProgress;
import app.login.NimLoginHelper;
import app.util.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.MaleWalletFragment;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.WalletMenuPopup;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class MaleWalletActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    public MaleWalletFragment walletFragment;
    public static int lastEventCode = -1;
    public WalletMenuPopup walletMenuPopup;
    public MainDialog mainDialog;
    /**
     * Null until updateWalletInfo first runs. onViewClicked checks for null, but showConvertDialog
     * does not. That is fine only because the menu that leads there is shown when the wallet is
     * non-null and its cash is positive.
     */
    public Wallet wallet;

    /**
     * Starts the screen with request code 1011, so the result is delivered to the calling
     * fragment's onActivityResult, not to its activity.
     */
    public static void startFromFragment(Fragment fragment, int eventCode) {
        Intent intent = new Intent(fragment.getContext(), MaleWalletActivity.class);
        intent.putExtra("eventCode", eventCode);
        fragment.startActivityForResult(intent, 1011);
    }
    /**
     * Plain start with no request code, so the caller gets no result back.
     */
    public static void start(Context context, int eventCode) {
        Intent intent = new Intent(context, MaleWalletActivity.class);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }


    /**
     * Sets the right button's look to match the action onViewClicked will take. For example,
     * availableCash 12.5 clears the text and shows the btn_more icon, which leads to the menu. A
     * value of 0 shows the detail text in dark grey with no icon, which leads straight to account
     * details.
     */
    public void updateWalletInfo(Wallet wallet) {
        this.wallet = wallet;
        if(wallet.getAvailableCash() > 0f){
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
        }else{
            mTvRight.setText(R.string.wallet_detail);
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).transparentStatusBar()
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * Builds the popup once and reuses it on later clicks. Its listener sends the account-change
     * entry to the conversion dialog and the detail entry to AccountDetailsActivity.
     */
    public final void showMenu(View view) {
        if (walletMenuPopup == null) {
            walletMenuPopup = new WalletMenuPopup(this);
            walletMenuPopup.setMenuListener(new WalletMenuPopup.MenuActionListener() {
                @Override
                public void onAccountChange() {
                    showConvertDialog();
                }

                @Override
                public void onAccountDetail() {
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                }
            });
        }

        // Shows nothing once the activity is destroyed, so the popup is never attached to a dead
        // window.
        if(!NimLoginHelper.isActivityDestroyed(this)){
            walletMenuPopup.showAsDropDown(view);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_wallet);
        ButterKnife.bind(this);
        walletFragment = MaleWalletFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so after recreation the new fragment is the only one in
        // the container, even if a restored fragment is there.
        fragmentTransaction.replace(R.id.fragment_wallet, walletFragment);
        fragmentTransaction.commit();
        mTvTitle.setText("声币充值");
        // Starts in the zero-balance look until updateWalletInfo receives a real wallet.
        mTvRight.setText(R.string.wallet_detail);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
    }


    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right:

                // Uses the same cash > 0 rule as updateWalletInfo, so the button's action matches
                // its look. A null wallet also falls back to account details.
                if(wallet != null && wallet.getAvailableCash() > 0f){
                    showMenu(view);
                }else{
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }


    public final void convertCoin(){

        // The progress dialog shown here is dismissed on both paths: by WalletLoadConsumer on
        // success and by onError on failure.
        showProgressDialog("");

        Disposable disposable = ApiService.getInstance().convertCashToCoin()
                .subscribe(new WalletLoadConsumer(this), new ApiCallback("/c3/kzpi/nvuvhmp-zbwomt-mrwh") {
                    @Override
                    public void onError(ForestException obj) {
                        dismissProgressDialog();
                        // Shows the server's message if there is one, otherwise a fixed
                        // "conversion failed, please retry" text.
                        ToastHelper.showBottom(MaleWalletActivity.this, TextUtils.isEmpty(obj.getMessage()) ? "转换失败，请重试" : obj.getMessage());
                    }
                });

        // Tracked in the inherited composite so the request can be disposed along with the
        // activity's other subscriptions.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Creates the dialog on first use only. The title and the content, which includes the
     * available cash amount, are set at creation, and the dialog is reused as is after that.
     * Confirming, through onProgress, starts convertCoin. Cancelling does nothing extra.
     */
    public final void showConvertDialog() {

        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.showTitle("余额转币");
            mainDialog.showContent("您确定要将" + wallet.getAvailableCash() + "元转化为声币吗");
            mainDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int Progress) {
                    convertCoin();
                }

                @Override
                public void cancel() {

                }
            });
        }
        mainDialog.show();
    }




    // Reloads the wallet once the balance has been converted
    public static class WalletLoadConsumer implements Consumer<FavoriteBean> {
        /**
         * The weak reference lets a pending response finish without keeping a closed activity
         * alive. Being a static nested class, it also holds no hidden outer reference.
         */
        public WeakReference<MaleWalletActivity> activityWeakReference;

        public WalletLoadConsumer(MaleWalletActivity maleWalletActivity) {
            activityWeakReference = new WeakReference<>(maleWalletActivity);
        }

        @Override
        public void accept(FavoriteBean wallet) throws Exception {
            // If the activity is gone, the result is dropped without touching any views.
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            MaleWalletActivity activity = activityWeakReference.get();
            activity.dismissProgressDialog();
            // Ignores the returned bean and asks the fragment to fetch the wallet again, so the
            // shown balance comes from a fresh load.
            activity.walletFragment.loadWallet(false);
        }
    }

}
