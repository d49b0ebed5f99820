/*
 * Sells VIP membership. Member prices load into the list adapter; tapping a price marks it
 * selected and opens the pay dialog. The dialog calls startPay, which builds a RequestOrder from
 * the selected price and the membership type returned with the price list. On success, the global
 * VIP and guest flags and the saved user record are updated, and a dialog then leads back to
 * MainActivity. A banner list scrolls sideways on its own through a self-reposting Runnable that
 * runs between onResume and onStop.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.AnalyticsEvents;
import app.analytics.UmengAnalytics;

import app.util.ToastHelper;

import pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.RegisterPayAdapter;
import com.landavik.lanjingyu.adapter.RegisterPayBannerAdapter;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.RegisterPayDialog;

import app.callback2.CancelableProgress;

import app.ui.VipCenterDialog;
import app.ui.MemberWhyDialog;

import app.api.ApiService;

import network.ApiCallback;

import state.GuestState;

import user.UserManager;
import io.reactivex.disposables.Disposable;

/**
 * 去支付
 */

public class RegisterPayActivity extends BaseActivity {

    @BindView(R.id.rv_banner)
    public RecyclerView mRvBanner;
    @BindView(R.id.rv_list)
    public RecyclerView mRvList;

    public RegisterPayAdapter payAdapter;
    /**
     * Created when the activity is constructed and used only to drive the banner scroll loop.
     */
    public Handler handler = new Handler();
    public RegisterPayDialog payDialog;
    public MemberWhyDialog whyDialog;
    public VipCenterDialog vipDialog;
    public UserInfo userInfo;

    /**
     * Set on each price tap; startPay and showPaySuccess both read it.
     */
    public MemberPrice.ListBean selectedPrice;
    /**
     * Comes from the price response and stays 0 until that response arrives.
     */
    public int memberType;

    @Override
    public void initImmersionBar() {
        // Draws content under a transparent status bar with light icons and uses a white
        // navigation bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pay);
        ButterKnife.bind(this);

        payAdapter = new RegisterPayAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(payAdapter);

        mRvBanner.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvBanner.setAdapter(new RegisterPayBannerAdapter(this));

        // The pay dialog is created once and given startPay as its confirm callback.
        payDialog = new RegisterPayDialog(this, this::startPay);
        userInfo = UserManager.getInstance().getCurrentUser();
        loadPrices();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the scroll loop; each run reposts itself after 45 ms until onStop removes the
        // pending callback.
        handler.postDelayed(bannerScrollRunnable, 45);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(bannerScrollRunnable);
    }

    @OnClick({R.id.tv_why, R.id.tv_vip})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_why) {
            if (whyDialog == null) {
                whyDialog = new MemberWhyDialog(this);
            }
            whyDialog.show();
        } else if (vId == R.id.tv_vip) {
            if (vipDialog == null) {
                vipDialog = new VipCenterDialog(this);
            }
            vipDialog.show();
        }
    }

    public final void initListeners() {
        payAdapter.setOnItemClickListener(this::onPriceItemClick);
    }

    private void onPriceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is redrawn only when the selection changes; tapping the already-selected row
        // just reopens the pay dialog.
        if (payAdapter.selectedPosition != position) {
            payAdapter.selectedPosition = position;
            payAdapter.notifyDataSetChanged();
        }
        selectedPrice = payAdapter.getData().get(position);
        // The dialog shows the tapped row's title and cash price, and that same price becomes the
        // order amount.
        payDialog.setTitleAndMoney(selectedPrice.getTitle(), selectedPrice.getCashPrice());
        payDialog.show();
    }

    public final void startPay() {
        AnalyticsEvents.logVipClick(userInfo.getUid());
        // The order has a fixed title and buid 0; its type comes from memberType, and its key and
        // amount come from the selected price.
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setTitle("购买vip");
        requestOrder.setBuid(0);
        requestOrder.setType(memberType);
        requestOrder.setKey(selectedPrice.getKey());
        requestOrder.setAmount(selectedPrice.getCashPrice());
        // The payment method is whichever one the user chose in the pay dialog.
        int payType = payDialog.getPayType();
        PayHelper.startPay(this, compositeDisposable, payType, requestOrder, (payResultCode, resultCode, amount) -> {
            // On success, the global VIP and guest flags change, the saved user is marked VIP and
            // verified, and the success dialog opens; any other result shows a failure toast.
            if (resultCode == PayHelper.resultSuccess) {
                AnalyticsEvents.logVipSuccess(requestOrder.getAmount(), userInfo.getUid());
                UmengAnalytics.isVip = 1;
                GuestState.isGuest = false;
                if (userInfo != null) {
                    userInfo.setIsVip(1);
                    userInfo.setIsVerifyCode(1);
                    UserManager.getInstance().saveUser(userInfo);
                }
                showPaySuccess();
            } else {
                ToastHelper.showBottom(this, "支付失败！");
            }
        });
    }

    public final void showPaySuccess() {
        MainDialog succDialog = new MainDialog(this);
        succDialog.setCancelVisible(false);
        succDialog.showTitle(getString(R.string.member_pay_success_title));
        succDialog.showContent(getString(R.string.member_pay_success_content, selectedPrice.getTitle()));
        // Both callbacks do the same thing: open MainActivity and finish every other activity, so
        // either button leads home.
        succDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOtherActivities(RegisterPayActivity.this, MainActivity.class);
            }

            @Override
            public void cancel() {
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOtherActivities(RegisterPayActivity.this, MainActivity.class);
            }
        });
        succDialog.show();
    }

    public final void loadPrices() {
        Disposable subscribe = ApiService.getInstance().fetchMemberPrice()
                .subscribe(
                        (MemberPrice memberPrice) -> {
                            // The type is kept for the order, and the returned list replaces the
                            // adapter's data.
                            memberType = memberPrice.getType();
                            payAdapter.setNewData(memberPrice.getList());
                        },
                        new ApiCallback("/c3/kzpi/gpgnpi-mphopi") {
                            @Override
                            public void onError(ForestException e) {
                                // A failed load only dismisses the loading indicator and leaves
                                // the price list empty.
                                dismissLoading();
                            }
                        });
        compositeDisposable.add(subscribe);
    }

    public final Runnable bannerScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves 3 px every 45 ms, which is about 67 px per second, for as long as the loop is
            // posted.
            mRvBanner.scrollBy(3, 0);
            handler.postDelayed(bannerScrollRunnable, 45);
        }
    };
}
