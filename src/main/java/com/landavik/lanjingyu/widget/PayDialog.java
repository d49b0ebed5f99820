/*
 * A bottom-anchored dialog for paying an order with coin balance. initViews loads the wallet, and
 * showBalance stores the wallet and its available coins. setOrder stores the order and a result
 * listener. The wallet and the order may arrive in either order, so both paths call
 * updateConfirmText, which picks "recharge" or "pay" only once both are known. On confirm, an
 * order above the balance opens a RechargeListDialog; otherwise PayHelper runs the payment and
 * reports back to onPayFinished, which notifies the listener, shows the outcome and closes. A
 * successful recharge reloads the wallet and adds the recharged coins to the cached user info.
 */
package com.landavik.lanjingyu.widget;

import app.api.ApiService;
import app.callback2.CancelableProgress;
import event.UserInfoEventHub;
import network.ApiCallback;
import pay.PayHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.ui.BaseDialog;
import user.UserManager;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;

public class PayDialog extends BaseDialog {

    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.tv_project)
    public TextView mTvProject;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    /**
     * Used for strings, colours, toasts and the BaseActivity progress dialog.
     */
    public final Activity hostActivity;
    public RequestOrder order;
    /**
     * Coins available in the last loaded wallet, or 0 if the wallet came back null. This value
     * decides between paying and recharging.
     */
    public int available;
    public PayResultListener resultListener;
    /**
     * Told onProgress(2) on confirm before any payment starts; it may be null.
     */
    public CancelableProgress payCallback;
    public Wallet wallet;
    public final CompositeDisposable subscriber;

    /**
     * Built lazily on the first recharge and reused after that.
     */
    public RechargeListDialog rechargeDialog;

    public PayDialog(@NonNull Activity activity, CompositeDisposable subscriber) {
        super(activity);
        this.hostActivity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coin_pay;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height wrapping the
        // content, pinned to the bottom.
        setWidth(-1);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
        }
        loadWallet();
    }

    public final void loadWallet() {
        Disposable subscribe = ApiService.getInstance()
                .fetchWallet()
                .subscribe(this::showBalance, new ApiCallback("/c3/kzpi/mrwh-nvuvhmp") {
                    @Override
                    public void onError(ForestException e) {
                        // Shows the error's message, or a generic failure text when that message
                        // is empty.
                        ToastHelper.showBottom(App.getInstance(),
                                TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
                    }
                });

        // Without a CompositeDisposable the request still runs but is not tracked.
        if (subscriber != null) {
            subscriber.add(subscribe);
        }
    }

    private void showBalance(Wallet wallet) throws Exception {
        this.wallet = wallet;
        available = wallet == null ? 0 : wallet.getAvailable();
        String text = hostActivity.getString(R.string.coin_pay_balance, available);
        SpannableString span = new SpannableString(text);
        // Colours from index 3 up to, but not including, the last character. For a 9-character
        // string, indices 3 to 7 turn red and the first three and the last stay plain.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.red_FF2E60)), 3, span.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(span);
        // The order may already be set, so the button label is recomputed now that the balance is
        // known.
        updateConfirmText();
    }

    /**
     * 设置订单
     */
    public void setOrder(@NonNull RequestOrder order,
                         PayResultListener listener) {
        this.order = order;
        resultListener = listener;
        // Only the label is cast to int; the balance check in onViewClicked uses the uncast
        // amount.
        int coin = (int) order.getAmount();
        mTvCoin.setText(String.valueOf(coin));
        // An empty title keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(this.order.getTitle())) {
            mTvProject.setText(this.order.getTitle());
        }
        updateConfirmText();
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View v) {
        // setOrder must have run before confirm is clicked, because order is read here without a
        // null check.
        if (v.getId() == R.id.confirm) {
            // 余额不足
            if (order.getAmount() > available) {
                showRechargeDialog();
                return;
            }
            if (payCallback != null) {
                payCallback.onProgress(2);
            }
            // An order of type -1 stops after the progress callback, before the button is disabled
            // or any payment starts.
            if (order.getType() == -1) {
                return;
            }
            // The button stays disabled until onPayFinished re-enables it, which blocks a second
            // payment while one is running.
            mConfirm.setEnabled(false);
            if (hostActivity instanceof BaseActivity) {
                ((BaseActivity) hostActivity).showProgressDialog("");
            }
            PayHelper.startPay(hostActivity, subscriber, 2, order, this::onPayFinished);
        }
    }

    public final void showRechargeDialog() {
        if (wallet == null) {
            return;
        }
        if (rechargeDialog == null) {
            // The wallet's order type and the wallet itself are fixed when the dialog is first
            // built. Later reloads reach it only through setBalance.
            rechargeDialog = new RechargeListDialog(hostActivity, subscriber, wallet.getOrderType(), wallet,
                    this::onRechargeSelected);
        }
        // A recharge dialog already on screen is not shown again.
        if (rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog.setBalance(String.valueOf(available));
        rechargeDialog.show();
    }

    private void onRechargeSelected(int resultStatus, int balance) {
        // Only a successful recharge updates state. For example, a cached balance of 100 plus a
        // recharge of 50 gives 150, which is saved and posted to user-info subscribers. The uid
        // falls back to 0 when it is not stored.
        if (resultStatus == PayHelper.resultSuccess) {
            loadWallet();
            UserInfo userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            userInfo.setVirtualCurrency(userInfo.getVirtualCurrency() + balance);
            UserManager.getInstance().saveUser(userInfo);
            UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);
        }
    }

    private void onPayFinished(int type, int result, String msg) {
        // The listener hears the result first; then the progress dialog closes, a toast shows, the
        // button is re-enabled and the dialog dismisses.
        if (resultListener != null) {
            resultListener.onResult(type, result, msg);
        }
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).dismissProgressDialog();
        }
        if (result == PayHelper.resultSuccess) {
            ToastHelper.showBottom(hostActivity, "支付成功！");
        } else {
            // A cancel has its own text. Any other failure shows the server's msg, or a default
            // text when msg is empty.
            if (result == PayHelper.cancelledCode) {
                ToastHelper.showBottom(hostActivity, "支付取消！");
            } else {
                ToastHelper.showBottom(hostActivity, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
            }
        }
        mConfirm.setEnabled(true);
        dismiss();
    }

    public final void updateConfirmText() {
        // Until both the order and the wallet exist, the layout's default label stays.
        if (order == null || wallet == null) {
            return;
        }
        if (order.getAmount() > available) {
            mConfirm.setText("充值");
        } else {
            mConfirm.setText(hostActivity.getString(R.string.coin_pay_pay));
        }
    }

    public void setPayCallback(CancelableProgress payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Receives the type, result code and message exactly as onPayFinished got them from PayHelper.
     */
    public interface PayResultListener {
        void onResult(int type, int result, String msg);
    }
}
