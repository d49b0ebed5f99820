/*
 * Shows a centered, full-width dialog that lets the user pick a payment method for an order. The
 * constructor binds views, loads the enabled pay types into the adapter and refreshes the wallet
 * balance, adding the balance request to the caller's CompositeDisposable. setOrder must be called
 * before a row is tapped: startPayment hands the stored order to PayHelper, and onPayResult reads
 * its amount on success. The payment result goes to the UpdateListener, is shown as a toast, and
 * closes the dialog.
 */
package com.landavik.lanjingyu.widget;

import app.analytics.AnalyticsEvents;
import app.api.ApiService;
import app.callback2.CancelableProgress;
import app.callback2.UpdateListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import network.ApiCallback;
import pay.PayHelper;
import user.UserManager;
import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.TrialPaymentAdapter;
import com.landavik.lanjingyu.bean.PayWaySwitchBean;
import com.landavik.lanjingyu.bean.Payment;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserBalanceBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

public class TrialPayDialog extends Dialog {

    @BindView(R.id.rv_payment)
    public RecyclerView rvPayment;
    public Activity activity;
    public RequestOrder order;
    public CancelableProgress cancelCallback;
    public UpdateListener paymentCallback;
    public TrialPaymentAdapter paymentAdapter;
    /**
     * Supplied by the caller. When it is null the balance request goes untracked.
     */
    public CompositeDisposable disposableHolder;

    /**
     * Starts as the cached wallet value and is replaced by the server's available balance when
     * that request succeeds.
     */
    public float walletBalance;

    public TrialPayDialog(@NonNull Activity activity, CompositeDisposable disposableHolder) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.disposableHolder = disposableHolder;
        setContentView(R.layout.dialog_trial_pay);
        // Must follow setContentView, because binding looks up rvPayment and the close icon in the
        // content view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The uid defaults to 0 when none is stored. The resulting user is captured by the
        // row-click lambda for logging and payment.
        long uid = PrefsStore.getLong2("uid", 0L);
        final UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        // The adapter is created before loadPayWaySwitch so bindPayTypes always has a target.
        paymentAdapter = new TrialPaymentAdapter(activity, payment -> startPayment(userInfo, payment));
        loadPayWaySwitch();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.common_divider_bg);
        if (drawable != null) {
            // The divider is added only if the drawable resource resolves; 17dp values are passed
            // converted to pixels.
            SplitLineDecoration splitLineDecoration =
                    new SplitLineDecoration(drawable, DisplayUtils.dp2px(17f), DisplayUtils.dp2px(17f));
            rvPayment.addItemDecoration(splitLineDecoration);
        }
        rvPayment.setAdapter(paymentAdapter);
        rvPayment.setLayoutManager(new LinearLayoutManager(activity));

        walletBalance = userInfo.getWallet();
        final Disposable mNetDisposableExx = ApiService.getInstance().fetchUserBalance()
                .subscribe(new Consumer<UserBalanceBean>() {
                    @Override
                    public void accept(UserBalanceBean userBalance) throws Exception {
                        TrialPayDialog.this.walletBalance = userBalance.available;
                    }
                }, new ApiCallback("/c3/kzpi/nvuvhmp"));
        if (disposableHolder != null) {
            disposableHolder.add(mNetDisposableExx);
        }
    }

    private void startPayment(UserInfo user, Payment payment) {
        AnalyticsEvents.logVipClick(user.getUid());
        // The result callback runs onPayResult with the chosen payment and user.
        PayHelper.startPay(this.activity, this.disposableHolder, payment.getType(), this.order,
                (paySource, result, errorMessage) ->
                        onPayResult(payment, user, paySource, result, errorMessage));
    }

    private void onPayResult(Payment payment, UserInfo user, int paySource, int result, String errorMessage) {
        // The listener is notified before the toast and dismiss, whatever the result.
        if (paymentCallback != null) {
            paymentCallback.onUpdate(paySource, result, errorMessage,
                    payment.getType());
        }
        if (result == PayHelper.resultSuccess) {
            AnalyticsEvents.logVipSuccess(order.getAmount(), user.getUid());
            ToastHelper.showBottom(activity, "支付成功！");
        } else if (result == PayHelper.cancelledCode) {
            ToastHelper.showBottom(activity, "支付取消！");
        } else {
            // An empty error message falls back to a generic failure text.
            ToastHelper.showBottom(activity, TextUtils.isEmpty(errorMessage) ? "支付失败！" :
                    errorMessage);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the host activity is gone or finishing, and when the dialog is not
        // showing, so no window is removed from a dead activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The dialog is cancelled first, then the external cancel callback runs.
                cancel();
                if (cancelCallback != null) {
                    cancelCallback.cancel();
                }
                break;
        }
    }

    public void setOrder(@NonNull RequestOrder order, UpdateListener callback) {
        this.order = order;
        this.paymentCallback = callback;
    }

    private void bindPayTypes(PayWaySwitchBean payWaySwitchBean) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> payTypeSwitch = payWaySwitchBean.getPayTypeSwitch();
        // A null list returns early and leaves the adapter's data as it was.
        if (payTypeSwitch == null) {
            return;
        }
        List<Payment> list = new ArrayList<>();
        for (PayWaySwitchBean.PayTypeSwitchBean bean : payTypeSwitch) {
            // Only entries with switchX equal to 1 become rows, kept in the server's order;
            // unrecognized payType strings are skipped. Different pay types can share an icon and
            // label, so two rows may look the same.
            if (bean.getSwitchX() == 1) {
                if ("wp".equals(bean.getPayType())) {
                    list.add(new Payment(1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                }
                if ("yplWx".equals(bean.getPayType())) {
                    list.add(new Payment(5, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                }
                if ("ap".equals(bean.getPayType())) {
                    list.add(new Payment(0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                }
                if ("yplAli".equals(bean.getPayType())) {
                    list.add(new Payment(4, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                }
                if ("ymd".equals(bean.getPayType())) {
                    list.add(new Payment(3, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                }
            }
        }
        // Set even when empty, which clears any earlier rows.
        paymentAdapter.setData(list);
    }

    public final void loadPayWaySwitch() {
        // The empty onError means a failed request leaves the list unchanged. This subscription is
        // not added to disposableHolder.
        ApiService.getInstance().fetchPayWaySwitch().subscribe(this::bindPayTypes, new ApiCallback("/c3/qvfgpho/qvf-bvf-zbwomt") {
            @Override
            public void onError(ForestException e) {

            }
        });
    }
}
