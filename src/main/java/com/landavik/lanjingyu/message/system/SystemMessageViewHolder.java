/*
 * Binds one system-message attachment into a list row and decides what tapping the row, its avatar
 * or its labels does. bind resets the row, then renders the title, relative time and avatar. It
 * then switches on the attachment's type and actionType to choose a label and a click target: a
 * profile, wallet, VIP, verification, post, customer-service chat, image viewer or clipboard copy.
 * For several types, action codes that are not matched fall back to bindSkipAction, which sends
 * taps through handleSkip by the skip bean's internal_url. The attachment field is shared by all
 * click handlers, so bind must run before any of them. The appeal button goes through a confirm
 * dialog to the AppealListener.
 */
package com.landavik.lanjingyu.message.system;

import user.UserManager;

import com.bumptech.glide.request.RequestOptions;

import app.analytics.UmengAnalytics;
import app.callback2.CancelableProgress;
import app.chat.DateUtils;
import app.chat.SysMsgHelper;
import app.ui.RoundedCornersTransformation;
import app.util.ColorTextUtil;
import app.util.DisplayUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.UrlUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.DynamicDetailActivity;
import com.landavik.lanjingyu.activity.EditInfoActivity;
import com.landavik.lanjingyu.activity.FemaleMyAccountActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MyAccountActivity;
import com.landavik.lanjingyu.activity.MyDynamicActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.TaskListActivity;
import com.landavik.lanjingyu.activity.VerifyActivity;
import com.landavik.lanjingyu.activity.VisitorActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.message.chat.activity.WatchImage2Activity;
import com.landavik.lanjingyu.message.chat.attachment.SystemMessageAttachment;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.RoundAngleImageView;

/**
 * Holder for an item of the system message list.
 */
