/*
 * Drives the recharge screen from one wallet request. initData logs the visit and calls
 * loadWallet. Its result goes to onWalletLoaded, which draws the balances, fills the package grid,
 * and lets applyPayTypes and applyShareEntrance decide which buttons are visible. The pay buttons
 * call startPay with the route that applyPayTypes chose, and a successful payment reloads the
 * wallet without resetting the package grid. The fields wallet, aliPayType, weChatPayType and
 * shareSkipUrl are set by the load and read by the click handlers, so the pay and share buttons do
 * nothing before the first response.
 */
package com.landavik.lanjingyu.fragment;

import app.analytics.AnalyticsEvents;
import app.api.ApiService;
import app.util.PrefsStore;
import app.util.ToastHelper;

import network.ApiCallback;

import pay.PayHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.IncomeActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.adapter.WalletCoinAdapter;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;

import io.reactivex.disposables.Disposable;

/**
 * 声币充值, the content of MaleWalletActivity: the coin balance and cash, the recharge packages and
 * a pay button for each pay way the server allows (Alipay, WeChat). Picking a package and a pay
 * way starts the payment; a paid recharge reloads the wallet and marks the screen's result OK.
 */
public class MaleWalletFragment extends BaseFragment {

    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.tv_aliPay)
    public LinearLayout mTvAliPay;
    @BindView(R.id.tv_weChatPay)
    public LinearLayout mTvWeChatPay;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.fl_vip)
    public FrameLayout mFlVip;
    @BindView(R.id.tv_vipContent)
    public TextView mTvVipContent;
    @BindView(R.id.fl_share)
    public FrameLayout mFlShare;
    @BindView(R.id.tv_shareContent)
    public TextView mTvShareContent;
    @BindView(R.id.tv_activity)
    public TextView mTvActivity;
    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.tv_moneyContent)
    public TextView tvMoneyContent;
    @BindView(R.id.tv_coinContent)
    public TextView tvCoinContent;

    public View rootView;
    /**
     * Holds the recharge packages and the selected index. The item click listener writes that
     * index, onWalletLoaded resets it, and startPay reads it.
     */
    public WalletCoinAdapter coinAdapter;
    /**
     * The last loaded wallet. It is null until the first response, and startPay returns without
     * paying while it is null.
     */
    public Wallet wallet;
    /**
     * Updated only while the share entrance is switched on. The share button is hidden otherwise.
     */
    public String shareSkipUrl;
    /**
     * PayHelper routes of the allowed pay ways; -1 while the way is off.
     */
    public int aliPayType = -1;
    public int weChatPayType = -1;

    public static MaleWalletFragment newInstance() {
        return new MaleWalletFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Built once per fragment instance. A later call reuses rootView, so the bindings, adapter
        // and listener are not set up a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_male_wallet, container, false);
            ButterKnife.bind(this, rootView);
            coinAdapter = new WalletCoinAdapter();
            mRvRecharge.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRvRecharge.setAdapter(coinAdapter);
            coinAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only the index changes. notifyDataSetChanged then rebinds every cell against the
                // new index.
                coinAdapter.selectedPosition = position;
                coinAdapter.notifyDataSetChanged();
            });
            // The pay buttons, share entrance and activity label start hidden. They become visible
            // only after a wallet response switches them on.
            mTvAliPay.setVisibility(View.GONE);
            mTvWeChatPay.setVisibility(View.GONE);
            mFlShare.setVisibility(View.GONE);
            mTvActivity.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void initData() {
        // Logs with the stored uid, or 0 when none is stored. It then loads with a package reset,
        // so the grid gets its first data and selection.
        AnalyticsEvents.logEnterWalletPage(PrefsStore.getLong2("uid", 0L));
        loadWallet(true);
    }

    /**
     * Loads the wallet and redraws it. With resetPackages the package list is refilled and the
     * first package selected; otherwise only the balances and entrances are redrawn.
     */
    public void loadWallet(boolean resetPackages) {
        Disposable request = ApiService.getInstance()
                .fetchWallet()
                .subscribe(wallet -> onWalletLoaded(wallet, resetPackages), new ApiCallback("/c3/kzpi/bvuupo") {
                    @Override
                    public void onError(ForestException e) {
                        // activity can be null once the fragment is detached, and the toast is
                        // skipped then. An empty error message falls back to a generic failure
                        // text.
                        if (activity != null) {
                            ToastHelper.showBottom(activity, TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
                        }
                    }
                });
        // Tracked in disposables, the same container that startPay passes to PayHelper.
        disposables.add(request);
    }

    public final void onWalletLoaded(Wallet wallet, boolean resetPackages) {
        // Stored before the view check, so startPay and the clicks see the new wallet even when
        // nothing can be drawn.
        this.wallet = wallet;
        // The bound views are null when the fragment has no bound layout, and then the rest of the
        // drawing is skipped.
        if (mTvCoin == null) {
            return;
        }
        mTvCoin.setText(String.valueOf(wallet.getAvailable()));
        tvCoinContent.setText(R.string.wallet_currency);
        // Cash is shown only while there is some, e.g. "¥12" with the ¥ at 60%.
        if (wallet.getAvailableCash() > 0) {
            SpannableString money = new SpannableString("\u00A5" + wallet.getAvailableCash());
            money.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvMoney.setText(money);
            tvMoneyContent.setText(R.string.wallet_money);
            mTvMoney.setVisibility(View.VISIBLE);
            tvMoneyContent.setVisibility(View.VISIBLE);
        } else {
            mTvMoney.setVisibility(View.GONE);
            tvMoneyContent.setVisibility(View.GONE);
        }

        // After a payment the reload passes false. The grid then keeps the package list from the
        // earlier load and the user's current selection.
        if (resetPackages) {
            // Set before the new data arrives, so index 0 is valid and selected when the grid
            // redraws.
            coinAdapter.selectedPosition = 0;
            coinAdapter.setNewData(wallet.getCoinPriceConfig());
        }
        // Runs on every load, so a pay way or entrance that the server switches off is hidden
        // after the next reload.
        applyPayTypes(wallet);
        applyShareEntrance(wallet);

        // The activity's title button follows the cash too.
        if (getActivity() instanceof MaleWalletActivity) {
            ((MaleWalletActivity) getActivity()).updateWalletInfo(wallet);
        }
    }

    /**
     * The same codes as the payment pickers: "ap" 0, "ymd" 3 and "yplAli" 4 pay with Alipay, "wp"
     * 1 and "yplWx" 5 with WeChat. The first allowed code of each way is used.
     */
    public final void applyPayTypes(Wallet wallet) {
        // Reset first, so a way missing from this response ends up off instead of keeping the
        // previous route.
        aliPayType = -1;
        weChatPayType = -1;
        if (wallet.getPayTypeSwitch() != null) {
            for (Wallet.PayTypeSwitchBean item : wallet.getPayTypeSwitch()) {
                // Only entries with switch 1 count. Any other value skips the entry, and unknown
                // payType codes match no branch.
                if (item.getSwitchX() != 1) {
                    continue;
                }
                String payType = item.getPayType();
                // Each way keeps the first allowed code in list order. For example, with yplWx and
                // then wp both on, weChatPayType becomes 5 and the later wp entry is ignored.
                if (weChatPayType == -1 && "wp".equals(payType)) {
                    weChatPayType = 1;
                } else if (weChatPayType == -1 && "yplWx".equals(payType)) {
                    weChatPayType = 5;
                } else if (aliPayType == -1 && "ap".equals(payType)) {
                    aliPayType = 0;
                } else if (aliPayType == -1 && "ymd".equals(payType)) {
                    aliPayType = 3;
                } else if (aliPayType == -1 && "yplAli".equals(payType)) {
                    aliPayType = 4;
                }
            }
        }
        mTvAliPay.setVisibility(aliPayType == -1 ? View.GONE : View.VISIBLE);
        mTvWeChatPay.setVisibility(weChatPayType == -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * As in FemaleWalletActivity: the share entrance and the activity label show only while the
     * share entrance is switched on.
     */
    public final void applyShareEntrance(Wallet wallet) {
        Wallet.ExtendEntranceBean extendEntrance = wallet.getExtendEntrance();
        // A null extendEntrance and a null shareEntrance both count as switched off.
        Wallet.ExtendEntranceBean.ShareEntranceBean shareEntrance = extendEntrance == null ? null : extendEntrance.getShareEntrance();
        boolean showShare = shareEntrance != null && shareEntrance.getSwitchX() == 1;
        if (showShare) {
            shareSkipUrl = shareEntrance.getSkipUrl();
            mTvShareContent.setText(shareEntrance.getContent());
        }
        mFlShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
        mTvActivity.setVisibility(showShare ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_aliPay, R.id.tv_weChatPay, R.id.tv_service, R.id.tv_vip, R.id.tv_share, R.id.tv_checkIncome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_aliPay:
                // startPay returns at once for -1, which is the route value while the Alipay way
                // is off.
                startPay(aliPayType);
                break;
            case R.id.tv_weChatPay:
                startPay(weChatPayType);
                break;
            case R.id.tv_service:
                // The chat partner is the stored serviceId, or a built-in default when none is
                // stored.
                String sessionId = PrefsStore.getString2("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
                Intent chatIntent = new Intent(activity, ChatMessageActivity.class);
                // The extras are keyed by name strings, and the session type travels under
                // SessionTypeEnum's simple class name. These keys must match the ones the chat
                // screen reads.
                chatIntent.putExtra("sessionId", sessionId);
                chatIntent.putExtra("uid", -4L);
                chatIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(chatIntent);
                break;
            case R.id.tv_vip:
                startActivity(new Intent(activity, NewVipActivity.class));
                break;
            case R.id.tv_share:
                // Null until a load has shown the share entrance, so a tap before then does
                // nothing.
                if (shareSkipUrl != null) {
                    WebActivity.start5(activity, shareSkipUrl);
                }
                break;
            case R.id.tv_checkIncome:
                IncomeActivity.start(activity);
                break;
        }
    }

    /**
     * Recharges the selected package with the given PayHelper route, as RechargeListDialog does:
     * the order type is the wallet's recharge type and the key the package key.
     */
    public final void startPay(int payType) {
        // Nothing happens before the first load, for a switched-off way, or when there are no
        // packages. The empty check also keeps the index below from becoming -1.
        if (wallet == null || payType == -1 || coinAdapter.getData().isEmpty()) {
            return;
        }
        // Clamped to the last package. For example, with selectedPosition 5 and three packages,
        // position becomes 2.
        int position = Math.min(coinAdapter.selectedPosition, coinAdapter.getData().size() - 1);
        Wallet.CoinPriceConfigBean coinConfig = coinAdapter.getData().get(position);
        // The uid is read once, so the success log uses the same value as the click log.
        long uid = PrefsStore.getLong2("uid", 0L);
        AnalyticsEvents.logWalletPayClick(uid);
        RequestOrder order = new RequestOrder();
        order.setType(wallet.getOrderType());
        order.setKey(String.valueOf(coinConfig.getKey()));
        order.setAmount(coinConfig.getPrice());
        // The host is captured now. It can be null if the fragment is detached, and then setResult
        // is skipped.
        Activity host = getActivity();
        PayHelper.startPay(host, disposables, payType, order, (payWay, resultCode, msg) -> {
            // Only success logs the amount, marks the screen's result OK and reloads. Cancel and
            // every other code just show a toast.
            if (resultCode == PayHelper.resultSuccess) {
                AnalyticsEvents.logWalletSuccess(order.getAmount(), uid);
                ToastHelper.showBottom(host, "支付成功！");
                if (host != null) {
                    host.setResult(Activity.RESULT_OK);
                }
                // Refreshes the balances, pay buttons and share entrance. The package grid and
                // selection stay as they were.
                loadWallet(false);
            } else if (resultCode == PayHelper.cancelledCode) {
                ToastHelper.showBottom(host, "支付取消！");
            } else {
                ToastHelper.showBottom(host, "支付失败！");
            }
        });
    }
}
