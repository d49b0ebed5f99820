package com.landavik.lanjingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.UmengAnalytics;
import api.ApiCallback;
import butterknife.BindView;
import app.callback2.CancelableProgress;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.HomeInfo;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import java.util.Locale;
import java.util.TreeMap;
import listener.UserInfoListener;
import app.login.NimLoginHelper;
import app.api.ApiService;
import rx.Disposable;
import rx.DisposableContainer;
import app.util.ToastHelper;
import app.ui.BlurDialog;
import app.chat.DateUtils;

public class PersonalDetailsActivity extends BaseActivity implements UserInfoListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.ll_base_info)
    public LinearLayout llBaseInfo;
    @BindView(R.id.ll_personal_label)
    public LinearLayout llPersonalLael;


    public LinearLayout bottomBar;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    public UserInfo userInfo;
    public ImageView likeIcon;
    public RelativeLayout headerLayout;
    public FrameLayout flPhotoContainer;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.layout_limit)
    public View mLayoutLimit;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    public int pageIndex = 1;
    public MainDialog photoRequestDialog;
    @BindView(R.id.ll_tip_view)
    public LinearLayout llTipView;
    @BindView(R.id.iv_tip)
    public ImageView ivTip;
    public TextView soundText;
    public DetailBean detailBean;
    public int soundDuration;
    public ImageView vipIcon;
    public BlurDialog limitDialog;
    public PayDialog payDialog2;
    public MainDialog bottomDialog;
    public int entrance;
    public DisposableContainer subscriptionManager;
    public ImageView ivCoverShadow;

    /**
     * Returns false when homeInfo is null or the viewer has been blocked (status 2), and also
     * while a privacy request is pending or needed (showDetailStatus 0 or 1). Statuses 1 and 3,
     * and a frozen account, still return true even though the content views are hidden.
     */
    public final boolean checkProfileAccess() {
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo == null) {
            return false;
        }
        final UserInfo userInfo = detailBean.getUserInfo();
        boolean result;
        // Gender 0 takes the "他" wording and every other value takes "她". Only the non-zero branch
        // also hides the photo container.
        if (homeInfo.getBlackStatus() == 2) {
            result = false;
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("你已被拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("你已被拉黑，无法查看她的资料");
                flPhotoContainer.setVisibility(View.INVISIBLE);
            }
            llTipView.setVisibility(View.VISIBLE);
            ivTip.setImageResource(R.mipmap.img_lahei);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            llBaseInfo.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            llPersonalLael.setVisibility(View.GONE);
            // Clearing the scroll flags on the app bar's first child keeps the header from
            // collapsing over the now-hidden content. That child's params must be
            // AppBarLayout.LayoutParams, or this cast throws.
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            layoutParams.setScrollFlags(0);
        } else if (homeInfo.getBlackStatus() == 3 || homeInfo.getBlackStatus() == 1) {
            result = true;
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("对方已被你拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("对方已被你拉黑，无法查看她的资料");
                flPhotoContainer.setVisibility(View.INVISIBLE);
            }

            llTipView.setVisibility(View.VISIBLE);
            ivTip.setImageResource(R.mipmap.img_lahei);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            llBaseInfo.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            llPersonalLael.setVisibility(View.GONE);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            layoutParams.setScrollFlags(0);
            ToastHelper.showBottom(this, "该用户已被你拉黑");
        } else {
            result = true;
            // freezeEndTime is in seconds and is scaled to milliseconds for the comparison, e.g.
            // 3600 becomes 3,600,000. The 1000L keeps the product in long arithmetic. A timed
            // freeze (type 0) only counts while that end is still ahead. Type 1 counts with no end
            // time.
            if ((userInfo.getLoginStatus() == 0) && (userInfo.getFreezeStatusType() == 1 || (userInfo.getFreezeStatusType() == 0 && System.currentTimeMillis() < userInfo.getFreezeEndTime() * 1000L))) {
                mLayoutBlack.setText("该用户已被冻结");
                llTipView.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.mipmap.img_user_freeze);
                mLayoutNavi.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.GONE);
                mLlViewPagerContent.setVisibility(View.GONE);
                llBaseInfo.setVisibility(View.GONE);
                mRecycler.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                llPersonalLael.setVisibility(View.GONE);
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                layoutParams.setScrollFlags(0);
                ToastHelper.showBottom(this, "该用户已被冻结");
            } else if (userInfo.getPrivacyStatus() == 3) {
                int showDetailStatus = homeInfo.getShowDetailStatus();
                // Unlike the blacklist and freeze branches, these two cases keep the base info,
                // recycler, header and labels visible and hide only the navigation and content.
                if (showDetailStatus == 0) {
                    result = false;
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                    mTvApplyView.setVisibility(View.GONE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                    layoutParams.setScrollFlags(0);
                } else if (showDetailStatus == 1) {
                    result = false;
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    String token = userInfo.getGender() == 1 ? "她" : "他";
                    mTvLimitTip.setText(String.format("%s设置了限制，查看资料需要请求%s" + "的同意", token, token));
                    mTvApplyView.setVisibility(View.VISIBLE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                    layoutParams.setScrollFlags(0);
                } else {
                    mLayoutNavi.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutNavi.setVisibility(View.VISIBLE);
            }
        }
        return result;
    }


    /**
     * The dialog is built once and reused. Its listener and button labels are fixed at creation,
     * and the title and content are refreshed on every call.
     */
    public final void showViewLimitDialog(int maxView, int currentView) {
        if (limitDialog == null) {
            limitDialog = new BlurDialog(this);
            limitDialog.setListener(limitCallback);
            limitDialog.setConfirmText("继续查看");
            limitDialog.setCancelText("开通会员");
            limitDialog.setCancelable(false);
        }
        reportClick("个人详情-查看次数弹窗", 6261);
        limitDialog.setTitleText(String.format(Locale.CHINESE, "非会员用户每天只能查看%d位女士", maxView));
        limitDialog.setContentText(currentView > 0 ? String.format(Locale.CHINESE, "你今天还能查看%d位女士", currentView) : "今天的查看次数已经用完");
        // Zero or a negative count hides the confirm button and leaves only the membership option.
        if (currentView <= 0) {
            limitDialog.hideConfirmButton();
            limitDialog.setLimitReached(true);
        } else {
            limitDialog.setLimitReached(false);
        }
        // If the dialog is already open, the new texts still apply, and show is not called a
        // second time.
        if(limitDialog.isShowing()){
            return;
        }
        limitDialog.show();
    }



    /**
     * Errors are swallowed. The subscription is added to subscriptionManager so it is disposed
     * together with the others the activity holds.
     */
    public final void loadPaymentInfo(int productId) {
        Disposable disposable = ApiService.getInstance().fetchMemberPrice()
                .subscribe(new MemberPriceConsumer(this, productId), new ApiCallback("/c3/kzpi/gpgnpi-mphopi") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        subscriptionManager.add(disposable);
    }

    // productId: 65 unlocks private chat, 66 buys the social account, 67 opens the paid album
    public final void showPayDialog(int productId, int orderType, String title) {
        // A single PayDialog is reused. The order and all three listeners are replaced on each
        // call, so callbacks always see the latest productId.
        if (payDialog2 == null) {
            payDialog2 = new PayDialog(this, subscriptionManager);
        }
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        order.setTitle(title);
        // The long uid is narrowed to int for the order.
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
        // Only 67 charges the album fee. Both 65 and 66 charge the contact fee.
        order.setAmount(productId == 67 ? paymentInfo.getAlbum().getCoinFee() : paymentInfo.getContact().getCoinFee());
        payDialog2.setOrder(order, (result, noticeType, message) -> onPayResult(productId, result, noticeType, message));
        payDialog2.setOnDismissListener(dialog -> onPayDismissed(productId, dialog));
        payDialog2.setPayCallback(new CancelableProgress() {
            @Override
            public void onProgress(int i) {
                TreeMap<String, Object> params = new TreeMap<>();
                // Steps 0, 1 and 2 map to a pay type. Any other step sends the event without
                // pay_type.
                switch (i) {
                    case 0:
                        params.put("pay_type", "alipay");
                        break;
                    case 1:
                        params.put("pay_type", "wepay");
                        break;
                    case 2:
                        params.put("pay_type", "wallet");
                        break;
                    default:
                        break;
                }
                switch (productId) {
                    case 65:
                        trackPayEvent("个人详情-解锁私聊弹窗-确认支付", 6205, params);
                        break;
                    case 66:
                        trackPayEvent("个人详情-社交账号-确认支付", 6245, params);
                        break;
                    case 67:
                        trackPayEvent("个人详情-付费相册弹窗-确认支付", 6225, params);
                        break;
                    default:
                        break;
                }
                // The extra events go only to gender 0 users, split by whether isVip is 0.
                if (userInfo.getGender() == 0) {
                    if (userInfo.getIsVip() == 0){
                        forwardSetUid(PersonalDetailsActivity.this, "detail_pay_view_single_pay_confirm");
                        reportClick("个人详情-引导全部付费弹窗-确认支付",80406);
                    }else {
                        forwardSetUid(PersonalDetailsActivity.this, "detail_vip_pay_view_pay_confirm");
                        reportClick("个人详情-引导全部付费弹窗-确认支付-会员超次数",80410);
                    }
                }

            }

            @Override
            public void cancel() {
                switch (productId) {
                    case 65:
                        reportClick("个人详情-解锁私聊弹窗-第二步取消", 6206);
                        break;
                    case 66:
                        reportClick("个人详情-社交账号-第二步取消", 6246);
                        break;
                    case 67:
                        reportClick("个人详情-付费相册弹窗-第二步取消", 6226);
                        break;
                    default:
                        break;
                }
            }
        });
        if (payDialog2.isShowing()){
            return;
        }
        payDialog2.show();
    }

    /**
     * Adds is_vip to the caller's map only for gender 0 users. The map is changed in place.
     */
    public void trackPayEvent(String name, int id, TreeMap<String, Object> params) {
        UserInfo currentUser = userInfo;
        if (currentUser != null && currentUser.getGender() == 0) {
            params.put("is_vip", userInfo.getIsVip());
        }
        DetailBean bean = detailBean;
        if (bean != null) {
            UmengAnalytics.reportEntryEventWithExtras(name, id, entrance, bean.getUserInfo().getUid(), params);
        } else {
            // Without a loaded detailBean, the event is still sent with uid 0.
            UmengAnalytics.reportEntryEventWithExtras(name, id, entrance, 0L, params);
        }
    }

    @Override
    public void updateSoundView() {
        // The view is skipped once the activity is destroyed. Glide is bound to the application,
        // so the load is not tied to this activity's lifecycle.
        if(!NimLoginHelper.isActivityDestroyed(this)){
            Glide.with(App.getInstance()).load(R.mipmap.personal_detail_sound_play).into(ivCoverShadow);
            soundText.setText(DateUtils.formatAudioDuration(soundDuration));
        }
    }
    public final void showVerifyDialog(String content) {
        // The listener is set only when the dialog is first created. It checks verifyStatus at
        // click time, not at creation.
        if (bottomDialog == null) {
            bottomDialog = new MainDialog(this);
            bottomDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int step) {
                    if (userInfo.getVerifyStatus() == 0) {
                        Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
                        intent.putExtra("eventCode", 1);
                        // The result comes back to onActivityResult with request code 373.
                        startActivityForResult(intent, 373);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        // For any other status, the confirm label is left as it was before.
        if (userInfo.getVerifyStatus() == 0) {
            bottomDialog.setConfirmText("去认证");
        }
        bottomDialog.showTitle(content);
        if(bottomDialog.isShowing()){
            return;
        }
        bottomDialog.show();
    }
}
