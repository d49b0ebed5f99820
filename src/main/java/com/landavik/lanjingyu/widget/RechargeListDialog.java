/*
 * Bottom-anchored dialog that lists coin price options from a Wallet. Tapping an option goes to
 * startPay, which builds a RequestOrder and opens a MoneyPayDialog. Its result returns through
 * handlePayResult, which closes this list only on success and passes every result, with the
 * option's coin count, to OnRechargeSelectedListener. setBalance separately renders the balance
 * line with the number highlighted.
 */
package com.landavik.lanjingyu.widget;

import app.util.DisplayUtils;

import io.reactivex.disposables.CompositeDisposable;

import pay.PayHelper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.RechargeAdapter;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.Wallet;

/**
 * 充值
 */
public class RechargeListDialog extends Dialog {
    @BindView(R.id.balance)
    public TextView mBalance;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    public View contentView;
    public Activity activity;
    public Wallet wallet;
    public CompositeDisposable orderListener;
    /**
     * Copied into the type of every order built in startPay.
     */
    public int rechargeType;//充值类型
    public OnRechargeSelectedListener rechargeListener;

    public RechargeListDialog(@NonNull Activity activity, CompositeDisposable listener, int rechargeType, Wallet wallet, OnRechargeSelectedListener rechargeListener) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.wallet = wallet;
        this.orderListener = listener;
        this.rechargeType = rechargeType;
        this.rechargeListener = rechargeListener;

        // A new instance always has a null contentView here, so the layout is inflated on each
        // construction.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge_list, null);
        }

        // Binding against the inflated tree lets the fields be used before setContentView is
        // called below.
        ButterKnife.bind(this, contentView);

        setCanceledOnTouchOutside(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.addItemDecoration(new LineDecoration());
        RechargeAdapter adapter = new RechargeAdapter(activity, data -> startPay(data));
        // wallet and its coin price list must be non-null; the list is read again below for the
        // height.
        adapter.setData(wallet.getCoinPriceConfig());
        mRecycler.setAdapter(adapter);
        setContentView(contentView);


        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);//底部
        // 添加动画
        window.setWindowAnimations(R.style.main_menu_anim_style);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = window.getAttributes();

        //设置的宽度为屏幕宽度
        params.width = DisplayUtils.getScreenWidth();

        //条目数达到7个时高度为350，否则按每项50计算
        int count = this.wallet.getCoinPriceConfig().size() + 1;
        // The count is one more than the number of options: 4 options give 5 rows, which is 250dp,
        // while 6 or more options reach 7 and are capped at 350dp.
        if (count >= 7) {
            params.height = DisplayUtils.dp2px(350);
        } else {
            params.height = DisplayUtils.dp2px(50) * count;
        }

        // With bottom gravity, y is measured from the bottom edge, so the negated dimension shifts
        // the window toward that edge.
        int mOffset = -(int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
        params.y = mOffset;//距离底部
        // Changes to params take effect only once they are written back with setAttributes.
        window.setAttributes(params);
    }

    private void handlePayResult(Wallet.CoinPriceConfigBean data,int payWay, int result, String msg) {
        // Any result other than success leaves the list open so another option can be chosen, yet
        // the listener still hears about it.
        if (result == PayHelper.resultSuccess) {
            dismiss();
        }

        if (rechargeListener != null) {
            rechargeListener.onRechargeSelected(result, data.getNum());
        }
    }

    @Override
    public void dismiss() {
        // Also checks isDestroyed, so calls after the activity is gone are ignored.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }


    @Override
    public void show() {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    public final void startPay(Wallet.CoinPriceConfigBean data) {
        // A fresh payment dialog is created per tap, sharing this dialog's CompositeDisposable and
        // the wallet's pay-type switch.
        MoneyPayDialog payDialog=new MoneyPayDialog(activity,orderListener,wallet.getPayTypeSwitch());
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(rechargeType);
        // The option key is sent as a string, and the price becomes the order amount.
        requestOrder.setKey(String.valueOf(data.getKey()));
        requestOrder.setAmount(data.getPrice());
        payDialog.bindOrder(requestOrder, (payWay, result, msg) -> {
            handlePayResult(data,payWay, result, msg);
        });
        payDialog.show();
    }

    /**
     * 设置用户余额
     */
    public void setBalance(String balance) {
        // A null balance is shown as "0".
        if (balance == null) balance = "0";

        SpannableString str = new SpannableString("余额: " + balance + " 个");
        int textColor = ContextCompat.getColor(activity, R.color.color_FF2E60);
        // The prefix is 4 characters long, so for a balance of "120" the span covers indexes 4 to
        // 7 and colours only the number.
        int starIndex = "余额: ".length();
        int endIndex = starIndex + balance.length();
        str.setSpan(new ForegroundColorSpan(textColor), starIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBalance.setText(str);
    }

    public interface OnRechargeSelectedListener {
        void onRechargeSelected(int result, int data);
    }
}
