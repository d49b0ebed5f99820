/*
 * Shows a bottom sheet that lists enabled payment methods and the amount to pay, and reports a tap
 * on the pay button to a listener. The constructor inflates and binds the layout, sets up the
 * list, sizes the window and then fetches the payment switch list; applyPaymentTypes turns the
 * reply into Payment rows for the adapter. Callers set the amount with setPayMoney and can lock
 * selection with setPaymentsEnabled. Showing and dismissing act only while the host activity is
 * alive.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.landavik.lanjingyu.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import network.ApiCallback;

public class MemberCenterPayDialog extends Dialog {
    @BindView(R.id.rv_payment)
    public RecyclerView mRvPayment;
    public final PaymentAdapter paymentAdapter;
    public OnPayListener payListener;
    @BindView(R.id.tv_payMoney)
    public TextView mTvPayMoney;
    public View contentView;
    public Activity activity;

    public MemberCenterPayDialog(@NonNull Activity context, OnPayListener payListener) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_pay, null);
        }
        setContentView(contentView);
        // Binding must follow setContentView and come before any use of mRvPayment or mTvPayMoney,
        // which stay null until it runs.
        ButterKnife.bind(this, contentView);
        paymentAdapter = new PaymentAdapter(context);
        mRvPayment.setAdapter(paymentAdapter);
        mRvPayment.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = context.getDrawable(R.drawable.common_divider_bg);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRvPayment.addItemDecoration(itemDecoration);
        this.payListener = payListener;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // With no window the constructor returns here, so the width, gravity, animation and the
        // payment type request are all skipped.
        if (window == null) {
            return;
        }
        window.setLayout(DisplayUtils.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        requestPaymentTypes();
    }

    /**
     * Builds rows in server order, keeping only items whose switch is 1 and whose pay type is one
     * of five known codes; each code maps to a fixed type number, icon and label, and unknown
     * codes add nothing. Example: [ap on, wp off, yplWx on] gives rows of type 0 then 5. A null
     * list leaves the adapter as it was, while an empty one passes an empty list to setData.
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
    public void show() {
        // Does nothing once the activity is gone or finishing, and a second show while visible is
        // ignored.
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }

    }

    @Override
    public void dismiss() {
        // Same guard as show: skipped while the activity finishes, and a no-op when the dialog is
        // not showing.
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }

    }

    @OnClick({R.id.iv_close, R.id.tv_pay_now})
    public void onViewClicked(View view) {
        // Only the pay button notifies the listener, which is called without a null check; both
        // buttons then close the dialog.
        if (view.getId() == R.id.tv_pay_now) {
            payListener.onPay();
        }
        dismiss();
    }

    public void setPayMoney(int money) {
        SpannableString spannableString = new SpannableString("￥" + money);
        // Shrinks only the first character, the currency sign, to 60%: for money 30 the text is
        // ￥30 with just ￥ smaller.
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvPayMoney.setText(spannableString);
    }

    public interface OnPayListener {
        void onPay();
    }

    public final void requestPaymentTypes() {
        // The reply is applied whenever it arrives; the empty onError override leaves the list
        // unchanged when the request fails.
        ApiService.getInstance().fetchPayWaySwitch().subscribe(data -> applyPaymentTypes(data), new ApiCallback("/c3/qvfgpho/qvf-bvf-zbwomt") {

            @Override
            public void onError(ForestException e) {
            }
        });
    }

    public void setPaymentsEnabled(boolean enabled) {
        paymentAdapter.setSelectable(enabled);
    }
}
