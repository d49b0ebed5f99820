/*
 * Turns the user's coin balance into a cash withdrawal request. On create the screen fetches the
 * wallet, which supplies the coin-to-cash rate, the withdrawable coin count, the bound account and
 * a tip text; wallet stays null until that response arrives. Amounts are typed in cash with at
 * most one decimal and converted to coins by multiplying by the rate. They are then checked
 * against the balance and the per-request minimum and submitted. A successful submit deducts the
 * coins from the locally saved user, broadcasts the updated user and shows a dialog whose
 * dismissal ends the screen. Changing the bound account goes through a child screen opened with
 * request 10028, and the wallet is reloaded when that screen returns OK; a successful unbind
 * finishes this screen with RESULT_OK.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.UnbindPayWayDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import app.callback2.CancelableProgress;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import app.analytics.UmengAnalytics;

import event.UserInfoEventHub;

public class WithdrawCashActivity extends BaseActivity
{

    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.bt_all)
    public Button mBtAll;
    @BindView(R.id.tv_fee)
    public TextView mTvFee;
    @BindView(R.id.tv_alipay)
    public TextView mTvAlipay;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.tv_withdraw_tip)
    public TextView tvWithdrawTip;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * Built on the first successful submit and reused afterwards; its dismissal finishes the
     * activity.
     */
    public MainDialog submitDialog;
    /**
     * Created on the first unbind request and reused afterwards.
     */
    public UnbindPayWayDialog unbindDialog;
    /**
     * Null until the first wallet fetch succeeds; the 'all' and change-account clicks do nothing
     * while it is null.
     */
    public Wallet wallet;
    /**
     * Balance in coins, not cash; it is copied from the wallet on each refresh and is zero before
     * the first load, so every amount check compares coins against it.
     */
    public int withdrawableCoins;
    /**
     * Only the after-change callback is used, so the fee line and the 'all' button react to the
     * final text.
     */
    public TextWatcher moneyWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            onMoneyTextChanged(s);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);

        mTxtTitle.setText("奖励提取");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnRight.setText("解除绑定");

        loadWallet();

        mEtMoney.addTextChangedListener(moneyWatcher);
        // Limits the amount to one decimal digit by trimming new input by as many characters as
        // the current text already has after the dot. With '2.5' in the field, typing '3' gives
        // diff 1 and an empty result, so the key is rejected. With '2.' the split drops the empty
        // tail and yields one part, so the digit is accepted.
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Deletions arrive with an empty source and are passed through unchanged.
                if ("".equals(source.toString()))
                {
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1)
                {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + 1 - 1;// 这里的1 代表保留一位小数
                    if (diff > 0)
                    {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so this one is the only filter
        // active.
        mEtMoney.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void initImmersionBar()
    {
        super.initImmersionBar();
        // Draws under a transparent status bar with dark icons and lets the bar library adjust the
        // layout for the soft keyboard.
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 10028 is the request code used when opening the account binding screen; an OK result
        // means the binding changed, so the wallet is fetched again to show it.
        if (requestCode == 10028 && resultCode == RESULT_OK)
        {
            loadWallet();
        }
    }

    @OnClick({R.id.iv_image, R.id.bt_all, R.id.confirm, R.id.tv_change, R.id.btn_right})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_right:
                showUnbindDialog();
                break;
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_all:
                // Fills in the whole withdrawable balance as cash, rounded down to one decimal.
                // For example, 250 coins at rate 100 gives "2.5".
                if (wallet == null)
                {
                    break;
                }
                BigDecimal b1 = new BigDecimal(String.valueOf(withdrawableCoins));
                BigDecimal b2 = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
                mEtMoney.setText(String.format(Locale.CHINESE, "%.1f", b1.divide(b2, 1, BigDecimal.ROUND_DOWN)));
                mEtMoney.setSelection(mEtMoney.length());
                break;
            case R.id.confirm:
                // The tap is reported before any validation, so rejected attempts are counted too.
                UmengAnalytics.reportSimpleEvent("点击确定提取", 6531);
                String moneyString = mEtMoney.getText().toString();
                // The check has already required an amount within the balance; without a loaded
                // wallet the check fails inside its catch.
                if (checkWithdrawAmount(moneyString))
                {
                    float currentAccount = Float.parseFloat(moneyString);
                    // Converts cash to coins; for example, 1.5 at rate 100 gives 150 coins, which
                    // is the unit that both the submit request and the minimum use.
                    float coinAmount = currentAccount * wallet.getCoinToCashRate();
                    int coinWithdrawLimit = 100;
                    if (wallet != null)
                    {
                        coinWithdrawLimit = wallet.getCoinWithdrawLimit();
                    }
                    // The minimum is in coins and defaults to 100 unless the wallet supplies its
                    // own limit.
                    if (coinAmount >= coinWithdrawLimit)
                    {
                        // The progress dialog stays up until the result or error callback
                        // dismisses it.
                        showProgressDialog(null);
                        mCompositeDisposable.add(ApiService.getInstance().submitAmount(coinAmount)
                                .subscribe(result -> {
                                    this.onWithdrawResult(moneyString, result);
                                }, new ApiCallback("/c3/kzpi/zphuwhnw-bwotxivb")
                                {
                                    @Override
                                    public void onError(ForestException e)
                                    {
                                        dismissProgressDialog();
                                        // Falls back to a generic failure text when the error
                                        // carries no message.
                                        String errorStr = TextUtils.isEmpty(e.getMessage())? "提取失败" : e.getMessage();
                                        ToastHelper.showBottom(App.getInstance(), errorStr);
                                    }
                                }));
                    }
                    else
                    {
                        // Shows the minimum in cash by dividing the coin limit by the rate.
                        ToastHelper.showBottom(App.getInstance(), String.format(Locale.CHINA, "单笔提取金额不得少于%d元", coinWithdrawLimit / wallet.getCoinToCashRate()));
                    }
                }
                break;
            case R.id.tv_change:
                if (wallet == null)
                {
                    break;
                }
                Intent intent = new Intent(WithdrawCashActivity.this, BindWithdrawActivity.class);
                // Passes the current binding so the next screen can prefill it, with missing
                // values turned into empty strings; the outcome returns through onActivityResult
                // with request 10028.
                intent.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount())? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName())? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id", !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())? wallet.getWithdrawBind().getIdCard() : "");
                startActivityForResult(intent, 10028);
                break;
        }
    }

    public final void loadWallet()
    {
        // Both callbacks close this dialog, so a failed fetch leaves the previous wallet, or null,
        // in place.
        showProgressDialog("数据加载中");
        mCompositeDisposable.add(ApiService.getInstance().fetchWalletInfo()
                .subscribe(wallet -> {
                    this.onWalletLoaded(wallet);
                }, new ApiCallback("/c3/kzpi/bvuupo")
                {
                    @Override
                    public void onError(ForestException e)
                    {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Stores the fetched wallet before refreshing, because every later calculation reads the rate
     * and the balance from this field.
     */
    private void onWalletLoaded(Wallet wallet) throws Exception
    {
        dismissProgressDialog();
        this.wallet = wallet;
        refreshWalletViews();
    }

    public final void refreshWalletViews()
    {
        withdrawableCoins = wallet.getEnableWithdraw();
        String accountInfo = String.format(Locale.CHINESE, "%s(%s)", wallet.getWithdrawBind().getAccount(), wallet.getWithdrawBind().getFullName());
        BigDecimal b1 = new BigDecimal(String.valueOf(withdrawableCoins));
        BigDecimal b2 = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
        // Shows the withdrawable amount in cash rounded down to one decimal, so 255 coins at rate
        // 100 shows '2.5' and never more than can be withdrawn.
        mTvTotal.setText(String.format(Locale.CHINESE, "%.1f", b1.divide(b2, 1, BigDecimal.ROUND_DOWN)));
        // Restricts typed characters to digits and a dot; the one-decimal filter then limits the
        // fraction, but text such as a lone dot can still fail to parse.
        mEtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        showAccount(accountInfo);
        tvWithdrawTip.setText(wallet.getWithdrawDesc());
    }

    /**
     * Deducts the submitted coins from the cached user, so the balance shown elsewhere updates
     * without another fetch.
     */
    private void onWithdrawResult(String mEtText, ResultObject result) throws Exception
    {
        dismissProgressDialog();
        UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        // The text is parsed again as BigDecimal and rounded half up to whole coins, so '2.5' at
        // rate 100 gives 250 without the float error of the submit path.
        userInfo.setVirtualCurrency(userInfo.getVirtualCurrency() - Integer.parseInt(new BigDecimal(mEtText).multiply(new BigDecimal(String.valueOf(wallet.getCoinToCashRate()))).setScale(0, BigDecimal.ROUND_HALF_UP).toString()));
        UserManager.getInstance().saveUser(userInfo);
        // Posting the updated user lets screens subscribed to this channel refresh their balance.
        UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);
        showSubmittedDialog();
    }

    /**
     * Returns true only for a non-empty amount whose coin value is within the withdrawable
     * balance; the caller checks the minimum.
     */
    public final boolean checkWithdrawAmount(String mEtText)
    {
        if (TextUtils.isEmpty(mEtText))
        {
            ToastHelper.showBottom(App.getInstance(), "请输入提取金额");
            return false;
        }
        else
        {
            try
            {
                float currentAccount = Float.parseFloat(mEtText);
                // Example: with rate 100 and 250 coins available, input '3' is 300 coins and is
                // rejected and cleared, while '2.5' passes.
                if ((currentAccount * wallet.getCoinToCashRate()) > withdrawableCoins)
                {
                    ToastHelper.showBottom(App.getInstance(), "超出可提取额度");
                    mEtMoney.setText("");
                    return false;
                }
            }
            catch (Exception e)
            {
                // A parse failure or a missing wallet lands here and blocks the submit.
                ToastHelper.showBottom(App.getInstance(), "数据异常，请退出重试");
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the 'all' button only while the field is empty, and builds the fee line from the typed
     * value divided by the rate.
     */
    public final void onMoneyTextChanged(Editable s)
    {
        if (s == null || s.length() == 0)
        {
            // 提现金额无值
            if (mBtAll.getVisibility() == View.INVISIBLE)
            {
                mBtAll.setVisibility(View.VISIBLE);
            }
            mTvFee.setText("");
            mTvFee.setVisibility(View.GONE);
        }
        else
        {
            if (mBtAll.getVisibility() == View.VISIBLE)
            {
                mBtAll.setVisibility(View.INVISIBLE);
            }
            try
            {
                // The fee line is set to gone in both branches, so its text is computed but not
                // displayed.
                mTvFee.setVisibility(View.GONE);
                mTvFee.setText(String.format(Locale.CHINESE, "折合现金%.2f元", Float.parseFloat(s.toString()) / wallet.getCoinToCashRate()));
            }
            catch (Exception e)
            {
                // Raised for text that is not a number, such as a lone dot, or when the wallet has
                // not loaded yet.
                ToastHelper.showBottom(App.getInstance(), "输入错误");
            }
        }
    }

    public final void showAccount(String accountInfo)
    {
        // Empty text leaves the previous account label unchanged.
        if (!TextUtils.isEmpty(accountInfo))
        {
            accountInfo = String.format(Locale.CHINESE, "%s", accountInfo);
            mTvAlipay.setText(accountInfo);
        }
    }

    public final void showUnbindDialog()
    {
        if (null == unbindDialog)
        {
            unbindDialog = new UnbindPayWayDialog(this);
        }
        // The listener is replaced on every show; onProgress starts the unbind request, and cancel
        // does nothing.
        unbindDialog.setListener(new CancelableProgress()
        {
            @Override
            public void cancel()
            {
            }

            @Override
            public void onProgress(int progress)
            {
                unbindWithdrawAccount();
            }
        });
        unbindDialog.show();
    }

    /*
     * 解绑提现信息
     */
    public final void unbindWithdrawAccount()
    {
        // On success the consumer finishes the screen; on error only a toast with the error
        // message appears and the screen stays open.
        mCompositeDisposable.add(ApiService.getInstance().unbindWithdrawBind()
                .subscribe(new UnbindResultConsumer(this), new ApiCallback("/c3/kzpi/khnwhx-kzpi-vmmrkho")
                {
                    @Override
                    public void onError(ForestException e)
                    {
                        dismissProgressDialog();
                        ToastHelper.showBottom(App.getInstance(), e.getMessage());
                    }
                }));
    }

    /**
     * Holds the activity weakly so the pending request does not keep a finished activity in
     * memory; if the activity has been collected, the result is ignored.
     */
    public static class UnbindResultConsumer implements Consumer<ResultObject>
    {
        public WeakReference<WithdrawCashActivity> activityRef;

        public UnbindResultConsumer(WithdrawCashActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object)
        {
            if (activityRef != null && activityRef.get() != null)
            {
                WithdrawCashActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                // RESULT_OK tells the calling screen that the binding changed.
                activity.setResult(RESULT_OK);
                activity.finish();
                ToastHelper.showCenter(App.getInstance(), "解绑成功");
            }
        }
    }

    public final void showSubmittedDialog()
    {
        // The dialog is built once, and the dismiss listener set here makes closing it finish the
        // screen with RESULT_OK.
        if (submitDialog == null)
        {
            submitDialog = new MainDialog(this);
            submitDialog.showTitle("申请已提交");
            submitDialog.showContent(getString(R.string.withdraw_apply_submitted));
            submitDialog.setOnDismissListener(dialog -> WithdrawCashActivity.this.onSubmitDialogDismissed(dialog));
        }
        // Keeps the same dialog from being shown twice if another result arrives while it is open.
        if (submitDialog.isShowing())
        {
            return;
        }
        submitDialog.show();
    }

    private void onSubmitDialogDismissed(DialogInterface dialog)
    {
        setResult(RESULT_OK);
        finish();
    }
}
