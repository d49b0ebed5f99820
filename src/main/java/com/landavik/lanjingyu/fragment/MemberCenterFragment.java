/*
 * Runs the VIP purchase screen: it reads the entry arguments, loads the price plans and enabled
 * payment methods, and lets the user choose a plan and start payment. The price response goes to
 * `PriceCallback`, which fills the price list, the activity text and an optional countdown.
 * Choosing a plan goes through `updatePrice`, which sets `selectedPrice`, the button text and the
 * pay dialog amount. The pay buttons or the dialog call `startPay`, which hands a `RequestOrder`
 * to PayHelper. `onPayResult` then updates and saves the user and shows a success dialog that
 * finishes the activity. Analytics events are sent at entry, click, result and exit.
 */
package com.landavik.lanjingyu.fragment;

import app.analytics.AnalyticsEvents;
import app.analytics.UmengAnalytics;

import com.bumptech.glide.request.RequestOptions;

import app.util.DateUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import pay.PayHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.MemberCenterActivity;
import com.landavik.lanjingyu.activity.UserAgreementActivity;
import com.landavik.lanjingyu.adapter.MemberPriceAdapter;
import com.landavik.lanjingyu.adapter.PaymentAdapter;
import com.landavik.lanjingyu.adapter.PowerAdapter;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.PayWaySwitchBean;
import com.landavik.lanjingyu.bean.Payment;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.MemberCenterPayDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.callback2.CancelableProgress;

import app.ui.RoundedCornersTransformation;


import app.api.ApiService;
import app.api.ApiClient;

import network.ApiCallback;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import state.GuestState;

import user.UserManager;

import event.UserInfoEventHub;

public class MemberCenterFragment extends BaseFragment {

    @BindView(R.id.tv_pay_now)
    public TextView mTtPayNow;
    @BindView(R.id.tv_pay_now_two)
    public TextView mTtPayNowTwo;
    @BindView(R.id.tv_hour)
    public TextView mTvHour;
    @BindView(R.id.tv_minutes)
    public TextView mTvMinutes;
    @BindView(R.id.tv_seconds)
    public TextView mTvSeconds;
    @BindView(R.id.fl_bottom)
    public FrameLayout mFlBottom;
    @BindView(R.id.tv_activtiyContent)
    public TextView mTvActivtiyContent;
    @BindView(R.id.tv_vipContent)
    public TextView mTvVipContent;
    @BindView(R.id.tv_vipContentBottom)
    public TextView mTvVipContentBottom;
    @BindView(R.id.tv_payForFriend)
    public TextView mTvPayForFriend;
    @BindView(R.id.scrollView)
    public NestedScrollView mScrollView;
    @BindView(R.id.iv_glint2)
    public ImageView mIvGlint2;
    @BindView(R.id.iv_glint)
    public ImageView mIvGlint;
    @BindView(R.id.ll_time)
    public LinearLayout mLlTime;
    @BindView(R.id.ll_times)
    public LinearLayout mLlTimes;

    public View rootView;
    @BindView(R.id.rv_power)
    public RecyclerView rvPower;
    /**
     * Holds at most one running timer: `startCountDown` cancels the previous one, and
     * `onDestroyView` cancels it so `onFinish` cannot reload or touch views after teardown.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.rv_payment)
    public RecyclerView mRvPayment;
    public Unbinder unbinder;
    @BindView(R.id.tv_trial_tip)
    public TextView tvTrialTip;
    @BindView(R.id.ll_trial_tip)
    public LinearLayout llTrialTip;
    @BindView(R.id.rv_price)
    public RecyclerView rvPrice;
    public MemberPriceAdapter priceAdapter;
    public PowerAdapter powerAdapter;
    public PaymentAdapter paymentAdapter;
    /**
     * Stays null until the price adapter reports a selection; the pay click returns early while it
     * is null, and `startPay`, the report methods and the success dialog all dereference it.
     */
    public MemberPrice.ListBean selectedPrice;
    public UserInfo userInfo;
    /**
     * Entry-source code from the arguments; the report methods use it to choose which analytics
     * events to send.
     */
    public int eventCode;
    /**
     * Read from a long argument but narrowed to int in `initData2`, so values outside the int
     * range are truncated.
     */
    public int buidCode;
    public MemberCenterPayDialog payDialog;
    public int rechargeCode;
    @BindView(R.id.tv_vip_content)
    public TextView tvVipContent;
    /**
     * Copied from the price response and later sent as the order type.
     */
    public int priceType;
    /**
     * Set when the view is first created; `reportStayTime` measures from it.
     */
    public long startTime;
    public VerifyDialog verifyDialog;

