/*
 * Displays a voice message bubble whose width grows with the clip length, with a duration label,
 * an unread dot and a playback animation. Playback is delegated to a MessageCallback taken from
 * the adapter, which reports start, progress and stop to this holder's progressListener. Each
 * callback checks that the message uuid matches the tag on tvTime, so events for another message
 * are ignored once the holder is rebound. bindAudioAttachment sizes the bubble, writes that tag,
 * then either attaches the listener and animates (this message is playing) or detaches it and
 * resets. A click plays outgoing or already downloaded audio, and otherwise starts a download.
 */
package com.landavik.lanjingyu.message.chat.holder;

import app.util.DateUtils;
import app.util.ScreenUtils;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.InputPanel;

import presenter.MessageCallback;

public class ChatMessageAudioViewHolder extends ChatMessageDefaultViewHolder implements View.OnClickListener {

    public FrameLayout flAudio; // 气泡layout

    public ImageView ivAnimation;

    public TextView tvTime;

    public View vRead;

    /**
     * Taken once from the adapter in the constructor. onClick does nothing at all while it is
     * null.
     */
    public MessageCallback player;

    /**
     * 长按
     *
     * @param adapter  处理长按操作
     */
    private boolean onAudioLongClick(ChatMessageAdapter adapter, View v) {
        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageRevoke(message);
        }

