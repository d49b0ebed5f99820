/*
 * Shows a bottom payment sheet for one order: it lists enabled payment methods, shows the order
 * amount, starts payment with the chosen method and reports the outcome. The constructor binds the
 * layout, loads the current user, requests the payment switch list and the user's balance, and
 * registers the balance subscription with the caller's CompositeDisposable. bindOrder must be
 * called before confirm is tapped, since payment and the success log both read order. PayHelper
 * calls back into onPayFinished, which forwards the result, shows a toast and closes the sheet.
 */
package com.landavik.lanjingyu.widget;

import app.util.ToastHelper;
import app.util.PrefsStore;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.PaymentAdapter;
import com.landavik.lanjingyu.bean.PayWaySwitchBean;
import com.landavik.lanjingyu.bean.Payment;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import app.callback2.CancelableProgress;

import app.api.ApiService;
import network.ApiCallback;

import app.analytics.AnalyticsEvents;

import pay.PayHelper;

import user.UserManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MoneyPayDialog extends Dialog {

    public PaymentAdapter paymentAdapter;
    @BindView(R.id.rv_payment)
    public RecyclerView rvPayment;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.confirm)
    public TextView confirm;
    public Activity activity;
    public RequestOrder order;
    public float walletBalance;
    public PayResultListener payCallback;
    public UserInfo userInfo;
    public CompositeDisposable paymentHost;
    public CancelableProgress paymentListener;

    public MoneyPayDialog(@NonNull Activity context, CompositeDisposable paymentHost, List<Wallet.PayTypeSwitchBean> payTypeSwitchBeans) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        this.paymentHost = paymentHost;
        setContentView(R.layout.dialog_money_pay);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // The user is looked up by the uid saved in prefs (0 when absent); later analytics calls
        // read this same userInfo.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
        AnalyticsEvents.logEnterWalletPage(userInfo.getUid());
        paymentAdapter = new PaymentAdapter(context, R.layout.item_pay_currency);
        // The request can start before the RecyclerView is wired, since it only needs the adapter
        // object created just above.
        requestPaymentTypes();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_divider_bg);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        rvPayment.addItemDecoration(itemDecoration);
        rvPayment.setAdapter(paymentAdapter);
        rvPayment.setLayoutManager(new LinearLayoutManager(context));

        // Starts from the cached wallet value and is replaced by the server's available balance
        // when the request returns; until then bindOrder compares against the cached value.
        walletBalance = userInfo.getWallet();
        Disposable userBalanceDisposable = ApiService.getInstance()
                .fetchUserBalance()
                .subscribe(u -> {
                    walletBalance = u.available;
                }, new ApiCallback("/c3/kzpi/nvuvhmp"));
        // Added to the caller's container so the request can be disposed along with the host; with
        // a null host it is not tracked.
        if (paymentHost != null) {
            paymentHost.add(userBalanceDisposable);
        }
    }

    /**
     * The listener hears every outcome first, then the toast is chosen by resultCode: success also
     * logs the order amount, cancel has its own text, and any other code shows data, or a default
     * failure text when data is empty.
     */
    private void onPayFinished(int result, int resultCode, String data) {
        if (payCallback != null) {
            payCallback.onResult(result, resultCode, data);
        }
        if (resultCode == PayHelper.resultSuccess) {
            AnalyticsEvents.logWalletSuccess(order.getAmount(), userInfo.getUid());
            ToastHelper.showBottom(activity, "支付成功！");
        } else if (resultCode == PayHelper.cancelledCode) {
            ToastHelper.showBottom(activity, "支付取消！");
        } else {
            ToastHelper.showBottom(activity, TextUtils.isEmpty(data) ? "支付失败！" : data);
        }
        dismiss();
    }

    /**
     * Same mapping as the member center sheet: keeps switch-1 items with one of five known pay
     * types, in server order, ignores the rest, and leaves the adapter untouched on a null list.
     */
    private void applyPaymentTypes(PayWaySwitchBean response) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> switchBeans = response.getPayTypeSwitch();
        if (switchBeans != null) {
            List<Payment> payments = new ArrayList<>();
            for (PayWaySwitchBean.PayTypeSwitchBean item : switchBeans) {
                if (item.getSwitchX() != 1) {
                    continue;
                }
                if ("wp".equals(item.getPayType())) {
                    payments.add(new Payment(1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    continue;
                }
                if ("yplWx".equals(item.getPayType())) {
                    payments.add(new Payment(5, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    continue;
                }
                if ("ap".equals(item.getPayType())) {
                    payments.add(new Payment(0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    continue;
                }
                if ("yplAli".equals(item.getPayType())) {
                    payments.add(new Payment(4, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    continue;
                }
                if ("ymd".equals(item.getPayType())) {
                    payments.add(new Payment(3, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    continue;
                }

            }
            paymentAdapter.setData(payments);
        }
    }

    @Override
    public void dismiss() {
        // Closes only while the activity is alive and the sheet is visible, so a result arriving
        // after the activity finishes does not dismiss it.
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing counts as a cancel for the dialog's cancel listener, and the progress
                // listener, when set, is cancelled too.
                cancel();
                if (paymentListener != null) {
                    paymentListener.cancel();
                }
                break;
            case R.id.confirm:
                AnalyticsEvents.logWalletPayClick(userInfo.getUid());
                // The selected row's type goes both to the progress listener and to PayHelper,
                // which receives onPayFinished as its callback.
                int paymentType = paymentAdapter.getSelectedType();
                if (paymentListener != null) {
                    paymentListener.onProgress(paymentType);
                }
                PayHelper.startPay(activity, paymentHost, paymentType, order, this::onPayFinished);
                break;
        }
    }

    public void bindOrder(@NonNull RequestOrder order, PayResultListener resultListener) {
        this.order = order;
        this.payCallback = resultListener;
        // The amount is formatted through the pay_RMB string and its first character shrunk to
        // 60%.
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.pay_RMB, order.getAmount()));
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAmount.setText(spannableString);
        // Rows are selectable only when the balance at this moment covers the amount: balance 50
        // with amount 30 gives true, with amount 60 false.
        paymentAdapter.setSelectable(walletBalance >= order.getAmount());
    }

    public interface PayResultListener {
        void onResult(int payWay, int resultCode, String resultData);
    }

    public final void requestPaymentTypes() {
        // Failures end in the empty onError, leaving whatever rows the adapter already holds.
        ApiService.getInstance().fetchPayWaySwitch().subscribe(data -> applyPaymentTypes(data), new ApiCallback("/c3/qvfgpho/qvf-bvf-zbwomt") {

            @Override
            public void onError(ForestException e) {
            }
        });
    }
}
