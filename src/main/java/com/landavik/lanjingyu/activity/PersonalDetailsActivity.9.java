package com.landavik.lanjingyu.activity;

import player.PlayerListener;
import analytics.AnalyticsTracker;
import event.UserInfoEventHub;
import app.util.MessageUtils;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.UserLabelAdapter;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.OSSImageBean;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserCollectBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import app.ui.UploadProgressDialog;

import upload.UploadListener;

import photo.PhotoSubject;

/**
 * Detail screen for one user. Async results come back through the nested consumers below, and most
 * hold the activity only through a WeakReference.
 */
public class PersonalDetailsActivity extends BaseActivity implements PlayerListener, PullLoadMoreRecyclerView.PullLoadMoreListener {
    public TextView titleView;
    public DisplayAccountDialog displayAccountDialog;
    public ImageView avatarView;
    public TextView subtitleView;
    public int currentIndex;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    public UserInfo userInfo;
    public ImageView iconView;
    public TextView infoView;
    public TextView statusView;
    public TextView tipView;
    public PayDialog payDialog;
    public PhotoSubject<Bundle> photoSubject;
    public UserLabelAdapter userLabelAdapter;
    public RelativeLayout headerLayout;
    public DetailBean detailBean;
    public TextView descView;
    public ImageView badgeView;

