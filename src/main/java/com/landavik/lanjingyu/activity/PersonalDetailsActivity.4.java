package com.landavik.lanjingyu.activity;

import player.PlayerListener;
import util.StringUtil;
import app.util.ToastHelper;

import api.ApiCallback;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.adapter.AppraiseAdapter;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PersonalDetailsShareDialog;
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import callback.SuperClickListener;
import ui.CommonDialog;
import app.ui.UploadProgressDialog;

import channel.ChannelUtils;

import app.api.ApiService;
import analytics.AnalyticsTracker;
import task.Subscription;
import task.SubscriptionManager;
import func.Consumer;
import bus.EventSubject;

public class PersonalDetailsActivity extends BaseActivity implements PlayerListener,
        PullLoadMoreRecyclerView.u3007O8_2 {
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;
    @BindView(R.id.rl_appraise)
    public View mRlAppraise;
    @BindView(R.id.iv_account)
    public ImageView mIvAccount;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_user_wx)
    public TextView tvUserWx;
    public UploadProgressDialog bottomSheet;
    public DisplayAccountDialog accountDialog;
    public EventSubject<Bundle> bundleSubject;
    public UserInfo user;
    public int appraiseCount;
    public int detailSource;
    public Snackbar snackbar;
    public AppraiseAdapter appraiseAdapter;
    public ImageView iconImage;
    public CommonDialog commonDialog;
    public LinearLayout contentLayout;
    public PersonalDetailPayDialog payDialog;
    public PersonalDetailsShareDialog shareDialog;
    public TextView infoText;
    public int likeSource;
    public SubscriptionManager subscriptionManager;
    public MainDialog mainDialog;
    public RelativeLayout headerLayout;
    public DetailBean detailBean;
    public ImageView badgeImage;

    public final void showPayDialog(final int balance, final int type) {
        // One pay dialog is reused across calls, but its listener is replaced every time so the
        // callbacks see this call's type.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        payDialog.setListener(new SuperClickListener() {
            @Override
            public void onProgress(int select) {
                // The reported labels tie 66 to social account, 65 to private chat and 67 to paid
                // album; 65 and 66 forward with code 5, 67 with code 3.
                if (type == 66) {
                    reportClick("个人详情-社交账号-弹窗-使用", 3302);
                    forwardSetTriple(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 66);
                } else if (type == 65) {
                    reportClick("个人详情-私聊-弹窗-使用", 3202);
                    forwardSetTriple(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 65);
                } else if (type == 67) {
                    reportClick("个人详情-付费相册-弹窗-使用", 3009);
                    forwardSetTriple(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (type == 66) {
                    reportClick("个人详情-社交账号-弹窗-取消", 3303);
                } else if (type == 65) {
                    reportClick("个人详情-私聊-弹窗-取消", 3203);
                } else if (type == 67) {
                    reportClick("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String desc = "";
        String btnText = "解锁";
        switch (type) {
            case 65:
                if (user.getGender() == 0) {
                    unlockDesc.getUnlockChatMan();
                    btnText = unlockDesc.getUnlockChatButton();
                    desc = "解锁Ta的私聊";
                } else {
                    desc = unlockDesc.getUnlockChatWomanPower();
                    btnText = unlockDesc.getUnlockChatButtonWoman();
                }
                if (likeSource == 116) {
                    AnalyticsTracker.reportSimpleEvent("点喜欢的系统消息-去看看-私聊弹窗", 3506);
                    AnalyticsTracker.reportUmengSimpleEvent(this, "system_like_look_private_view");
                }
                break;
            case 66:
                btnText = unlockDesc.getUnlockContactButton();
                // The hidden-contact text is used when neither WeChat nor QQ status is 1, or when
                // account status is 2; otherwise the full unlock text is used.
                if (detailBean.getUserInfo().getQqStatus() != 1 &&
                        detailBean.getUserInfo().getWeixinStatus() != 1) {
                    desc = unlockDesc.getUnlockContactHide();
                } else if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    desc = unlockDesc.getUnlockContactHide();
                } else {
                    desc = unlockDesc.getUnlockContact();
                }
                if (likeSource == 116) {
                    AnalyticsTracker.reportSimpleEvent("点喜欢的系统消息-去看看-社交账号弹窗", 3508);
                    AnalyticsTracker.reportUmengSimpleEvent(this, "system_like_look_account_view");
                }
                AnalyticsTracker.reportSimpleEvent("用户详情-社交账号-解锁弹窗", 3503);
                AnalyticsTracker.reportUmengSimpleEvent(this, "detail_account_unlock_view");
                break;
            case 67:
                desc = unlockDesc.getUnlockAlbum();
                btnText = unlockDesc.getUnlockAlbumButton();
                break;
        }
        // The balance is inserted verbatim, e.g. 2 gives "你今天还有 2次免费机会".
        payDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), desc,
                btnText, "你今天还有 " + balance + "次免费机会");

        // Listener, text and tip are applied before this check, so a dialog that is already open
        // still gets the new type and balance; only the second show is skipped.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        Dialog dialog = bottomSheet;
        if (dialog != null && dialog.isShowing()
                && !PersonalDetailsActivity.this.isFinishing()) {
            bottomSheet.dismiss();
        }
    }

    public final void trackEvent(String event) {
        // Reported only for gender-0 users; a null user reports nothing.
        if (user != null && user.getGender() == 0) {
            AnalyticsTracker.reportUmengSimpleEvent(this, event);
        }
    }

    public void onContactClick(int type) {
        // Without loaded detail or look info the click is ignored.
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        int status = lookInfo.getContactShowStatus();

        // Statuses 1 and 2 show or reload contact data, 3 opens the pay dialog, 4 loads payment
        // info and 5 opens VIP; any other status does nothing.
        switch (status) {
            case 1:
            case 2:
                if (type == 65) {
                    loadUserDetail();
                }
                if (type == 66) {
                    // For type 66 the account dialog opens only when account status is not 2 and
                    // at least one of WeChat or QQ status is 1; every other case reloads the
                    // detail.
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        loadUserDetail();
                    } else if (detailBean.getUserInfo().getQqStatus() != 1 &&
                            detailBean.getUserInfo().getWeixinStatus() != 1) {
                        loadUserDetail();
                    } else {
                        UserInfo userInfo = detailBean.getUserInfo();
                        if (userInfo != null) {
                            // Only status 1 exposes the contact details themselves
                            showAccountDialog(StringUtil.format(userInfo.getNickname()), userInfo.getAvatar(),
                                    status == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                                    status == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                        }
                    }
                }
                break;
            case 3:
                int balance = lookInfo.getUseLookCount();//已经使用的次数
                // A gender-1 viewer past 3 uses goes straight to loadUserProfile with code 5 and
                // subCode 65, e.g. 4 skips the dialog while 3 still shows it.
                if (user.getGender() == 1 && balance > 3) {
                    reportClick("个人详情-私聊-弹窗-使用", 3202);
                    loadUserProfile((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showPayDialog(balance, type);
                }
                break;
            case 4:
                loadPaymentInfo(type);
                break;
            case 5:
                openVip(type, 1);
                break;
        }
    }

    public final void onFollowResult(Object object) {
        if (object == null) {
            return;
        }
        // The object must be a Boolean; true means the user is currently followed, so the click is
        // reported as an unfollow.
        boolean isFollow = (boolean) object;
        if (isFollow) {
            reportClick("个人详情-取消关注", 3003);
        } else {
            reportClick("个人详情-关注", 3002);
        }
        // The click is reported before this check, so it is counted even when the detail has not
        // loaded.
        if (detailBean == null) {
            return;
        }
        updateLikeState(isFollow);

        // The status is read after updateLikeState, and the bundle is published so subscribers of
        // bundleSubject receive the uid with its favorite status.
        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo().getUid());
        bundle.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        bundleSubject.onNext(bundle);
    }

    @Override
    public void showLoadingDialog() {
        if (bottomSheet == null) {
            bottomSheet = new UploadProgressDialog(this);
        }
        // The reused dialog is reset to 0 so it never reopens showing the previous progress.
        bottomSheet.setUploadProgress(0);
        bottomSheet.show();
    }

    public void showAppraise(DetailBean data) {
        if (data == null) {
            return;
        }
        List<DetailBean.CommentTab> datas = data.getCommentTab();
        List<DetailBean.CommentTab> newDatas = new ArrayList<>();
        // A null or empty tab list is treated like a list with no counts.
        if (datas != null && !datas.isEmpty()) {
            for (DetailBean.CommentTab item : datas) {
                // Tabs with a count of 0 are dropped; if none remain, the whole appraise section
                // is hidden.
                if (item.getNum() > 0) {
                    newDatas.add(item);
                }
            }
        }
        // The appraise state is updated even when the section ends up hidden.
        updateAppraiseState(data.getHomeInfo().getAppraiseStatus() == 1);
        if (newDatas.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            appraiseAdapter.setNewData(newDatas);
        }
    }

    public final void loadDetail(long uid) {
        PersonalDetailsActivity activity = this;
        Subscription disposable = ApiService.getInstance().fetchVisitorPopups(uid)
                .subscribe(checkPopupsBean -> activity.handleCheckPopups(checkPopupsBean));
        // The request is kept in subscriptionManager together with the activity's other requests.
        subscriptionManager.add(disposable);
    }

    public void loadDetailWithLoading(int uid, int forwardSubCode) {
        showProgressDialog("加载中...");
        Subscription subscribe = ApiService.getInstance().fetchDetail(uid, detailSource)
                .subscribe(new DetailBeanConsumer(this, forwardSubCode), errorCallback);
        subscriptionManager.add(subscribe);
    }

    /**
     * Holds the activity only weakly so a late response does not keep it alive; if it is gone, the
     * result is dropped and nothing is dismissed.
     */
    public static class DetailBeanConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> weakReference;
        public int forwardSubCode;

        public DetailBeanConsumer(PersonalDetailsActivity activity, int forwardSubCode) {
            this.weakReference = new WeakReference<>(activity);
            this.forwardSubCode = forwardSubCode;
        }

        @Override
        public void accept(DetailBean data) {
            if (weakReference != null && weakReference.get() != null) {
                PersonalDetailsActivity activity = weakReference.get();
                // The data is stored before forwardSetCount runs, and the progress dialog is
                // closed last.
                activity.detailBean = data;
                PersonalDetailsActivity.forwardSetCount(activity, forwardSubCode);
                activity.dismissProgressDialog();
            }
        }
    }

    public final void dismissDialog(Dialog dialog) {
        // A dialog is not dismissed while the activity is finishing, since its window may already
        // be going away.
        if (dialog != null && dialog.isShowing() && !PersonalDetailsActivity.this.isFinishing()) {
            dialog.dismiss();
        }
    }

    public final void showBindPhoneDialog() {
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle(getString(R.string.bind_phone_title));
        dialog.showContent(getString(R.string.bind_phone_hint));
        dialog.setListener(new SuperClickListener() {
            @Override
            public void onProgress(int select) {
                startActivity(new Intent(PersonalDetailsActivity.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    public final void showAccountDialog(String name, String avatar, String wx, String qq) {
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountListener, name, avatar);
        }
        UserInfo userInfo = detailBean.getUserInfo();
        // 1: WeChat only, 2: QQ only, 3: both, 4: none
        int type;
        boolean hasWx = userInfo.getWeixinStatus() == 1;
        boolean hasQq = userInfo.getQqStatus() == 1;

        // For example, no WeChat but QQ gives type 2, and neither gives 4.
        if (hasWx && hasQq) {
            type = 3;
        } else if (!hasWx) {
            type = hasQq ? 2 : 4;
        } else {
            type = 1;
        }
        // Stays null when the unlock description is missing.
        String wxWarm = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            wxWarm = detailBean.getUnlockDesc().getUnlockContactAfter();
        }
        accountDialog.setAccount(type, wx, qq, wxWarm);
        // The account data is set before this check, so an open dialog shows the new values.
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
        tvUserWx.setText(wx);
    }

    public final void updateAccountStatus(DetailBean detailBean) {
        LookInfo lookInfo = detailBean.getLookInfo();
        UserInfo userInfo = detailBean.getUserInfo();
        // Only gender-1 profiles with both user and look info change the account label; others
        // leave it untouched.
        if (userInfo == null || lookInfo == null || userInfo.getGender() != 1) {
            return;
        }
        int status = lookInfo.getAccountStatus();
        // WeChat takes precedence when both statuses are 1; account status 2 hides the label
        // either way.
        if (userInfo.getWeixinStatus() == 1) {
            if (status == 2) {
                setAccountText("", false);
            } else {
                setAccountText("微信", true);
            }
        } else if (userInfo.getQqStatus() == 1) {
            if (status == 2) {
                setAccountText("", false);
            } else {
                setAccountText("QQ", true);
            }
        } else {
            setAccountText("", false);
        }
    }

    public final void loadUserProfile(int uid, int code, int subCode) {
        Subscription disposable = ApiService.getInstance().fetchUserDetail(uid, code)
                .subscribe(new UnlockResultConsumer(this, subCode), new ApiCallback("/c3/trgp/xpovwu-cwq-urrl") {
                    @Override
                    public void onError(ForestException cause) {
                        String message = cause.getMessage();
                        // Falls back to the default text when the error message is null or empty.
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        subscriptionManager.add(disposable);
    }

    public final void showVerifyTip() {
        String buttonText;
        String text;
        // The "czhuawei" channel gets its own wording and button text.
        if ("czhuawei".equals(ChannelUtils.getChannel(PersonalDetailsActivity.this))) {
            text = "她还没进行真颜认证，请注意辩别。";
            buttonText = "好的";
        } else {
            text = "该用户未经过平台认证，请谨慎交流，以防诈骗";
            buttonText = "知道了";
        }
        // 6500 is a custom duration in milliseconds rather than one of the Snackbar length
        // constants.
        snackbar = Snackbar.make(PersonalDetailsActivity.this.findViewById(R.id.myCoordinatorLayout), text, 6500)
                .setAction(buttonText, new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The field is replaced on every call, so the action dismisses whichever
                        // snackbar is current.
                        if (getSnackbar(PersonalDetailsActivity.this) != null
                                && !PersonalDetailsActivity.this.isFinishing()) {
                            getSnackbar(PersonalDetailsActivity.this).dismiss();
                        }
                    }
                });

        View snackbarLayout = snackbar.getView();
        snackbarLayout.setBackgroundColor(getResources().getColor(R.color.
                red_82FB3F4E));
        TextView textViewMess = snackbarLayout.findViewById(R.id.snackbar_text);
        // ARGB opaque white.
        textViewMess.setTextColor(0xffffffff);
        textViewMess.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textViewMess.setPadding(0, 0, 0, 0);
        // Keeps the message on one line next to the action button.
        textViewMess.setSingleLine(true);
        TextView textView = snackbarLayout.findViewById(R.id.snackbar_action);
        textView.setTextColor(getResources().getColor(R.color.red_FB3F4E));
        textView.setBackgroundResource(R.drawable.shape_white_bg);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // The action button gets a fixed size of 61 x 23 dp, converted to pixels.
        layoutParams.width = ScreenUtil.dip2px(61);
        layoutParams.height = ScreenUtil.dip2px(23);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(3), ScreenUtil.dip2px(12), ScreenUtil.dip2px(3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        snackbar.show();
    }

    public final void setAccountText(String accountKind, boolean status) {
        // With status true only "QQ" changes the views; any other kind leaves the current layout
        // as it is.
        if (status) {
            if ("QQ".equals(accountKind)) {
                mTvAccount.setText("她的QQ");
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }
        } else {
            mTvAccount.setText("已隐藏");
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat_empty);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }
}