        // Returning true consumes the long press so the click handler that starts playback does
        // not also fire.
        return true;
    }

    public ChatMessageAudioViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);

        View contentView = View.inflate(context, R.layout.chat_message_item_audio, null);

        flAudio = contentView.findViewById(R.id.fl_audio);
        ivAnimation = contentView.findViewById(R.id.iv_animation);
        tvTime = contentView.findViewById(R.id.tv_time);
        vRead = contentView.findViewById(R.id.v_read);

        flContent.addView(contentView);
        player = adapter.getMessageCallback();

        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(v -> onAudioLongClick(adapter, v));
    }

    public final boolean isSameUuid(String uuid) {
        // The tag is the uuid written by bindAudioAttachment. This returns true only for a
        // non-empty uuid equal to that tag.
        String tag = tvTime.getTag().toString();
        return !(TextUtils.isEmpty(uuid) || !uuid.equals(tag));
    }

    /**
     * duration is in seconds. For durations up to maxDuration the width follows an arctangent
     * curve from min to max. Example with screenMin 1080: min is 202 and max is 648, and 10
     * seconds gives atan(1) = π/4, so the factor is 0.5 and the width is 202 + 446 × 0.5 = 425.
     * Zero or negative durations give min, and durations above maxDuration give max.
     */
    public final int computeBubbleWidth(long duration, int maxDuration) {
        int maxBubbleWidth = getMaxBubbleWidth();
        int minBubbleWidth = getMinBubbleWidth();

        int width;
        if (duration <= 0) {
            width = minBubbleWidth;
        } else if (duration <= maxDuration) {
            // 宽度随时长按反正切曲线增长
            width = (int) (minBubbleWidth + (maxBubbleWidth - minBubbleWidth) * (2.0f / Math.PI) * Math.atan(duration / 10.0));
        } else {
            width = maxBubbleWidth;
        }

        // Final clamp keeps the result within [min, max] whichever branch produced it.
        if (width < minBubbleWidth) {
            width = minBubbleWidth;
        } else if (width > maxBubbleWidth) {
            width = maxBubbleWidth;
        }

        return width;
    }

    /**
     * 界面上的时间戳变化
     */
    public final void setDurationText(long timeInMills) {
        // A negative second count blanks the label. Otherwise the label is the seconds followed by
        // a double-quote mark, e.g. 7".
        long second = DateUtils.millisToSeconds(timeInMills);
        if (second >= 0) {
            tvTime.setText(second + "\"");
        } else {
            tvTime.setText("");
        }
    }

    public final void setAnimationBackground() {
        if (isIncoming())
            ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_left);
        else
            ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_right);
    }

    public final void resetAnimationIcon() {
        if (isIncoming())
            ivAnimation.setBackgroundResource(R.mipmap.left_03);
        else
            ivAnimation.setBackgroundResource(R.mipmap.right_03);
    }

    /**
     * Only animates when the background is an AnimationDrawable. stopAnimation replaces it with a
     * static icon, so a later start needs setAnimationBackground first, which onClick does.
     */
    public final void startAnimation() {
        if (ivAnimation.getBackground() instanceof AnimationDrawable)
            ((AnimationDrawable) ivAnimation.getBackground()).start();
    }

    public final void stopAnimation() {
        if (ivAnimation.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivAnimation.getBackground()).stop();

            resetAnimationIcon();
        }
    }

    //是否正在播放
    public boolean isPlayingMessage(MessageCallback callback, IMMessage imMessage) {
        // The playing message comes from the shared callback and is compared with isTheSame, not
        // by reference.
        if (callback.getPlayingMessage() != null) {
            if (callback.getPlayingMessage().isTheSame(imMessage)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 更新已读标记
     */
    public final void updateSendStatus() {
        // The dot stays visible until the message status is read. It is refreshed only from
        // setLeftLayout.
        if (message.getStatus() == MsgStatusEnum.read) {
            vRead.setVisibility(View.GONE);
        } else {
            vRead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener per holder. bindAudioAttachment compares the player's listener with this
     * instance, so it only detaches its own.
     */
    public MessageCallback.ProgressListener progressListener = new MessageCallback.ProgressListener() {
        @Override
        public void onProgress(MessageCallback.Playable audio, long position) {
            if (!isSameUuid(message.getUuid())) {
                return;
            }

            // Progress past the clip length is dropped, so the label never exceeds the duration.
            if (position > audio.getDuration()) {
                return;
            }

            setDurationText(position);
        }

        @Override
        public void onStart(MessageCallback.Playable audio) {
            if (!isSameUuid(message.getUuid())) {
                return;
            }
            startAnimation();
        }

        @Override
        public void onStop(MessageCallback.Playable audio) {
            if (!isSameUuid(message.getUuid())) {
                return;
            }

            // On stop the label goes back to the full length and the icon returns to its static
            // frame.
            setDurationText(audio.getDuration());
            stopAnimation();
        }
    };

    public final void bindAudioAttachment() {
        long duration = ((AudioAttachment) message.getAttachment()).getDuration();

        updateBubbleWidth(duration);

        // media status
        tvTime.setTag(message.getUuid());

        // The tag must be written before this branch, because the listener callbacks compare
        // against it.
        if (!isPlayingMessage(player, message)) {
            // Clearing only when the player's listener is this holder's own keeps a rebound holder
            // from detaching the listener of the holder that is actually playing.
            if (player.getProgressListener() != null && player.getProgressListener().equals(progressListener)) {
                player.setProgressListener(null);
            }
            setDurationText(duration);
            stopAnimation();
        } else {
            // Re-attaching when the holder is bound to the playing message lets progress and
            // animation continue after the list scrolls it back into view.
            player.setProgressListener(progressListener);
            startAnimation();
        }
    }

    /**
     * 更新气泡宽度
     */
    public final void updateBubbleWidth(long duration) {
        // Width is computed from whole seconds, and 4dp is added on top of the curve's result.
        long seconds = DateUtils.millisToSeconds(duration);
        int bubbleWidth = computeBubbleWidth(seconds, InputPanel.MAX_AUDIO_DURATION);
        ViewGroup.LayoutParams layoutParams = flAudio.getLayoutParams();
        layoutParams.width = (bubbleWidth + ScreenUtils.dp2px(context, 4));
        flAudio.setLayoutParams(layoutParams);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);

        long duration = ((AudioAttachment) message.getAttachment()).getDuration();
        long seconds = DateUtils.millisToSeconds(duration);

        // Provisional label; bindAudioAttachment overwrites it via setDurationText when the
        // message is not playing.
        tvTime.setText(seconds + "\"");

        bindAudioAttachment();
    }

    @Override
    public void setRightLayout() {
        super.setRightLayout();

        setGravity(ivAnimation, Gravity.END | Gravity.CENTER_VERTICAL);
        setGravity(tvTime, Gravity.END | Gravity.CENTER_VERTICAL);

        ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_right);

        flAudio.setBackgroundResource(R.drawable.shape_chat_send);
    }

    @Override
    public void setLeftLayout() {
        super.setLeftLayout();

        setGravity(ivAnimation, Gravity.START | Gravity.CENTER_VERTICAL);
        setGravity(tvTime, Gravity.START | Gravity.CENTER_VERTICAL);

        ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_left);

        flAudio.setBackgroundResource(R.drawable.shape_chat_receive);

        updateSendStatus();
    }

    /**
     * Both bubble bounds are fractions of ScreenUtil.screenMin: 0.6 for the maximum and 0.1875 for
     * the minimum.
     */
    public static int getMaxBubbleWidth() {
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    public static int getMinBubbleWidth() {
        return (int) (ScreenUtil.screenMin * 0.1875);
    }

    @Override
    public void onClick(View v) {
        if (player != null) {
            // Playback needs the audio to be local: either the message is not incoming, or its
            // attachment is transferred. An incoming attachment in any other state falls to the
            // download branch.
            if (message.getDirect() != MsgDirectionEnum.In
                    || message.getAttachStatus() == AttachStatusEnum.transferred
            ) {
                if (message.getStatus() != MsgStatusEnum.read) {
                    // Hides the unread dot on screen only; the message status is not changed here.
                    vRead.setVisibility(View.GONE);
                }

                // Sets the animated drawable before play so that startAnimation in onStart finds
                // an AnimationDrawable.
                setAnimationBackground();
                player.playDelayed(500, message, progressListener);
                player.setPlayingState(true, adapter, message);
            } else {
                // Only failed or untouched attachments are downloaded, so a click during a
                // transfer in progress does nothing.
                if (message.getAttachStatus() == AttachStatusEnum.fail || message.getAttachStatus() == AttachStatusEnum.def) {
                    NIMClient.getService(MsgService.class).downloadAttachment(message, false);
                }
            }
        }
    }
}
