/*
 * Shows the wallet screen. On create it shows a progress dialog and requests the wallet from
 * ApiService. On success it stores the result and fills the two coin amounts, the income list and
 * the withdraw-account line. Clicks open a customer-service chat, the account binding screen
 * (request 10028) or the withdraw screen (request 99); when either returns RESULT_OK,
 * onActivityResult reloads the wallet. The wallet field stays null until the first load succeeds,
 * so the click paths that read it return early before then.
 */
package com.landavik.lanjingyu.activity;

import user.UserManager;

import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.api.ApiService;

/**
 * 女嘉宾我的收益页面
 */
public class IncomeActivity extends BaseActivity {

    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_availableCoin)
    public TextView mTvAvailableCoin;
    @BindView(R.id.tv_aliAccount)
    public TextView mTvAliAccount;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    /**
     * Last wallet received from the server; null until the first successful load, and changed in
     * place by updateWithdrawAccount.
     */
    public Wallet wallet;
    public FemaleWalletContentAdapter walletAdapter;
    @BindView(R.id.txtTitle)
    public TextView mTvTitle;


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
     * Success path of loadWallet: closes the dialog opened there, replaces the stored wallet and
     * redraws everything from it.
     */
    private void updateWallet(Wallet wallet) throws Exception {
        dismissProgressDialog();
        this.wallet = wallet;
        bindWalletData();
    }

    /**
     * Requires wallet and its withdraw binding to be non-null. The account line shows the prompt
     * string unless account, full name and ID card are all non-empty; then, e.g. account "acc" and
     * name "Li", it shows "acc(Li)".
     */
    public final void bindWalletData() {
        mTvCoin.setText(String.valueOf(wallet.getEnableWithdraw()));
        mTvAvailableCoin.setText(String.valueOf(wallet.getUnableWithdraw()));
        walletAdapter.setNewData(wallet.getIncomeDesc());
        String aliAccount = wallet.getWithdrawBind().getAccount();
        if (TextUtils.isEmpty(aliAccount) || TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) || TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
            mTvAliAccount.setText(getResources().getString(R.string.wallet_alipay_content));
        } else {
            updateWithdrawAccount(aliAccount, wallet.getWithdrawBind().getFullName());
        }

    }

    /**
     * Both the success and the error path close the dialog opened here, so it is never left
     * showing after a response. The disposable goes into the base class's requestManager.
     */
    public final void loadWallet() {
        showProgressDialog("数据加载中");
        Disposable disposable = ApiService.getInstance().fetchWallet()
                .subscribe(wallet -> updateWallet(wallet), new ApiCallback("/c3/kzpi/bvuupo") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                    }
                });
        requestManager.add(disposable);
    }

    /**
     * Sets up the title and a vertical list for the income entries. The customer-service entry is
     * hidden (still taking layout space) only when a cached user exists for the stored uid and its
     * isVerifyCode is 0; with no cached user it stays visible.
     */
    public final void initView() {
        mTvTitle.setText("我的收益");
        walletAdapter = new FemaleWalletContentAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(walletAdapter);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        if (userInfo != null) {
            if (userInfo.getIsVerifyCode() == 0) {
                mTvService.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used for the withdraw screen and 10028 the one for the binding
        // screen; a successful return from either reloads the whole wallet so amounts and binding
        // match the server.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            loadWallet();
        }
        //修改提现账号成功
        if (requestCode == 10028 && resultCode == RESULT_OK) {
            loadWallet();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        // The request starts before initView builds the adapter, and bindWalletData needs that
        // adapter to exist by the time the response is delivered.
        loadWallet();
        initView();
    }

    @OnClick({R.id.back, R.id.tv_service, R.id.ll_aliAccount, R.id.bt_withdraw, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_service:
                // Falls back to a fixed session id when nothing is stored under "serviceId"; the
                // uid -4 is passed to the chat screen as it stands.
                String serviceId = PrefsStore.getString2("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");
                Intent serviceIntent = new Intent(this, ChatMessageActivity.class);
                serviceIntent.putExtra("sessionId", serviceId);
                serviceIntent.putExtra("uid", -4L);
                serviceIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(serviceIntent);
                break;
            case R.id.ll_aliAccount:
                // With no wallet yet there is no binding to prefill. Otherwise the binding screen
                // receives account, name and ID card, each replaced by "" when null or empty.
                if (wallet == null) {
                    return;
                }
                Intent intent = new Intent(this, BindWithdrawActivity.class);
                intent.putExtra("withdraw_bind_account",
                        TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name",
                        TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id",
                        TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());
                startActivityForResult(intent, 10028);
                break;
            case R.id.bt_withdraw:
                if (wallet == null) {
                    return;
                }
                // Withdrawing needs all three binding fields; if any is missing, a toast asks for
                // the account instead of opening the withdraw screen.
                if (TextUtils.isEmpty(wallet.getWithdrawBind().getAccount())
                        || TextUtils.isEmpty(wallet.getWithdrawBind().getFullName())
                        || TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
                    ToastHelper.showBottom(App.getInstance(), "请先填写支付宝帐号");
                } else {
                    Intent withdrawIntent = new Intent(this, WithdrawCashActivity.class);
                    startActivityForResult(withdrawIntent, 99);
                }

                break;
            case R.id.btn_right:

                break;
        }
    }

    /**
     * Writes account and name into the stored wallet's binding, leaving the ID card unchanged, and
     * shows them as "account(name)". Does nothing while no wallet is loaded.
     */
    public void updateWithdrawAccount(String account, String nickName) {
        if (wallet == null) {
            return;
        }
        wallet.getWithdrawBind().setAccount(account);
        wallet.getWithdrawBind().setFullName(nickName);
        String accountInfo = String.format(Locale.CHINESE, "%s(%s)", account, nickName);
        mTvAliAccount.setText(accountInfo);
    }

    /**
     * Starts the screen with no extras; all its data comes from loadWallet.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IncomeActivity.class);
        context.startActivity(starter);
    }
}
