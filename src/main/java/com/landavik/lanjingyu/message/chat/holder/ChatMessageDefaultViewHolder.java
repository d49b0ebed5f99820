/*
 * Binds one chat message into a row that shows a time header, an avatar on the incoming or
 * outgoing side, send status and a content frame that subclasses fill. bindMessage updates the
 * time, then picks the side by message direction: incoming rows fetch the sender's profile once
 * and cache it on the holder, while outgoing rows show the local user's avatar and the send state.
 * Subclasses add their own view to flContent in their constructor and call super.bindMessage
 * before filling it. Clicks are passed on to the adapter's action listener.
 */
package com.landavik.lanjingyu.message.chat.holder;

import user.UserManager;

import app.util.ImageLoader;
import app.util.UrlUtils;
import app.util.PrefsStore;

import app.login.NimLoginHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.message.chat.conversation.ChatConversationFragment;

import app.chat.DateUtils;

/**
 * Base holder for chat rows; the adapter and the activity are captured once per holder, while
 * message and nimUserInfo change or are filled in as the holder is rebound.
 */
public class ChatMessageDefaultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_start_avatar)
    public ImageView ivStartAvatar;
    @BindView(R.id.iv_end_avatar)
    public ImageView ivEndAvatar;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_failed)
    public ImageView ivFailed;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.ll_body)
    public LinearLayout llBody;

    /**
     * Local user's profile, looked up once when the holder is built from the uid stored under
     * "uid" (0 when absent); it may be null, so outgoing avatars are skipped then.
     */
    public UserInfo userInfo;
    public IMMessage message;
    /**
     * Peer profile cached after the first fetch, so later binds of this holder reuse it and skip
     * the network lookup.
     */
    public NimUserInfo nimUserInfo;
    public ChatMessageAdapter adapter;
    public ChatMessageActivity context;

    public ChatMessageDefaultViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.context = adapter.getActivity();
        ButterKnife.bind(this, itemView);
        // Requires the views above to be bound already, since the adapter's activity and the bound
        // views are used by every later bind.
        userInfo = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
    }

    public void bindMessage(IMMessage message) {
        this.message = message;
        updateTime();
        // The side must be laid out before the avatar and status are set, because setLeftLayout
        // and setRightLayout reset visibilities that the later steps may turn back on.
        if (isIncoming()) {
            setLeftLayout();
            if (nimUserInfo == null) {
                // Asynchronous lookup keyed by the session id; the result arrives in
                // onUserInfoLoaded, which stores it and draws the avatar only when it is non-null.
                NimLoginHelper.fetchUserInfo2(message.getSessionId(), nimUserInfo -> onUserInfoLoaded(nimUserInfo));
            } else {
                updateAvatar(nimUserInfo);
            }
        } else {
            setRightLayout();
            if (userInfo != null) {
                loadAvatar(userInfo.getAvatar(), ivEndAvatar);
            }
            // Runs after setRightLayout, which hides tvStatus; only the success case turns it back
            // on, so failed or sending rows never show a read label.
            updateSendStatus();
        }
    }

    public boolean isIncoming() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    private void updateSendStatus() {
        MsgStatusEnum status = message.getStatus();
        // Each case sets progress and ivFailed explicitly because a recycled holder may still show
        // the previous message's state.
        switch (status) {
            case fail:
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.VISIBLE);
                // Tapping the failure icon asks the adapter's listener to resend this message;
                // nothing happens when no listener is set.
                ivFailed.setOnClickListener(v -> onFailedClick(v));
                break;
            case sending:
                progress.setVisibility(View.VISIBLE);
                ivFailed.setVisibility(View.GONE);
                break;
            case success:
                tvStatus.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.GONE);
                // Read receipts only decide the label text and colour: read shows the grey label,
                // unread the green one.
                if (message.isRemoteRead()) {
                    tvStatus.setText(
                            R.string.chat_status_read);  //消息接收方已经读过消息时，显示“已读”
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                } else {
                    tvStatus.setText(
                            R.string.chat_status_unread); //  对方没有读该消息时，显示"未读"
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.green_02C25D));
                }
                break;
            // Any other status hides both the spinner and the failure icon and leaves tvStatus as
            // the layout left it.
            default:
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.GONE);
                break;
        }
    }

    private void onUserInfoLoaded(NimUserInfo nimUserInfo) {
        this.nimUserInfo = nimUserInfo;
        if (nimUserInfo != null) {
            updateAvatar(nimUserInfo);
        }
    }

    /**
     * Ignored when the holder has no activity; otherwise opens the profile screen with the peer's
     * avatar, name and the uid taken from the profile.
     */
    private void onAvatarClick(NimUserInfo nimUserInfo, int userId, View v) {
        if (context == null) {
            return;
        }
        PersonalDetailsActivity.start(context, nimUserInfo.getAvatar(), nimUserInfo.getName(), userId, 3,
                false, -1, 50);
    }

    private void onFailedClick(View v) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getActionListener();
        if (listener != null) {
            listener.onMessageResend(message);
        }
    }

    /**
     * The view must sit inside a FrameLayout, or the cast of its layout params fails.
     */
    public final void setGravity(View view, int gravity) {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
    }

    public final void updateAvatar(NimUserInfo nimUserInfo) {
        // When the activity's officialFlag is 1, a fixed service icon replaces the loaded avatar,
        // but the click target below is still set up.
        if (context.officialFlag == 1) {
            ivStartAvatar.setImageResource(R.mipmap.icon_service);
        } else {
            loadAvatar(nimUserInfo.getAvatar(), ivStartAvatar);
        }
        int userId = NimLoginHelper.getUserUid(nimUserInfo);
        // A uid of 0 from the profile means no click listener is attached to the avatar.
        if (userId != 0) {
            ivStartAvatar.setOnClickListener(v -> onAvatarClick(nimUserInfo, userId, v));
        }
    }

    /**
     * Aligns the bubble to the start edge; the opposite rule is removed first because a recycled
     * row may still carry the end rule from an outgoing message.
     */
    public void setLeftLayout() {
        ivStartAvatar.setVisibility(View.VISIBLE);
        ivEndAvatar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);

        tvStatus.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        ivFailed.setVisibility(View.GONE);
    }

    /**
     * The adapter decides which messages carry a time header; when one does, the message time is
     * shown as a relative day.
     */
    public final void updateTime() {
        boolean hasTime = adapter.isTimeTip(message);
        if (hasTime) {
            tvTime.setVisibility(View.VISIBLE);
            String timeShow = DateUtils.formatRelativeDay(message.getTime(), false);
            tvTime.setText(timeShow);
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of setLeftLayout for outgoing rows; progress and ivFailed are left to
     * updateSendStatus.
     */
    public void setRightLayout() {
        ivStartAvatar.setVisibility(View.INVISIBLE);
        ivEndAvatar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        tvStatus.setVisibility(View.GONE);
    }

    /**
     * Writes the size into each view's existing layout params and sets them back so the new size
     * is applied; every view passed must already have layout params.
     */
    public void setViewsSize(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Swaps any url found in the shared avatarUrls list for avatarBaseUrl (the first match wins),
     * then resolves it to a full url and loads it with the default avatar options.
     */
    public final void loadAvatar(String url, ImageView imageView) {
        // Known avatar urls are replaced by the shared base avatar
        for (String avatarUrl : ChatConversationFragment.avatarUrls) {
            if (url.equals(avatarUrl)) {
                url = ChatConversationFragment.avatarBaseUrl;
                break;
            }
        }
        Glide.with(App.getInstance())
                .load(UrlUtils.toFullUrl(url))
                .apply(ImageLoader.defaultAvatarOptions())
                .into(imageView);
    }

    /**
     * Asks the messaging SDK to download the attachment, or only its thumbnail when thumb is true;
     * messages without a file attachment are skipped.
     */
    public void downloadAttachment2(boolean thumb) {
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, thumb);
        }
    }
}