public class SystemMessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Loaded from the sender's avatar URL or, without one, from the type's session icon; which
     * profile opens on tap depends on the type branch in bind.
     */
    @BindView(R.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_intent)
    public TextView tvIntent;
    /**
     * Shown only for type 106 with actionType 10610, where it displays the message image.
     */
    @BindView(R.id.iv_photo)
    public RoundAngleImageView ivPhoto;
    /**
     * Action row, made visible for the appeal states of type 105 and for a copyable account in
     * type 107; bind hides it first.
     */
    @BindView(R.id.ll_action)
    public LinearLayout llAction;
    @BindView(R.id.tv_negative)
    public TextView tvNegative;
    @BindView(R.id.tv_positive)
    public TextView tvPositive;
    /**
     * In type 107 it shows the account text and copies it on tap.
     */
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    /**
     * Set by bind and read by the click handlers for post id, account, title, image and skip data;
     * showAppealDialog also compares it by identity with the tag on the appeal button.
     */
    public SystemMessageAttachment attachment;
    public SystemMessageViewHolder.AppealListener listener;
    public BaseActivity activity;
    /**
     * Created once per holder, so bind attaches the same listener instance on every rebind instead
     * of allocating one.
     */
    public View.OnClickListener appealClickListener = view -> showAppealDialog(view);

    /**
     * Looked up once at construction; its gender picks the wallet page and blocks viewing profiles
     * of the same gender.
     */
    public UserInfo currentUser;

    public SystemMessageViewHolder(BaseActivity activity, @NonNull View itemView, SystemMessageViewHolder.AppealListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        // Must run before any bound view field is touched, since the fields stay null until
        // ButterKnife injects them.
        ButterKnife.bind(this, itemView);

        currentUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));  // 当前登录用户
    }

    /**
     * The attachment comes from the tag that bind put on tvPositive. Only type 105 with actionType
     * 10502 opens the dialog. Confirming calls the listener with the holder's current attachment,
     * and cancelling does nothing.
     */
    private void showAppealDialog(View v) {
        SystemMessageAttachment attachment = (SystemMessageAttachment) v.getTag();
        // The identity check drops taps whose tag no longer matches the attachment this recycled
        // holder now shows, so an appeal is never raised for a row that has moved on.
        if (this.attachment != attachment) {
            return;
        }
        int type = attachment.getType();
        int actionType = attachment.getActionType();
        if (type == 105 && actionType == 10502) {
            MainDialog mainDialog = new MainDialog(activity);
            mainDialog.showTitle(activity.getString(R.string.system_message_appeal_tips));
            mainDialog.setConfirmText(activity.getString(R.string.system_message_appeal_confirm));
            mainDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int progress) {
                    // The constructor accepts any listener, so a null one turns confirmation into
                    // a no-op.
                    if (listener != null) {
                        listener.onAppeal(SystemMessageViewHolder.this.attachment);
                    }
                }

                @Override
                public void cancel() {

                }
            });
            mainDialog.show();
        }
    }

    /**
     * This and the other avatar handlers all delegate to openUserProfile; they differ only in
     * which bind branch installs them.
     */
    private void onHeaderClick(SystemMessageAttachment.User user, View view) {
        openUserProfile(user);
    }

    /**
     * Installed as a listener to swallow a tap: it replaces any earlier listener and leaves the
     * view clickable with no effect.
     */
    public static void onIgnoredClick(View view) {
    }

    public static void onEmptyClick(View view) {
    }

    private void onPhotoAvatarClick(SystemMessageAttachment.User user, View view) {
        openUserProfile(user);
    }

    private void onAppraiseAvatarClick(SystemMessageAttachment.User user, View view) {
        openUserProfile(user);
    }

    private void onNoticeAvatarClick(SystemMessageAttachment.User user, View view) {
        openUserProfile(user);
    }

    private void onTaskAvatarClick(SystemMessageAttachment.User user, View view) {
        openUserProfile(user);
    }

    private void onSkipClick(SystemMessageAttachment.SkipBean skipBean, View view) {
        handleSkip(skipBean);
    }

    /**
     * The analytics event is sent before the null check, so every avatar tap is counted. An empty
     * id or "0" opens nothing. A sender with the current user's gender gets a toast whose text
     * depends on whether that gender is 1. A non-numeric id fails in parseInt, the exception is
     * caught, and nothing opens.
     */
    public final void openUserProfile(SystemMessageAttachment.User user) {
        UmengAnalytics.reportSimpleEvent("消息-点击头像进入个人详情", 5021);
        if (user == null) {
            return;
        }

        if (!(TextUtils.isEmpty(user.userID) || user.userID.equals("0"))) {
            if (user.gender == currentUser.getGender()) {  // 同性不能互相查看信息
                if (currentUser.getGender() == 1) {
                    ToastHelper.showCenter(activity, activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastHelper.showCenter(activity, activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                }
                return;
            }
            try {
                PersonalDetailsActivity.start(activity, user.avatar, user.nickName, Integer.parseInt(user.userID), 4);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uses the same id guard as openUserProfile but without the gender check, and opens the
     * details screen in appraise mode with the flag true.
     */
    private void openPersonalDetails(SystemMessageAttachment.User user, View view) {
        if (user != null) {
            if (!(TextUtils.isEmpty(user.userID) || user.userID.equals("0"))) {
                PersonalDetailsActivity.startForAppraise(activity, user.avatar, user.nickName, Integer.parseInt(user.userID), 4, true);
            }
        }
    }

    /**
     * 点击喜欢我的，进入个人详情
     *
     * @param user
     * @param view
     */
    private void openPersonalDetailsFromLike(SystemMessageAttachment.User user, View view) {
        // Both events fire before the user check, so the tap is reported even when no profile
        // opens.
        UmengAnalytics.reportSimpleEvent("点喜欢的系统消息-去看看", 3505);
        UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "system_like_look_click");


        if (user != null) {
            if (!(TextUtils.isEmpty(user.userID) || user.userID.equals("0"))) {
                // Started for a result with request code 116, so the outcome comes back to the
                // hosting activity.
                PersonalDetailsActivity.startForResult(activity, user.avatar, user.nickName, Integer.parseInt(user.userID), 4, 116);
            }
        }
    }

    private void openPersonalProfile(SystemMessageAttachment.User user, View view) {
        if (user != null) {
            if (!(TextUtils.isEmpty(user.userID) || user.userID.equals("0"))) {
                PersonalDetailsActivity.start(activity, user.avatar, user.nickName, Integer.parseInt(user.userID), 4);
            }
        }
    }

    /**
     * Passes eventCode 3, the same extra that the page-vip branch of handleSkip sends.
     */
    private void openVipPage(View view) {
        Intent intent = new Intent(activity, NewVipActivity.class);
        intent.putExtra("eventCode", 3);
        activity.startActivity(intent);
    }

    /**
     * Gender 1 opens the female account page; every other value, including 0, opens
     * MyAccountActivity.
     */
    private void openWallet(View view) {
        if (currentUser.getGender() == 1) {
            activity.startActivity(new Intent(activity, FemaleMyAccountActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MyAccountActivity.class));
        }
    }

    private void openMyDynamic(View view) {
        MyDynamicActivity.start(activity);
    }

    private void openVerifyCentre(View view) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("eventCode", 3);
        activity.startActivity(intent);
    }

    /**
     * Integer.valueOf requires the post id to be a decimal int string, for example "352" becomes
     * 352.
     */
    private void openDynamicDetail(View view) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("plazaId", Integer.valueOf(attachment.getPostId()));
        activity.startActivity(intent);
    }

    private void openDynamicDetailFromLook(View view) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("plazaId", Integer.valueOf(attachment.getPostId()));
        activity.startActivity(intent);
    }

    /**
     * The service session id and title come from preferences with fallbacks. The chat opens as a
     * P2P session with a fixed uid of -4. This copy is attached to the whole row (type 101,
     * 10106).
     */
    private void openServiceChat(View view) {
        String serviceId = PrefsStore.getString2("serviceId", "SERVICE_ACCOUNT_ID_PLACEHOLDER");
        String serviceTitle = PrefsStore.getString2("serviceTitle", "客服");
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("sessionId", serviceId);
        intent.putExtra("name", serviceTitle);
        intent.putExtra("uid", -4L);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        activity.startActivity(intent);
    }

    /**
     * Same intent as openServiceChat, but bind attaches it only to the tvIntent label (type 106,
     * 10610).
     */
    private void openServiceChatFromButton(View view) {
        String serviceId = PrefsStore.getString2("serviceId", "SERVICE_ACCOUNT_ID_PLACEHOLDER");
        String serviceTitle = PrefsStore.getString2("serviceTitle", "客服");
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("sessionId", serviceId);
        intent.putExtra("name", serviceTitle);
        intent.putExtra("uid", -4L);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        activity.startActivity(intent);
    }

    private void openImageViewer(String imageUrl, View view) {
        Intent intent = new Intent(activity, WatchImage2Activity.class);
        intent.putExtra("img_url", imageUrl);
        activity.startActivity(intent);
    }

    /**
     * Any exception while reaching the clipboard service or setting the clip is reported as the
     * failure toast.
     */
    private void copyAccount(View view) {
        try {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("Label", attachment.getAccount()));
            ToastHelper.showBottom(activity, "已复制到剪贴板");
        } catch (Exception e) {
            ToastHelper.showBottom(activity, "复制失败");
        }
    }

    /**
     * Copies only the text between the first <color> and </color>. For example,
     * "No.<color>A12</color>" copies "A12". For "abc" without tags, the start is -1+7=6 and the
     * end is -1, so substring throws, the exception is swallowed, and the whole title is copied.
     */
    private void copyTitleCode(View view) {
        String data = attachment.getTitle();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // 只复制 <color> 标签内的编号
        try {
            data = data.substring(data.indexOf("<color>") + "<color>".length(), data.indexOf("</color>"));
        } catch (Exception e) {

        }

        try {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("code", data));
            ToastHelper.showBottom(activity, "已复制到剪贴板");
        } catch (Exception e) {
            ToastHelper.showBottom(activity, "复制失败");
        }
    }


    /**
     * Dispatches on internal_url; unknown values do nothing. skip and its internal_url must be
     * non-null, which bindSkipAction ensures before wiring the tap.
     */
    public final void handleSkip(SystemMessageAttachment.SkipBean skip) {
        switch (skip.internal_url) {
            case "external-url":
                WebActivity.start5(activity, skip.url);
                break;
            case "page-history-visitor":
                VisitorActivity.launch(activity);
                break;
            // Opens profile editing in update mode, passing the current user's gender.
            case "page-personal-data":
                Intent intent2 = new Intent(activity, EditInfoActivity.class);
                intent2.putExtra("gender", currentUser.getGender());
                intent2.putExtra("isUpdateInfo", true);
                activity.startActivity(intent2);
                break;
            case "page-task":
                TaskListActivity.start(activity);
                break;
            case "page-vip":
                if (currentUser != null) {
                    Intent intent3 = new Intent(activity, NewVipActivity.class);
                    intent3.putExtra("eventCode", 3);
                    activity.startActivity(intent3);
                }
                break;
            case "page-verify-centre":
                Intent intent = new Intent(activity, VerifyActivity.class);
                intent.putExtra("eventCode", 3);
                activity.startActivity(intent);
                break;
            case "page-wallet":  // 我的钱包
                if (currentUser.getGender() == 1) {  // 女用户
                    activity.startActivity(new Intent(activity, FemaleMyAccountActivity.class));
                } else {  // 男用户
                    activity.startActivity(new Intent(activity, MyAccountActivity.class));
                }
                break;
            // Requires a param with a non-zero uid. The long uid is narrowed to int, and the
            // avatar and nickname are passed as empty strings.
            case "page-personal-detail":
                SystemMessageAttachment.SkipBean.ParamBean paramBean = skip.param;
                if (paramBean != null && paramBean.getUid() != 0L) {
                    PersonalDetailsActivity.start(activity, "", "", (int) skip.param.getUid(), 4);
                }
                break;
            // These six values go unchanged to MainActivity.startWithUrl, which receives the raw
            // internal_url string.
            case "page-message":
            case "page-date":
            case "page-home":
            case "page-home-new-user":
            case "page-dynamic":
            case "page-user-centre":  // 个人中心
                MainActivity.startWithUrl(activity, skip.internal_url);
                break;
        }
    }

    /**
     * setClickable(false) disables listeners left over from an earlier binding, because a view
     * that is not clickable does not fire its click listener. setOnClickListener makes a view
     * clickable again, so only views wired in this pass respond. ivPhoto and the action buttons
     * are reset through GONE visibility instead.
     */
    public void bind(SystemMessageAttachment attachment) {
        this.attachment = attachment;
        ivPhoto.setVisibility(View.GONE);
        tvIntent.setVisibility(View.GONE);
        llAction.setVisibility(View.GONE);
        ivAvatar.setClickable(false);
        tvTips.setClickable(false);
        tvIntent.setClickable(false);
        itemView.setClickable(false);
        System.out.println("====" + JSON.toJSONString(attachment));

        String content = attachment.getTitle();
        // The title may carry markup, which ColorTextUtil turns into styled text.
        tvTitle.setText(ColorTextUtil.buildColoredText(content));

        // getTime is in seconds; multiplying by 1000L converts to milliseconds in long arithmetic,
        // so a value such as 1700000000 becomes 1700000000000 without int overflow.
        String dataString = DateUtils.formatRelativeDay(attachment.getTime() * 1000L, false);
        tvTime.setText(dataString);

        SystemMessageAttachment.User user = attachment.getUser();

        // With an avatar, the full URL is loaded with 5-unit rounded corners and the type icon as
        // placeholder, and a tap opens the profile. Without one, only the icon loads and the
        // avatar stays non-clickable unless a branch below sets a listener.
        if (user != null && !TextUtils.isEmpty(user.avatar)) {
            Glide.with(App.getInstance()).load(UrlUtils.toFullUrl(user.avatar))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                    .apply(RequestOptions.placeholderOf(SysMsgHelper.getSessionIcon(attachment.getType()))).into(ivAvatar);

            ivAvatar.setOnClickListener(view -> onHeaderClick(user, view));
        } else {
            Glide.with(App.getInstance()).load(SysMsgHelper.getSessionIcon(attachment.getType())).into(ivAvatar);
        }

        int type = attachment.getType();
        int actionType = attachment.getActionType();

        // The returns in case 101 and the breaks elsewhere have the same effect, since nothing
        // follows the switch.
        switch (type) {
            case 101:
                switch (actionType) {
                    // These notices only rewire the avatar; no label is shown and the row stays
                    // non-clickable.
                    case 10101:
                    case 10102:
                    case 10103:
                    case 10107:
                        ivAvatar.setOnClickListener(view -> onNoticeAvatarClick(user, view));
                        return;
                    // Both codes show the wallet label and open the gender-specific account page
                    // on a row tap.
                    case 10104:
                    case 10105:
                        tvIntent.setVisibility(View.VISIBLE);
                        tvIntent.setText(R.string.system_message_wallet);
                        itemView.setOnClickListener(this::openWallet);
                        return;
                    case 10106:
                        tvIntent.setVisibility(View.VISIBLE);
                        tvIntent.setText(R.string.system_message_customer_service);
                        itemView.setOnClickListener(this::openServiceChat);
                        return;
                    // Action codes not listed under type 101 use the attachment's skip data, if
                    // any.
                    default:
                        bindSkipAction();
                        return;
                }
            // These four types share the "look" label. When bindSkipAction finds a skip, its
            // content text replaces the label.
            case 103:
            case 108:
            case 109:
            case 111:
                tvIntent.setVisibility(View.VISIBLE);
                tvIntent.setText(R.string.system_message_look);
                if (actionType == 10301) {
                    itemView.setOnClickListener(this::openDynamicDetailFromLook);
                } else if (actionType == 10802
                        || actionType == 10803
                        || actionType == 10801
                        || actionType == 10307) {
                    itemView.setOnClickListener(this::openDynamicDetail);  // 动态相关的点击进入动态详情
                } else if (actionType == 10901) {
                    itemView.setOnClickListener(view -> openPersonalDetailsFromLike(user, view));
                } else if (actionType == 10302
                        || actionType == 10303
                        || actionType == 10304
                        || actionType == 10306) {
                    // The no-op listener makes the row absorb taps without navigating.
                    itemView.setOnClickListener(view -> onEmptyClick(view));
                } else {
                    bindSkipAction();
                }
                // Runs after every branch above, so for these types the avatar always uses
                // onPhotoAvatarClick in place of the header listener.
                ivAvatar.setOnClickListener(view -> onPhotoAvatarClick(user, view));
                break;
            case 105:
                if (actionType == 10501) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_invite_appraise);
                    ivAvatar.setOnClickListener(view -> onAppraiseAvatarClick(user, view));
                    itemView.setOnClickListener(view -> openPersonalDetails(user, view));
                } else if (actionType == 10502) {  // 可申诉：显示申诉按钮
                    llAction.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                    tvPositive.setVisibility(View.VISIBLE);
                    tvPositive.setText(R.string.system_message_receive_appraise_appeal);
                    // The tag lets showAppealDialog confirm that the tap belongs to the attachment
                    // currently bound.
                    tvPositive.setTag(this.attachment);
                    tvPositive.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    tvPositive.setBackgroundResource(R.drawable.shape_appeal_normal_bg);
                    tvPositive.setOnClickListener(appealClickListener);
                    tvNegative.setVisibility(View.GONE);
                } else if (actionType == 10503) {  // 已申诉
                    llAction.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                    tvPositive.setVisibility(View.GONE);
                    tvNegative.setVisibility(View.VISIBLE);
                    tvNegative.setText(R.string.system_message_receive_appraise_appealed);
                    // The appealed state shows a grey badge with no click action.
                    tvNegative.setOnClickListener(null);
                    tvNegative.setTextColor(ContextCompat.getColor(activity, R.color.black_6E333333));
                    tvNegative.setBackgroundResource(R.drawable.shape_appeal_bg);
                } else {
                    bindSkipAction();
                }
                break;
            case 106:
                // Each actionType of type 106 wires a different target; codes not listed fall back
                // to the skip data.
                if (actionType == 10603) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_renewal);
                    itemView.setOnClickListener(this::openVipPage);
                } else if (actionType == 10605) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_auth_center);
                    itemView.setOnClickListener(this::openVerifyCentre);
                } else if (actionType == 10602) {  // 复制编号
                    itemView.setOnClickListener(this::copyTitleCode);
                } else if (actionType == 10606) {
                    ivAvatar.setOnClickListener(view -> onTaskAvatarClick(user, view));
                } else if (actionType == 10610) {
                    // The image is loaded as a GIF with a placeholder and 4-unit corners, and the
                    // view radii are set to 4dp to match. Tapping opens the viewer only when the
                    // URL is non-empty.
                    ivPhoto.setVisibility(View.VISIBLE);
                    final String image = this.attachment.getImage();
                    Glide.with(App.getInstance())
                            .asGif()
                            .load(image)
                            .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                            .into(ivPhoto);
                    ivPhoto.setTopLeftRadius(DisplayUtils.dp2px(4f))
                            .setBottomLeftRadius(DisplayUtils.dp2px(4f))
                            .setTopRightRadius(DisplayUtils.dp2px(4f))
                            .setBottomRightRadius(DisplayUtils.dp2px(4f));
                    if (!TextUtils.isEmpty(image)) {
                        ivPhoto.setOnClickListener(view -> openImageViewer(image, view));
                    }
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_customer_service);
                    // Only the label opens the service chat here; the row itself has no listener.
                    tvIntent.setOnClickListener(this::openServiceChatFromButton);
                } else if (actionType == 11001
                        || actionType == 11002
                        || actionType == 11003
                        || actionType == 11007) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_look);
                    itemView.setOnClickListener(this::openMyDynamic);
                } else {
                    bindSkipAction();
                }
                break;
            case 107:
                if (!TextUtils.isEmpty(this.attachment.getAccount())) {  // 显示可复制的账号
                    llAction.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setTextColor(activity.getResources().getColor(R.color.red_dialog_text));
                    tvTips.setText(this.attachment.getAccount());
                    tvTips.setOnClickListener(this::copyAccount);
                }
                // The buttons are hidden whether or not the account row is shown, so only tvTips
                // can appear in the action row.
                tvPositive.setVisibility(View.GONE);
                tvNegative.setVisibility(View.GONE);
                tvIntent.setVisibility(View.VISIBLE);
                tvIntent.setText(R.string.system_message_look);
                itemView.setOnClickListener(view -> openPersonalProfile(user, view));
                // Replaces the header listener set earlier, so in type 107 an avatar tap does
                // nothing while a row tap opens the profile.
                ivAvatar.setOnClickListener(view -> onIgnoredClick(view));
                break;
            // Other types show only the title, time and avatar.
            default:
                break;
        }
    }

    /**
     * With no skip or an empty internal_url, it returns, and the row keeps no label and no click.
     * Otherwise the label shows skip.content, and the row tap passes the captured skip to
     * handleSkip.
     */
    public final void bindSkipAction() {
        SystemMessageAttachment.SkipBean skip = attachment.getSkip();
        if (skip == null || TextUtils.isEmpty(skip.internal_url)) {
            return;
        }

        tvIntent.setVisibility(View.VISIBLE);
        tvIntent.setText(skip.content);

        itemView.setOnClickListener(view -> onSkipClick(skip, view));
    }


    /**
     * Invoked only after the user confirms the appeal dialog, and it receives the holder's
     * currently bound attachment.
     */
    public interface AppealListener {
        void onAppeal(SystemMessageAttachment attachment);
    }

}