    /**
     * The bundle keys must match those read in `initData2`; `buidCode` is stored as a long and
     * narrowed when read.
     */
    public static MemberCenterFragment newInstance(int eventCode, int rechargeCode, long buidCode) {
        MemberCenterFragment fragment = new MemberCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eventCode", eventCode);
        bundle.putInt("rechargeCode", rechargeCode);
        bundle.putLong("buidCode", buidCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, binding and setup run only on the first call; later calls return the same
        // cached view without rebinding or reloading.
        if (rootView == null) {

            rootView = View.inflate(getActivity(), R.layout.fragment_member_center, null);
            unbinder = ButterKnife.bind(this, rootView);
            startTime = System.currentTimeMillis();
            // Must run after ButterKnife.bind, because it writes to the bound views right away.
            initData2();
            initData();
            setupScrollListeners();
        }
        return rootView;
    }


    @Override
    public void initData() {

    }

    public final void initData2() {
        Bundle arguments = getArguments();
        // When there are no arguments, the three codes keep their field default of 0, not the
        // defaults given here.
        if (arguments != null) {
            eventCode = arguments.getInt("eventCode", 1);
            rechargeCode = arguments.getInt("rechargeCode", 0);
            buidCode = (int) arguments.getLong("buidCode", 0L);

        }

        // The tip is dismissed in the price callback or in its error handler.
        showTip("");
        // Confirming in the pay dialog follows the same path as the pay buttons after their
        // checks.
        payDialog = new MemberCenterPayDialog(activity, () -> startPay());
        //【进入会员中心】  6501
        UmengAnalytics.reportEntryEvent("进入会员中心", 6501, eventCode, buidCode);
        long uid = PrefsStore.getLong2("uid", 0L);
        // The user is looked up by the stored uid (0 if none) and dereferenced at once, so this
        // screen expects a stored user to exist.
        userInfo = UserManager.getInstance().getUserInfo(uid);
        AnalyticsEvents.logEnterVipPage(userInfo.getUid());
        // VIP users get the renew label; the trial tip row is shown only for a trial VIP.
        if (userInfo.getIsVip() == 1) {
            //已是会员  按钮文案需要变成  立即续费
            mTtPayNow.setText("立即续费");
            mTtPayNowTwo.setText("立即续费");
            if (userInfo.getIsTrialVip() == 1) {
                llTrialTip.setVisibility(View.VISIBLE);
            } else {
                llTrialTip.setVisibility(View.GONE);

            }
        } else {
            mTtPayNow.setText("立即开通");
            mTtPayNowTwo.setText("立即开通");
        }
        // Selecting a price card calls `updatePrice`, which fills `selectedPrice` and updates the
        // buttons and dialog.
        priceAdapter = new MemberPriceAdapter(activity, price -> updatePrice(price));
        rvPrice.setAdapter(priceAdapter);
        rvPrice.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        powerAdapter = new PowerAdapter(userInfo.getGender());
        rvPower.setAdapter(powerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPower.setLayoutManager(layoutManager);

        // Starts both network requests; their results arrive later through `PriceCallback` and
        // `showPaymentList`.
        loadData();

        //加载动画
        Glide.with(activity).load(R.mipmap.member_center_glint).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(49))).into(mIvGlint);
        Glide.with(activity).load(R.mipmap.member_center_glint).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(49))).into(mIvGlint2);

        paymentAdapter = new PaymentAdapter(activity);
        mRvPayment.setAdapter(paymentAdapter);
        mRvPayment.setLayoutManager(new LinearLayoutManager(activity));
        setupAgreementText();

    }


    @Override
    public void onDestroyView() {
        // Stay time is reported first, while `startTime` still reflects this view's lifetime.
        reportStayTime();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    @OnClick({R.id.tv_pay_now, R.id.tv_pay_now_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_now:
            case R.id.tv_pay_now_two:
                AnalyticsEvents.logVipClick(userInfo.getUid());
                // The click is logged even when no plan is selected yet; in that case nothing else
                // happens.
                if (selectedPrice == null) {
                    return;
                }
                // When the shared current user has gender 1 and a verify status other than 2, the
                // user gets the verify dialog instead of payment. The dialog is created once and
                // reused.
                if (UserFragment.currentUserInfo != null
                        && UserFragment.currentUserInfo.getGender() == 1
                        && UserFragment.currentUserInfo.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(this,9);
                    }
                    verifyDialog.show();
                    return;
                }
                startPay();
                break;
        }
    }


    /**
     * The price request is added to `disposables`; on error it only dismisses the loading tip. The
     * payment-method result goes to `showPaymentList`, and errors from that request are ignored by
     * the empty `onError`.
     */
    public final void loadData() {
        Disposable subscribe = ApiService.getInstance()
                .fetchMemberPrice()
                .subscribe(new PriceCallback(this), new ApiCallback("/c3/kzpi/gpgnpi-mphopi") {
                    @Override
                    public void onError(ForestException throwable) {
                        MemberCenterFragment.this.dismissTip();
                    }
                });

        disposables.add(subscribe);

        ApiService.getInstance().fetchPayWaySwitch().subscribe(payWaySwitchBean -> showPaymentList(payWaySwitchBean), new ApiCallback("/c3/qvfgpho/qvf-bvf-zbwomt") {
            @Override
            public void onError(ForestException throwable) {
            }
        });

    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the fragment
     * alive; if the fragment has been collected, the result is dropped.
     */
    public static class PriceCallback implements Consumer<MemberPrice> {
        public WeakReference<MemberCenterFragment> fragmentRef;

        public PriceCallback(MemberCenterFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public static void scrollToLastPrice(MemberCenterFragment fragment, MemberPrice memberPrice) {
            // Scrolls to the last index, so four plans give position 3.
            fragment.rvPrice.scrollToPosition(memberPrice.getList().size() - 1);
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            MemberCenterFragment fragment = fragmentRef.get();
            fragment.dismissTip();
            fragment.priceType = memberPrice.getType();

            fragment.showVipBanner(memberPrice);


            // Becomes 1 as soon as any plan's original monthly average differs from its current
            // one; for example, plans at 30/30 and 40/35 give 1. The adapter receives it as a
            // flag.
            int showedDiscount = 0;
            for (MemberPrice.ListBean listBean : memberPrice.getList()) {
                if (listBean.getOrigin_average_month_cash() != listBean.getAverage_month_cash()) {
                    showedDiscount = 1;
                    break;
                }
            }

            fragment.priceAdapter.setData(memberPrice.getList(), fragment.userInfo.getIsVip() == 1, showedDiscount);
            // 滚动到最后一项
            fragment.rvPrice.post(() -> scrollToLastPrice(fragment, memberPrice));
            //价格列表过渡动画
            TransitionManager.beginDelayedTransition(fragment.rvPrice, new Explode());
            TransitionManager.beginDelayedTransition((ViewGroup) fragment.rvPrice.getParent(), new ChangeBounds());
            //活动文案
            MemberPrice.ActivityBean activity = memberPrice.getActivity();
            if (activity != null) {
                if (!TextUtils.isEmpty(activity.getContent())) {
                    fragment.mTvActivtiyContent.setText(activity.getContent());
                    fragment.mLlTime.setVisibility(View.VISIBLE);
                } else {
                    fragment.mLlTime.setVisibility(View.GONE);
                }
                // The end time is in seconds; an end 600 s from now gives a delta of 600000 ms.
                // Only a positive remainder shows the time rows and starts the countdown, and it
                // shows them even when the content is empty.
                if (activity.is_limit_time() == 1) {
                    long now = System.currentTimeMillis();
                    long endTimeMills = activity.getEndTime() * 1000L;
                    long delta = endTimeMills - now;
                    if (delta > 0) {
                        fragment.mLlTime.setVisibility(View.VISIBLE);
                        fragment.mLlTimes.setVisibility(View.VISIBLE);
                        fragment.startCountDown(delta);
                    }
                } else {
                    if (TextUtils.isEmpty(activity.getContent())) {
                        return;
                    }
                }

            }

        }
    }

    /**
     * The banner is forwarded only when the response has one and the host is MemberCenterActivity;
     * on any other host it is ignored.
     */
    public final void showVipBanner(MemberPrice memberPrice) {
        if (memberPrice.getVipBanner() != null) {
            if (activity instanceof MemberCenterActivity) {
                MemberCenterActivity centerActivity = (MemberCenterActivity) activity;
                centerActivity.updateVipBanner(memberPrice.getVipBanner());
            }
        }
    }

    /**
     * Replaces any running timer. The timer runs 6000 ms past the remaining time, so the display
     * starts 6 s above it and `onFinish` reloads prices after the activity has ended. The reload
     * may start a new countdown.
     */
    public final void startCountDown(long delta) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(delta + 6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest whole second: 3725400 ms gives 3725 s.
                double ceil = Math.round((double) millisUntilFinished / 1000);
                updateCountDown((long) ceil);
            }

            @Override
            public void onFinish() {

                loadData();
                // Hides the activity row after the reload is requested; a later price response can
                // show it again.
                mLlTime.setVisibility(View.GONE);

            }
        };
        countDownTimer.start();
    }

    public final String formatTime(long value) {
        // Pads only single digits: 5 gives "05" and 12 stays "12"; hours of 100 or more are
        // printed in full.
        String perfix = value < 10 ? "0" : "";
        return perfix + value;
    }

    /**
     * Splits seconds into h:m:s without wrapping hours at a day: 3725 s gives 01:02:05, and 90000
     * s shows 25 hours.
     */
    public void updateCountDown(long time) {
        long minutes = time / 60;
        long x = minutes / 60;
        long y = minutes % 60;
        long z = time % 60;
        mTvHour.setText(formatTime(x));
        mTvMinutes.setText(formatTime(y));
        mTvSeconds.setText(formatTime(z));

    }

    private void updatePrice(MemberPrice.ListBean priceBean) {
        this.selectedPrice = priceBean;
        // For a trial VIP, the predicted expiry is now + half the remaining trial seconds + num ×
        // 30 days. For example, 10 trial days left (864000 s) becomes 432000 s, and num 1 adds
        // 2592000 s, so the expiry is about 35 days from now.
        if (userInfo.getIsTrialVip() == 1) {
            int now = app.chat.DateUtils.getUnixTimeSeconds();

            int trialRemainTime = (int) (userInfo.getTrialVipExpireTime() - now);//试用剩余时间

            trialRemainTime = trialRemainTime / 2;
            int buyDay = (int) (priceBean.getNum() * 30.0f * 24.0f * 60.0f * 60.0f);
            trialRemainTime = buyDay + trialRemainTime;
            String userExpireText = DateUtils.formatChineseDate(now + trialRemainTime);
            tvTrialTip.setText("预计兑换后VIP到期时间为" + userExpireText);
        }

        int discountPrice = priceBean.getCashPrice();

        SpannableString spannableString = new SpannableString("¥" + discountPrice + "领取");
        spannableString.setSpan(new RelativeSizeSpan(0.70f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The button text shows the plan price after the renew or open label, for example "立即开通
        // ¥68".
        if (userInfo.getIsVip() == 1) {
            String text = "立即续费 ¥" + discountPrice;
            mTtPayNow.setText(text);
            mTtPayNowTwo.setText(text);
        } else {
            String text = "立即开通 ¥" + discountPrice;
            mTtPayNow.setText(text);
            mTtPayNowTwo.setText(text);
        }
        payDialog.setPayMoney(discountPrice);
        // Payment options in the dialog are enabled only when the wallet covers the price; a
        // wallet of 50 against a price of 68 disables them.
        boolean canUseWallet = userInfo.getWallet() >= discountPrice;
        payDialog.setPaymentsEnabled(canUseWallet);


        // `selectedPrice` was just set to `priceBean`, so this is the chosen plan's description.
        setVipContent(selectedPrice.getRechargeButtonBottomDesc());
    }

    /**
     * Both branches hide the upper text view; only the bottom copy shows the description, and an
     * empty description clears it.
     */
    public final void setVipContent(String rechargeButtonBottomDesc) {
        if (!TextUtils.isEmpty(rechargeButtonBottomDesc)) {
            mTvVipContent.setText(rechargeButtonBottomDesc);
            mTvVipContent.setVisibility(View.GONE);
            mTvVipContentBottom.setText(rechargeButtonBottomDesc);
        } else {
            mTvVipContentBottom.setText("");
            mTvVipContent.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
    public final void setupScrollListeners() {
        // Any scroll change hides the bottom bars; BottomBarTouchListener shows them again after
        // the finger lifts and scrolling settles.
        mScrollView.setOnScrollChangeListener(this::hideBottomBar);

        mScrollView.setOnTouchListener(new BottomBarTouchListener(this));
    }

    private void hideBottomBar(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        setVisibilityAnimated(mFlBottom, View.GONE, R.anim.anim_exit_from_bottom);
        setVisibilityAnimated(mTvVipContentBottom, View.GONE, R.anim.anim_exit_from_bottom);
    }

    /**
     * Does nothing when the view is null or already in the target state. A GONE view is made
     * visible first so the animation can be seen. Any running animation is cleared, and the target
     * visibility is applied only when the new animation ends.
     */
    public final void setVisibilityAnimated(View view, int visibility, @AnimRes int animId) {
        if (view == null) return;
        if (view.getVisibility() == visibility) return;

        if (view.getVisibility() == View.GONE) view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(activity, animId);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Needs a non-null `selectedPrice`. The payment type is read from the adapter once, and the
     * same value is passed both to PayHelper and to `onPayResult`.
     */
    public final void startPay() {
        reportPayClick();
        RequestOrder order = new RequestOrder();
        order.setTitle("购买vip");
        order.setType(priceType);
        order.setKey(selectedPrice.getKey());
        order.setBuid(buidCode);
        order.setAmount(selectedPrice.getCashPrice());
        int selectedType = paymentAdapter.getSelectedType();
        PayHelper.startPay(activity, disposables, selectedType, order, (payType, resultCode, desc) -> {
            onPayResult(order, selectedType, payType, resultCode, desc);
        });
    }

    private void onPayResult(RequestOrder order, int method, int payType, int resultCode, String desc) {
        // The result is reported for every outcome, before any branching.
        reportPayResult(resultCode);
        if (resultCode == PayHelper.resultSuccess) {
            AnalyticsEvents.logVipSuccess(order.getAmount(), userInfo.getUid());
            //【支付成功】  6550
            UmengAnalytics.reportEntryEvent("支付成功", 6550, eventCode, buidCode);
            reportRechargeSuccess();
            UmengAnalytics.isVip=1;
            if (method == 2) { //余额支付
                float wallet = userInfo.getWallet();
                // A wallet of 100 and an amount of 68 leave 32.
                wallet -= order.getAmount();
                userInfo.setWallet(wallet);
            }
            // The local user is marked as a full VIP, saved, and posted to the user-info channel
            // before the fragment checks that it is still added.
            userInfo.setIsVip(1);
            userInfo.setIsTrialVip(0);
            GuestState.isGuest = false;
            userInfo.setIsVerifyCode(1);
            UserManager.getInstance().saveUser(userInfo);

            //通知用户资料改变
            UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);
            // The pay callback can arrive after the fragment has detached; in that case the dialog
            // is skipped, but the user update above has already been saved and posted.
            if (!isAdded()) {
                return;
            }
            showPaySuccessDialog();

        } else if (resultCode == PayHelper.cancelledCode) {
            ToastHelper.showBottom(activity, "支付取消！");
        } else {
            ToastHelper.showBottom(activity, "支付失败！");
        }
    }

    /**
     * The dialog has no cancel button. Its `onProgress` returns the updated `userInfo` with
     * RESULT_OK and finishes the activity. It is shown 150 ms later through `rvPrice` when that
     * view exists, otherwise at once.
     */
    public final void showPaySuccessDialog() {
        MainDialog dialog = new MainDialog(activity);
        dialog.setCancelVisible(false);
        dialog.showTitle(getString(R.string.member_pay_success_title));
        dialog.showContent(getString(R.string.member_pay_success_content, selectedPrice.getTitle()));
        dialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int percent) {
                Intent intent = new Intent();
                intent.putExtra("data", userInfo);
                MemberCenterFragment.this.activity.setResult(Activity.RESULT_OK, intent);
                MemberCenterFragment.this.activity.finish();
            }

            @Override
            public void cancel() {
            }
        });
        View view = rvPrice;
        if (view != null) {
            view.postDelayed(() -> showDialog(dialog), 150);
        } else {
            dialog.show();
        }
    }


    public static void showDialog(MainDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Keeps only entries whose switch is 1 and whose pay type is one of the five known strings, in
     * server order, each mapped to the Payment code given here. Unknown types are skipped. A null
     * list leaves the adapter unchanged, while a list with no usable entries clears it.
     */
    private void showPaymentList(PayWaySwitchBean payWaySwitchBean) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> payTypeSwitch = payWaySwitchBean.getPayTypeSwitch();
        if (payTypeSwitch != null) {
            List<Payment> payments = new ArrayList<>();
            for (PayWaySwitchBean.PayTypeSwitchBean payTypeSwitchBean : payTypeSwitch) {
                if (payTypeSwitchBean.getSwitchX() == 1) {

                    if ("wp".equals(payTypeSwitchBean.getPayType())) {
                        payments.add(new Payment(1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    } else if ("yplWx".equals(payTypeSwitchBean.getPayType())) {
                        payments.add(new Payment(5, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    } else if ("ap".equals(payTypeSwitchBean.getPayType())) {
                        payments.add(new Payment(0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    } else if ("yplAli".equals(payTypeSwitchBean.getPayType())) {
                        payments.add(new Payment(4, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    } else if ("ymd".equals(payTypeSwitchBean.getPayType())) {
                        payments.add(new Payment(3, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    }
                }

            }

            paymentAdapter.setData(payments);
        }

    }


    public final void reportStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Integer division gives whole seconds: 65400 ms is reported as 65.
        params.put("stay_time", (System.currentTimeMillis() - startTime) / 1000);
        UmengAnalytics.sendEvent("会员页停留", 7303, params);
    }

    /**
     * The `userInfo` block picks event names from `rechargeCode` and the plan key, using the
     * "new_" variants when `isNew` is 1. Unmatched codes send nothing extra, and unmatched keys
     * send an empty member type. The `eventCode` events are sent even when `userInfo` is null.
     */
    public final void reportRechargeSuccess() {
        if (userInfo != null) {
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), userInfo.getIsNew() == 1 ? "today_new_male_recharge_number" : "today_male_recharge_number");
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_male_recharge_total");
            switch (rechargeCode) {
                case 67:
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_detail_album_recharge_success" : "male_detail_album_recharge_success");
                    break;
                case 66:
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_detail_account_recharge_success" : "male_detail_account_recharge_success");
                    break;
                case 65:
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_detail_private_recharge_success" : "male_detail_private_recharge_success");
                    break;
                case 96:
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_sign_up_recharge_success" : "male_sign_up_recharge_success");
                    break;
                case 89:
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_publish_appointment_recharge_success" : "male_publish_appointment_recharge_success");
                    break;
                case 88:
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_recharge_success" : "male_publish_dynamic_recharge_success");
                    break;
            }
            String type = "";
            switch (selectedPrice.getKey()) {
                case "halfMonth":
                    type = "半个月";
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_half_a_months_success" : "male_recharge_half_a_months_success");
                    break;
                case "oneMonth":
                    type = "一个月";
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_one_months_success" : "male_recharge_one_months_success");
                    break;
                case "threeMonth":
                    type = "三个月";
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_three_months_success" : "male_recharge_three_months_success");
                    break;
                case "sixMonth":
                    type = "六个月";
                    UmengAnalytics.reportUmengSimpleEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_six months_success" : "male_recharge_six months_success");
                    break;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("member", type);
            UmengAnalytics.reportUmengEvent(activity, userInfo.getIsNew() == 1 ? "new_male_enter_member_center_pay_success" : "male_enter_member_center_pay_success", params);
        }


        switch (eventCode) {
            default:
                break;
            case 7:
                UmengAnalytics.reportUmengSimpleEvent(activity, "user_detail_banner_recharge_success");
                break;
            case 21:
            case 52:
                UmengAnalytics.reportUmengSimpleEvent(activity, "user_center_visitor_recharge_success");
                break;
            case 22:
                UmengAnalytics.reportUmengSimpleEvent(activity, "home_list_banner_recharge_success");
                break;
            case 23:
                UmengAnalytics.reportUmengSimpleEvent(activity, "home_suspension_banner_recharge_success");
                break;
            case 1:
                UmengAnalytics.reportUmengSimpleEvent(activity, "user_center_member_recharge_success");
                break;
            case 5:
            case 8:
            case 9:
            case 10:
                UmengAnalytics.reportUmengSimpleEvent(activity, "community_recharge_success");
                break;
        }
    }

    public final void setupAgreementText() {
        SpannableString spannableString = new SpannableString("成为会员即表示同意示例会员协议");
        // Characters from index 9 to the end are colored and made clickable; this offset depends
        // on the exact literal above.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EAA660)), 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //Vip协议查看  1329
                UmengAnalytics.reportSimpleEvent("Vip协议查看",1329);
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                // The agreement URL comes from the "urlMember" preference, with a default built on
                // ApiClient.baseUrl.
                String vipUrl = PrefsStore.getString2("urlMember", ApiClient.baseUrl + "/privacy/crazycall/member.html");
                intent.putExtra("protocol", vipUrl);
                intent.putExtra("title", "会员协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvVipContent.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        tvVipContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sends one event for the plan key and one pair for the entry source; keys or codes not listed
     * send nothing.
     */
    public final void reportPayClick() {
        switch (selectedPrice.getKey()) {
            case "sevenDay":
                UmengAnalytics.reportEntryEvent("点击立即开通",6511,eventCode,buidCode);
                break;
            case "halfMonth":
                UmengAnalytics.reportEntryEvent("点击立即开通",6512,eventCode,buidCode);
                break;
            case "oneMonth":
                UmengAnalytics.reportEntryEvent("点击立即开通",6513,eventCode,buidCode);
                break;
            case "threeMonth":
                UmengAnalytics.reportEntryEvent("点击立即开通",6514,eventCode,buidCode);
                break;
            case "sixMonth":
                UmengAnalytics.reportEntryEvent("点击立即开通",6515,eventCode,buidCode);
                break;
        }
        switch (eventCode) {
            case 7:
                //【确认支付vip】【用户详情】
                UmengAnalytics.reportSimpleEvent("用户详情-确认支付vip", 80404);
                UmengAnalytics.reportUmengSimpleEvent(activity, "detail_pay_view_pay_vip_confirm");
                break;
            case 10:
                UmengAnalytics.reportSimpleEvent("发布动态-确认支付", 80504);
                UmengAnalytics.reportUmengSimpleEvent(activity, "publish_dynamic_pay_view_pay_confirm");
                break;
            case 21:
                //【确认支付】【谁看过我】
                UmengAnalytics.reportSimpleEvent("谁看过我-确认支付", 80107);
                UmengAnalytics.reportUmengSimpleEvent(activity, "visitor_pay_view_pay_confirm");
                break;
            case 52:
                UmengAnalytics.reportSimpleEvent("谁看过我-条目-确认支付", 80103);
                UmengAnalytics.reportUmengSimpleEvent(activity, "visitor_item_pay_view_pay_confirm");
                break;
            case 2:
                UmengAnalytics.reportSimpleEvent("阅后即焚-确认支付", 80203);
                UmengAnalytics.reportUmengSimpleEvent(activity, "fire_pay_view_pay_confirm");
                break;
            case 50:
                UmengAnalytics.reportSimpleEvent("地图找人-确认支付", 80003);
                UmengAnalytics.reportUmengSimpleEvent(activity, "map_pay_view_pay_confirm");
                break;
            case 51:
                UmengAnalytics.reportSimpleEvent("聊天回复第4条-确认支付", 80303);
                UmengAnalytics.reportUmengSimpleEvent(activity, "chat_pay_view_pay_confirm");
                break;
        }
    }

    /**
     * Attaches the raw result code as the "result" parameter; entry sources not listed send no
     * result event.
     */
    public final void reportPayResult(int resultCode) {
        TreeMap<String, Object> parames = new TreeMap<>();
        parames.put("result", resultCode);
        switch (eventCode) {
            case 7:
                UmengAnalytics.sendEvent("用户详情-支付vip成功/支付失败", 80405, parames);
                UmengAnalytics.reportUmengEvent(activity, "detail_pay_view_pay_vip_result", parames);
                break;
            case 10:
                UmengAnalytics.sendEvent("发布动态-支付成功/支付失败", 80505, parames);
                UmengAnalytics.reportUmengEvent(activity, "publish_dynamic_pay_view_pay_result", parames);
                break;
            case 21:
                //【支付成功/支付失败】【谁看过我】
                UmengAnalytics.sendEvent("谁看过我-支付成功/支付失败", 80008, parames);
                UmengAnalytics.reportUmengEvent(activity, "visitor_pay_view_pay_result", parames);
                break;
            case 52:
                UmengAnalytics.sendEvent("谁看过我-条目-支付成功/支付失败", 80104, parames);
                UmengAnalytics.reportUmengEvent(activity, "visitor_item_pay_view_pay_result", parames);
                break;
            case 2:
                UmengAnalytics.sendEvent("阅后即焚-支付成功/支付失败", 80204, parames);
                UmengAnalytics.reportUmengEvent(activity, "fire_pay_view_pay_result", parames);
                break;
            case 50:
                UmengAnalytics.sendEvent("地图找人-支付成功/支付失败", 80004, parames);
                UmengAnalytics.reportUmengEvent(activity, "map_pay_view_pay_result", parames);
                break;
            case 51:
                UmengAnalytics.sendEvent("聊天回复第4条-支付成功/支付失败", 80304, parames);
                UmengAnalytics.reportUmengEvent(activity, "chat_pay_view_pay_result", parames);
                break;
        }
    }
}
