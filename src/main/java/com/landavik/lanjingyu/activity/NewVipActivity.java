/*
 * Runs the membership purchase screen. On creation it reads entry codes from the launching Intent,
 * loads the logged-in user and fills a privilege banner, then separately requests member prices
 * and the enabled payment channels. The price list stores the user's choice in selectedPrice, and
 * createOrder turns that choice into a RequestOrder. The pay button passes that order to PayHelper
 * using the first enabled payment type. On success, onPayFinished forwards through payCallback to
 * onPayResult, which marks the user as VIP, saves and broadcasts the user, reports analytics and
 * finishes with RESULT_OK. initView needs the views bound first, so ButterKnife.bind must run
 * before it.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.AnalyticsEvents;
import app.analytics.UmengAnalytics;

import app.api.ApiClient;
import app.api.ApiService;

import app.callback2.UpdateListener;

import io.reactivex.disposables.Disposable;

import event.UserInfoEventHub;

import io.reactivex.functions.Consumer;

import state.GuestState;

import user.UserManager;

import app.util.AppFeatureHelper;
import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.BannerImageAdapter;
import com.landavik.lanjingyu.adapter.TrialVipPriceAdapter;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.PayWaySwitchBean;
import com.landavik.lanjingyu.bean.Payment;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MyViewPagerIndicator;
import com.landavik.lanjingyu.widget.SpacesItemDecoration;
import com.landavik.lanjingyu.widget.TrialPayDialog;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import network.ApiCallback;

public class NewVipActivity extends BaseActivity {


    @BindView(R.id.ll_vip_popbg)
    public LinearLayout mLlVipPopbg;
    @BindView(R.id.vip_priv_banner)
    public Banner mBanner;
    @BindView(R.id.indicator_line)
    public MyViewPagerIndicator indicator;
    @BindView(R.id.rv_vip_price)
    public RecyclerView rvVipPrice;


    @BindView(R.id.v_pay_type)
    public View mVPayType;
    @BindView(R.id.tv_vip_content)
    public TextView tvVipContent;

    /**
     * Created once in initView and shares the activity's disposable container; createOrder hands
     * it the current order and payCallback before it is shown.
     */
    public TrialPayDialog payDialog;

    /**
     * Assigned in initView to forward every pay result to onPayResult; onPayFinished invokes it
     * before showing its toast.
     */
    public UpdateListener payCallback;

    /**
     * Set to the first price when prices load, then replaced by taps in the price list;
     * createOrder does nothing while it is null or has an empty key.
     */
    public MemberPrice.ListBean selectedPrice;
    public TrialVipPriceAdapter priceAdapter;

    public List<Integer> bannerIds;

    /**
     * Rebuilt on each successful createOrder; onRechargeSuccess reads its amount for the wallet
     * deduction and onPayFinished for analytics.
     */
    public RequestOrder order;
    public UserInfo userInfo;
    /**
     * Copied from MemberPrice.getType() when prices load and sent as the order type.
     */
    public int priceType;

    public boolean trialEnabled = true;
    public boolean trialLoaded = false;


    /**
     * Entry-point code, default 1; reportRechargeEvent picks its entry-point event from it.
     */
    public int eventCode;
    /**
     * When 1, the trial list in the price response is cleared before display.
     */
    public int vipFunc = 0;
    /**
     * Picks a detail success event in reportRechargeEvent; the default 0 matches no case, so no
     * detail event is sent.
     */
    public int rechargeCode;
    /**
     * Stays null until the pay-switch response arrives; the first element decides the pay type and
     * the pay button background.
     */
    public List<Payment> payments;
    /**
     * Read with getLongExtra and narrowed to int, so only the low 32 bits of the long are kept.
     */
    public int buidCode;
    /**
     * Only values above 0 move the banner away from its first page.
     */
    public int bannerStartIndex = 0;
    @BindView(R.id.ll_pay_btn)
    public LinearLayout mLlPayBtn;
    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_vip_power)
    public TextView tvVipPower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vip);

        ButterKnife.bind(this);

        initView();
    }

    public final void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to these defaults, e.g. no "eventCode" gives 1, the user-center
        // entry.
        eventCode = intent.getIntExtra("eventCode", 1);
        vipFunc = intent.getIntExtra("isVipFunc", 0);
        rechargeCode = intent.getIntExtra("rechargeCode", 0);
        buidCode = (int) intent.getLongExtra("buidCode", 0);
        bannerStartIndex = intent.getIntExtra("banner_start_index", 0);
        UmengAnalytics.reportEntryEvent("进入会员中心", 6501, eventCode, buidCode);
        // The uid comes from preferences with default 0, and userInfo is used without a check here
        // and in later methods.
        long loginUid = PrefsStore.getLong2("uid", 0);
        userInfo = UserManager.getInstance().getUserInfo(loginUid);
        AnalyticsEvents.logEnterVipPage(userInfo.getUid());

        initBanner();

        // The null check keeps a single dialog for this activity instead of creating a new one on
        // every initView call.
        if (payDialog == null) {
            payDialog = new TrialPayDialog(this, disposable);
        }

        // The adapter reports taps through onPriceSelected, which only updates selectedPrice.
        priceAdapter = new TrialVipPriceAdapter(this, this::onPriceSelected);
        rvVipPrice.setAdapter(priceAdapter);
        rvVipPrice.setBackground(null);
        // Adds 11dp of spacing between price cards, converted to pixels for the current screen
        // density.
        rvVipPrice.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(11.0F), 0, 0));
        rvVipPrice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Routes results through onPayResult so only a success result changes user state.
        payCallback = (code, result, message, type) -> NewVipActivity.this.onPayResult(code, result, message, type);

        setupAgreementSpan();
    }

    public final void setupAgreementSpan() {
        SpannableString spanTrial = new SpannableString("成为会员即表示同意示例会员协议");
        // The text has 15 characters, and index 9 starts the agreement name, so characters 9 to 15
        // get the color and, below, the click.
        spanTrial.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EAA660)), 9, spanTrial.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanTrial.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                UmengAnalytics.reportSimpleEvent("Vip协议查看", 1329);
                Intent serviceProtocol = new Intent(NewVipActivity.this, UserAgreementActivity.class);
                // Uses the agreement URL stored under "urlMember" if one exists, otherwise
                // ApiClient.baseUrl followed by a fixed page path.
                serviceProtocol.putExtra("protocol", PrefsStore.getString2("urlMember", ApiClient.baseUrl + "/privacy/crazycall/member.html"));
                serviceProtocol.putExtra("title", "会员协议");
                startActivity(serviceProtocol);
            }
        }, 9, spanTrial.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvVipContent.setText(spanTrial);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvVipContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void initBanner() {
        // Starts the price request before the banner is built; the result arrives later through
        // PriceLoadCallback.
        loadMemberPrices();
        bannerIds = new ArrayList<>();
        bannerIds.add(R.mipmap.vip_priv_0);
        if (!AppFeatureHelper.isAlwaysAllowed()) {
            bannerIds.add(R.mipmap.vip_priv_1);
        }else {
            bannerIds.add(R.mipmap.vip_priv_1_1);
        }

        // Gender 0 gets the extra vip_priv_2 page and the label "全部10项特权", giving 10 banner images
        // in all. Any other gender gets 9 images and "全部8项特权".
        if (userInfo.getGender() == 0) {
            tvVipPower.setText("全部10项特权");
            bannerIds.add(R.mipmap.vip_priv_2);
        }else {
            tvVipPower.setText("全部8项特权");
        }
        bannerIds.add(R.mipmap.vip_priv_3_0);
        bannerIds.add(R.mipmap.vip_priv_22);
        bannerIds.add(R.mipmap.vip_priv_4);
        bannerIds.add(R.mipmap.vip_priv_3);
        bannerIds.add(R.mipmap.vip_priv_5);
        bannerIds.add(R.mipmap.vip_priv_6);
        bannerIds.add(R.mipmap.vip_priv_7);

        BannerImageAdapter adapter = new BannerImageAdapter(null, this);
        mBanner.setAdapter(adapter);
        mBanner.setDatas(bannerIds);
        // Auto-advances the banner every 6000 ms.
        mBanner.setLoopTime(6000);

        // The indicator's page count must match the banner data, e.g. 10 for gender 0; it is
        // linked to the banner's ViewPager2.
        indicator.setPageCount(bannerIds.size());
        indicator.setViewPager(mBanner.getViewPager2(), true);
        if (bannerStartIndex > 0) {
            mBanner.setCurrentItem(bannerStartIndex);
        }
       // The payment channels are fetched only after the banner is set up.
       loadPayWaySwitch();
    }

    /**
     * Success goes to buildPayments. The error handler is empty, so on failure payments stays null
     * and the pay button returns early.
     */
    public final void loadPayWaySwitch() {
        ApiService.getInstance().fetchPayWaySwitch()
                .subscribe(payWaySwitchBean -> NewVipActivity.this.buildPayments(payWaySwitchBean), new ApiCallback("/c3/qvfgpho/qvf-bvf-zbwomt") {
                    @Override
                    public void onError(ForestException ex) {
                    }
                });
    }

    /**
     * Turns enabled switches (switchX == 1) into Payment entries in server order. "wp" maps to
     * type 1 and "yplWx" to 5, both with the WeChat icon. "ap" maps to 0, "yplAli" to 4 and "ymd"
     * to 3, all with the Alipay icon. Unknown types are skipped.
     */
    private void buildPayments(PayWaySwitchBean payWaySwitchBean) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> payTypeSwitch = payWaySwitchBean.getPayTypeSwitch();
        if (payTypeSwitch != null) {
            List<Payment> list = new ArrayList<>();
            for (PayWaySwitchBean.PayTypeSwitchBean typeSwitchBean : payTypeSwitch) {
                if (typeSwitchBean.getSwitchX() == 1) {
                    if ("wp".equals(typeSwitchBean.getPayType())) {
                        list.add(new Payment(1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    }else if ("yplWx".equals(typeSwitchBean.getPayType())){
                        list.add(new Payment(5, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    } else if ("ap".equals(typeSwitchBean.getPayType())) {
                        mLlPayBtn.setBackgroundResource(R.mipmap.vip_trial_alipay);
                        list.add(new Payment(0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    }else if ("yplAli".equals(typeSwitchBean.getPayType())) {
                        mLlPayBtn.setBackgroundResource(R.mipmap.vip_trial_alipay);
                        list.add(new Payment(4, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    }
                    else if ("ymd".equals(typeSwitchBean.getPayType())) {
                        mLlPayBtn.setBackgroundResource(R.mipmap.vip_trial_alipay);
                        list.add(new Payment(3, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    }
                }
            }
            // The button background follows the first entry. For example, switches [ap on, wp on]
            // give types [0, 1], and the first type, 0, selects the Alipay background.
            Payment selectPayment = list.get(0);
            if (selectPayment != null) {
                if (1 == selectPayment.getType() || 5 == selectPayment.getType()) {
                    mLlPayBtn.setBackgroundResource(R.mipmap.vip_trial_wxpay);
                }else if (selectPayment.getType() == 0 || 3 == selectPayment.getType() || 4 == selectPayment.getType()) {
                    mLlPayBtn.setBackgroundResource(R.mipmap.vip_trial_alipay);
                }
            }
            // Replaced only when the response has a switch list; otherwise the previous value
            // stays.
            payments = list;
        }
    }



    /**
     * Colors are ARGB with full alpha; they are applied once prices have loaded.
     */
    public final void setIndicatorColors() {
        indicator.setmDefault_color(0xffffe7c8);
        indicator.setmSelected_color(0xffeca55d);
    }

    private void onPriceSelected(MemberPrice.ListBean item) {
        selectedPrice = item;
    }

    /**
     * Returns early without touching order, so a missing selection leaves the previous order, or
     * null, in place.
     */
    public final void createOrder() {
        if (selectedPrice == null || TextUtils.isEmpty(selectedPrice.getKey()))
            return;

        order = new RequestOrder();
        order.setType(priceType);
        order.setKey(selectedPrice.getKey());
        // The order amount is the selected price's cash price; onRechargeSuccess later subtracts
        // it from the wallet.
        order.setAmount(selectedPrice.getCashPrice());

        payDialog.setOrder(order, payCallback);
    }

    public final void loadMemberPrices() {
        // Success goes to the weakly held PriceLoadCallback, and errors are ignored.
        Disposable priceDisp = ApiService.getInstance().fetchMemberPrice()
                .subscribe(
                        new PriceLoadCallback(this),
                        new ApiCallback("/c3/kzpi/gpgnpi-mphopi") {
                            @Override
                            public void onError(ForestException ex) {
                            }
                        }
                );

        // Adding the subscription to the shared container lets it be disposed together with the
        // activity's other requests.
        disposable.add(priceDisp);
    }

    /**
     * Runs only on a success result. It updates the local user, saves it, posts it to listeners
     * and returns it to the caller before closing.
     */
    public final void onRechargeSuccess(int payType) {
        UmengAnalytics.reportEntryEvent("支付成功", 6550, eventCode, buidCode);
        reportRechargeEvent();

        UmengAnalytics.isVip = 1;
        // Pay type 2 spends from the wallet. For example, a wallet of 100 and an order of 30 leave
        // 70.
        if (payType == 2) {
            float wallet = userInfo.getWallet();
            userInfo.setWallet(wallet - order.getAmount());
        }
        userInfo.setIsVip(1);
        GuestState.isGuest = false;
        userInfo.setIsVerifyCode(1);
        UserManager.getInstance().saveUser(userInfo);
        UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);


        Intent data = new Intent();
        data.putExtra("data", userInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Chooses new-user or returning-user event names by getIsNew() == 1. It sends totals, a detail
     * event for the rechargeCode, a plan event and a pay-success event with the plan name.
     */
    public final void reportRechargeEvent() {
        if (userInfo != null) {
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), userInfo.getIsNew() == 1 ? "today_new_male_recharge_number" : "today_male_recharge_number");
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_male_recharge_total");
            switch (rechargeCode) {
                case 65:
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_detail_private_recharge_success" : "male_detail_private_recharge_success");
                    break;
                case 66:
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_detail_account_recharge_success" : "male_detail_account_recharge_success");
                    break;
                case 67:
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_detail_album_recharge_success" : "male_detail_album_recharge_success");
                    break;
                case 88:
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_recharge_success" : "male_publish_dynamic_recharge_success");
                    break;
                case 89:
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_publish_appointment_recharge_success" : "male_publish_appointment_recharge_success");
                    break;
                case 96:
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_sign_up_recharge_success" : "male_sign_up_recharge_success");
                    break;
            }

            // Without a selected key, memberKey stays "", no plan case matches, and the final
            // event carries an empty "member" value.
            String memberKey = "";
            if (selectedPrice != null && !TextUtils.isEmpty(selectedPrice.getKey())) {
                memberKey = selectedPrice.getKey();
            }
            String memberValue = "";
            switch (memberKey) {
                case "halfMonth": memberValue = "半个月";
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_recharge_half_a_months_success" : "male_recharge_half_a_months_success");
                break;
                case "oneMonth": memberValue = "一个月";
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_recharge_one_months_success" : "male_recharge_one_months_success");
                    break;
                case "threeMonth": memberValue = "三个月";
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_recharge_three_months_success" : "male_recharge_three_months_success");
                    break;
                case "sixMonth": memberValue = "六个月";
                    UmengAnalytics.reportUmengSimpleEvent(this,
                            userInfo.getIsNew() == 1 ? "new_male_recharge_six months_success" : "male_recharge_six months_success");
                    break;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("member", memberValue);
            UmengAnalytics.reportUmengEvent(this,
                    userInfo.getIsNew() == 1 ? "new_male_enter_member_center_pay_success" : "male_enter_member_center_pay_success", params);
        }


        // Report the recharge by the entry point that opened this page
        switch (eventCode) {
            // Runs even when userInfo is null, since it sits outside the check above; codes not
            // listed send nothing.
            case 1:
                UmengAnalytics.reportUmengSimpleEvent(this,"user_center_member_recharge_success");
                break;
            case 5:
            case 8:
            case 9:
            case 10:
                UmengAnalytics.reportUmengSimpleEvent(this,"community_recharge_success");
                break;
            case 7:
                UmengAnalytics.reportUmengSimpleEvent(this,"user_detail_banner_recharge_success");
                break;
            case 21:
            case 52:
                UmengAnalytics.reportUmengSimpleEvent(this, "user_center_visitor_recharge_success");
                break;
            case 22:
                UmengAnalytics.reportUmengSimpleEvent(this, "home_list_banner_recharge_success");
                break;
            case 23:
                UmengAnalytics.reportUmengSimpleEvent(this, "home_suspension_banner_recharge_success");
                break;
        }
    }

    /**
     * Ignores every result except success; the toasts are handled in onPayFinished.
     */
    private void onPayResult(int code, int result, String message, int type) {
        if (result == PayHelper.resultSuccess) {
            onRechargeSuccess(type);
        }
    }

    /**
     * Passes the type of the first payment to payCallback, so onRechargeSuccess sees the channel
     * the payment was started with.
     */
    private void onPayFinished(int code, int result, String message) {
        if (payCallback != null) {
            payCallback.onUpdate(code, result, message, payments.get(0).getType());
        }

        if (result == PayHelper.resultSuccess) {
            AnalyticsEvents.logVipSuccess(order.getAmount(), userInfo.getUid());
            ToastHelper.showBottom(this, "支付成功！");
        } else if (result == PayHelper.cancelledCode) {
            ToastHelper.showBottom(this, "支付取消！");
        } else {
            ToastHelper.showBottom(this, TextUtils.isEmpty(message) ? "支付失败！" : message);
        }
    }


    /**
     * The static class with a WeakReference stops a pending price request from keeping the
     * activity reachable; accept returns at once if the activity is gone.
     */
    public static class PriceLoadCallback implements Consumer<MemberPrice> {
        public WeakReference<NewVipActivity> activityRef;

        public PriceLoadCallback(NewVipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            if (activityRef == null || activityRef.get() == null)
                return;
            NewVipActivity activity = activityRef.get();

            if (activity.vipFunc == 1) {
                // Clears the trial list inside the response object itself, before any other use of
                // it.
                memberPrice.getTrialList().clear();
            }
            activity.trialLoaded = true;
            activity.setIndicatorColors();

            // The first plan becomes the default selection even before the user taps one.
            activity.selectedPrice = memberPrice.getList().get(0);
            activity.priceType = memberPrice.getType();
            activity.mLlVip.setVisibility(View.VISIBLE);
            activity.priceAdapter.setData(memberPrice.getList(), activity.userInfo.getIsVip() == 1, 0);
            // Posting the scroll waits until the list has laid out; for example, 4 plans scroll to
            // position 3.
            activity.rvVipPrice.post(() -> {
                activity.rvVipPrice.scrollToPosition(memberPrice.getList().size() - 1);
            });
            // Animates the list's own change and the resizing of its parent on the next layout
            // pass.
            TransitionManager.beginDelayedTransition(activity.rvVipPrice, new Explode());
            TransitionManager.beginDelayedTransition((ViewGroup) activity.rvVipPrice.getParent(), new ChangeBounds());
        }
    }

    /**
     * Cancel closes the screen. The pay button needs an order and at least one payment channel
     * before PayHelper starts. The pay-type view needs only an order before it opens the dialog.
     */
    @OnClick({R.id.iv_cancel, R.id.ll_pay_btn, R.id.v_pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.ll_pay_btn:
                AnalyticsEvents.logVipClick(userInfo.getUid());
                createOrder();
                if (order == null || payments == null || payments.size() == 0)
                    return;
                PayHelper.startPay(this, disposable, payments.get(0).getType(), order, (code, result, message) -> NewVipActivity.this.onPayFinished(code, result, message));
                break;
            case R.id.v_pay_type:
                createOrder();
                if (order == null)
                    return;
                payDialog.show();
                break;
        }
    }
}