    /**
     * 解锁后刷新详情
     */
    public static class UnlockResultConsumer implements u300780oo0.Oo0<DetailBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public UnlockResultConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detailBean) {
            // A weak reference lets a pending request finish without keeping a closed screen
            // alive. If the activity has been collected, the result is dropped silently.
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // The yunInfo from the unlock response is copied into the stored bean first, so
                // every branch below sees the updated value.
                activity.detailBean.setYunInfo(detailBean.getYunInfo());
                // The type codes match PersonalDetailHelper.rechargeCode: 65 is private chat, 66
                // is social account and 67 is paid album, as the report labels show.
                switch (type) {
                    case 66:
                        setLiked(activity, true);
                        // The extra events for the like-notification entry are reported only when
                        // the sort order is 116.
                        if (getSortOrder(activity) == 116) {
                            AnalyticsTracker.reportSimpleEvent("点喜欢的系统消息-去看看-社交账号弹窗-解锁成功", 3509);
                            // 友盟统计：系统消息点喜欢去看看，解锁成功
                            AnalyticsTracker.reportUmengSimpleEvent(activity, "system_like_look_account_success");
                        }
                        // 友盟统计：详情页社交账号解锁成功
                        AnalyticsTracker.reportSimpleEvent("用户详情-社交账号-解锁成功", 3504);
                        AnalyticsTracker.reportUmengSimpleEvent(activity, "detail_account_unlock_success");
                        // The uid comes from the launching intent and falls back to 0 when the
                        // extra is missing. The checks below still read activity.detailBean as it
                        // is at this moment.
                        activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 84);
                        // With account status 2, the detail reload runs and contact forwarding is
                        // skipped.
                        if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                            callLoadUserDetail(activity);
                            return;
                        }
                        // Contact details are forwarded only when QQ or WeChat status is 1. The QQ
                        // and WeChat values come from the unlock response, not from the stored
                        // bean.
                        if (activity.detailBean.getUserInfo().getQqStatus() == 1 ||
                                activity.detailBean.getUserInfo().getWeixinStatus() == 1) {
                            LookInfo.ContactInfoBean contactInfoBean = detailBean.getLookInfo().getContactInfo();
                            UserInfo userInfoNew = activity.detailBean.getUserInfo();
                            // Newlines are stripped from the nickname before it is passed on.
                            forwardSetDetails(activity, MessageUtils.removeNewlines(userInfoNew.getNickname()), userInfoNew.getAvatar(),
                                    contactInfoBean.getWeixin(), contactInfoBean.getQq());
                        } else {
                            callLoadUserDetail(activity);
                        }
                        break;
                    case 65:
                        setLiked(activity, true);
                        if (getSortOrder(activity) == 116) {
                            AnalyticsTracker.reportSimpleEvent("点喜欢的系统消息-去看看-私聊弹窗-解锁成功", 3507);
                            // 友盟统计：系统消息点喜欢去看看，解锁成功
                            AnalyticsTracker.reportUmengSimpleEvent(activity, "system_like_look_private_success");
                        }
                        activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 84);
                        // The unlocked contact info is stored before the detail reload, so the
                        // reload can read it.
                        activity.detailBean.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
                        callLoadUserDetail(activity);
                        break;
                    case 67:
                        activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 82);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * 付费查看后刷新详情
     */
    public class LookDetailConsumer implements u300780oo0.Oo0<DetailBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public LookDetailConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.detailBean.setYunInfo(detailBean.getYunInfo());
                if (type == 66) {
                    setLiked(activity, true);
                    activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 86);
                } else if (type == 65) {
                    setLiked(activity, true);
                    activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 85);
                } else if (type == 67) {
                    activity.loadDetailWithLoading(activity.getIntent().getIntExtra("uid", 0), 82);
                }
            }
        }
    }

    /**
     * 喜欢/取消喜欢结果
     */
    public static class FavoriteConsumer implements u300780oo0.Oo0<FavoriteBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public FavoriteConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (activity.detailBean != null) {
                    // Type 1 is the un-favorite request and leaves favorite status 0. Any other
                    // type sets it to 1.
                    if (type == 1) {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(1);
                    }
                    UserCollectBean itemBean = new UserCollectBean();
                    itemBean.setUid(activity.detailBean.getUserInfo().getUid());
                    itemBean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    // The change is posted to UserInfoEventHub so other listeners can update that
                    // uid's favorite state.
                    UserInfoEventHub.getInstance().getCollectEvents().post(itemBean);
                }
                // This runs even when detailBean is null, with true for any type other than 1.
                setFavoriteStatus2(activity, type != 1);
            }
        }
    }

    /**
     * 拉黑请求结果
     */
    public static class AddBlacklistConsumer implements u300780oo0.Oo0<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public AddBlacklistConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // A ret of 0 means success. The failure toast uses the application context, so it
            // appears even after the activity is gone.
            if (result.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    setFavorite(activity, true);
                    // Black status 1 is set locally without reloading the detail.
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    ToastHelper.showBottom(App.getInstance(), "拉黑成功");
                }
            } else {
                ToastHelper.showBottom(App.getInstance(), "拉黑失败，请重试");
            }
        }
    }

    /**
     * 移除黑名单
     */
    public static class RemoveBlacklistConsumer implements u300780oo0.Oo0<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public RemoveBlacklistConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    setFavorite(activity, false);
                    // Black status returns to 0 locally on successful removal.
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastHelper.showBottom(App.getInstance(), "已将对方移出黑名单");
                }
            } else {
                ToastHelper.showBottom(App.getInstance(), "移出黑名单失败，请重试");
            }
        }
    }

    /**
     * 发送结果
     */
    public static class SendSuccessConsumer implements u300780oo0.Oo0<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendSuccessConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The toast is shown before the activity check, so it appears even if the screen has
            // closed.
            ToastHelper.showCenter(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * 获取详情
     */
    public static class DetailBeanConsumer implements u300780oo0.Oo0<DetailBean> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int dataType;

        public DetailBeanConsumer(PersonalDetailsActivity activity, int dataType) {
            activityRef = new WeakReference<>(activity);
            this.dataType = dataType;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // The server copy replaces the whole bean, including yunInfo and contactInfo
                // patched earlier. dataType tells forwardSetCount what to refresh.
                activity.detailBean = detailBean;
                forwardSetCount(activity, dataType);
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * 会员价格结果
     */
    public static class MemberPriceConsumer implements u300780oo0.Oo0<MemberPrice> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public int type;

        public MemberPriceConsumer(PersonalDetailsActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // A user with gender 1 whose verify status is not 2 gets a refresh instead of the
                // price prompt.
                if (activity.userInfo.getGender() == 1 && activity.userInfo.getVerifyStatus() != 2) {
                    forwardRefresh(activity);
                    return;
                }
                // The fee shown is the contact coin fee from the current detail bean's payment
                // info.
                forwardSetPair(activity, activity.detailBean.getPaymentInfo().getContact().getCoinFee(), type);
            }
        }
    }

    /**
     * 发送申请结果
     */
    public static class ApplySentConsumer implements u300780oo0.Oo0<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public ApplySentConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Afterwards the apply button is hidden and the tip explains the request is
                // pending.
                forwardLoad(activity);
                activity.mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                activity.mTvApplyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 约见列表
     */
    public class AppointmentListConsumer implements u300780oo0.Oo0<List<AppointmentInfo>> {

        public AppointmentListConsumer() {
        }

        @Override
        public void accept(List<AppointmentInfo> infos) throws Exception {
            setAppointmentList(infos);
        }
    }

    /**
     * 单个约见
     */
    public class AppointmentItemConsumer implements u300780oo0.Oo0<AppointmentInfo> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public AppointmentItemConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo info) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // A null item or a selected position of -1 means there is nothing to replace.
                if (info == null || getSelectedPosition(PersonalDetailsActivity.this) == -1) {
                    return;
                }
                List<AppointmentInfo> infos = getDynamicAdapter(activity).getData();
                // The fresh item keeps the type of the entry it replaces, so that entry stays the
                // same kind.
                info.setType(infos.get(getSelectedPosition(activity)).getType());
                infos.set(getSelectedPosition(activity), info);
                getDynamicAdapter(activity).notifyItemChanged(getSelectedPosition(PersonalDetailsActivity.this));
            }
        }
    }

    /**
     * 照片上传监听
     */
    public static class PhotoUploadListener implements UploadListener {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public PhotoUploadListener(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int percent) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadProgressDialog presenter = getPresenter(activityRef.get());
            // Progress is applied only while the upload dialog is showing, and is otherwise
            // ignored.
            if (presenter != null && presenter.isShowing()) {
                presenter.setUploadProgress(percent);
            }
        }

        @Override
        public void onImagesUploaded(List<OSSImageBean> imageBeans, int uid) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PersonalDetailsActivity activity = activityRef.get();
            // An empty image list counts as a failed upload.
            if (imageBeans.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showBottom(App.getInstance(), "上传照片失败，请重试");
                return;
            }
            // Only the first image's URL is sent, along with the displayed user's uid from
            // detailBean rather than the callback's uid argument.
            forwardSetTextPair(activityRef.get(), (int) activity.detailBean.getUserInfo().getUid(), imageBeans.get(0).getUrl());
            activity.dismissLoadingDialog();
        }
    }

    /**
     * 解锁弹窗中的会员、付费与认证操作
     */
    public class PersonalDetailHelper {

        /**
         * This holds 65, 66 or 67, and the value picks both the coin price and the report event.
         */
        public int rechargeCode;

        public String label;

        public PersonalDetailHelper() {
        }

        public void setRechargeCode(int rechargeCode) {
            this.rechargeCode = rechargeCode;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void openPayDialog() {
            // rechargeCode 67 costs 3 coins. 65 and 66, or any other value, cost 5.
            int coin = rechargeCode == 67 ? 3 : 5;
            forwardSetPairWithText(PersonalDetailsActivity.this, rechargeCode, coin, label);
            // Unknown codes still open the pay dialog but report nothing.
            switch (rechargeCode) {
                case 65:
                    reportClick("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 67:
                    reportClick("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
                case 66:
                    reportClick("个人详情-社交账号-付费查看", 6243);
                    break;
                default:
            }
        }

        public void openVipRecharge() {
            Intent intent = new Intent(PersonalDetailsActivity.this, NewVipActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            // buidCode is added only once the detail has loaded. Without it the VIP screen gets no
            // target uid.
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            // Request code 49 identifies the VIP screen's result when it returns to this activity.
            startActivityForResult(intent, 49);
            switch (rechargeCode) {
                case 65:
                    reportClick("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 67:
                    reportClick("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
                case 66:
                    reportClick("个人详情-社交账号-会员免费查看", 6244);
                    break;
                default:
            }
        }

        public void openVerify() {
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            // Request code 51 identifies the verification screen's result.
            startActivityForResult(intent, 51);
        }
    }

}
