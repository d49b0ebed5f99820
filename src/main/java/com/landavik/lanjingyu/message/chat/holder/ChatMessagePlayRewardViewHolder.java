/*
 * Renders a play-type chat attachment as a card with a title, an icon and a reward button. The
 * button's label, background and click routing switch on a "clicked" flag in the message's local
 * extension. bindMessage reads the PlayAttachment and picks one of two listener sets. Every tap
 * goes to the adapter's MessageActionListener through onPlayAttachmentClick, with code 1 for the
 * reward button and 0 for the card body, and a long press asks the listener to revoke the message.
 */
package com.landavik.lanjingyu.message.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;

import java.util.Map;

public class ChatMessagePlayRewardViewHolder extends ChatMessageDefaultViewHolder {

    public final View rewardView;
    public TextView titleView;
    public ImageView iconView;
    public TextView rewardButton;

    public ChatMessagePlayRewardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // The card is inflated without a parent and then added to flContent, which comes from the
        // superclass; the play background is set on flContent, not on the card.
        rewardView = View.inflate(context, R.layout.chat_message_item_play_reward, null);
        titleView = rewardView.findViewById(R.id.tv_title);
        iconView = rewardView.findViewById(R.id.iv_icon);
        rewardButton = rewardView.findViewById(R.id.tv_reward);
        flContent.addView(rewardView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        // The cast relies on this holder being bound only to play attachments; a null attachment
        // returns before any listener, text or image is set.
        PlayAttachment attachment = (PlayAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        ChatMessageAdapter.MessageActionListener actionListener = adapter.getActionListener();
        Map<String, Object> localExtension = message.getLocalExtension();
        // A local extension whose viewType is "clicked" marks the reward as given: the button
        // loses its listener, leaving only the card's onRewardedClick, and shows "已打赏" on the
        // rewarded background. Any other value, or a null map, keeps the button active with "打赏她".
        if (localExtension != null && "clicked".equals(localExtension.get("viewType"))) {
            rewardButton.setOnClickListener(null);
            rewardView.setOnClickListener(v -> onRewardedClick(actionListener, message, attachment, v));
            rewardButton.setText("已打赏");
            rewardButton.setBackgroundResource(R.drawable.shape_chat_play_reward_bg);
        } else {
            rewardButton.setOnClickListener(v -> onRewardButtonClick(actionListener, message, attachment, v));
            rewardView.setOnClickListener(v -> onRootClick(actionListener, message, attachment, v));
            rewardButton.setText("打赏她");
            rewardButton.setBackgroundResource(R.drawable.shape_chat_play_no_reward_bg);
        }
        // The long press is bound in both states, so revoke stays reachable whether or not the
        // reward was given.
        rewardView.setOnLongClickListener(v -> onRootLongClick(actionListener, v));
        titleView.setText(attachment.getTitle());
        // Loading through the application instance ties the Glide request to the app's lifecycle
        // rather than to this view's host.
        Glide.with(App.getInstance()).load(attachment.getActionImg()).into(iconView);
    }

    /**
     * Code 1 tells the listener the reward button was tapped, while card taps pass 0; with a null
     * listener the tap does nothing.
     */
    public static void onRewardButtonClick(ChatMessageAdapter.MessageActionListener actionListener, IMMessage message, PlayAttachment attachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAttachmentClick(1, message, attachment);
        }
    }

    public static void onRootClick(ChatMessageAdapter.MessageActionListener actionListener, IMMessage message, PlayAttachment attachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAttachmentClick(0, message, attachment);
        }
    }

    /**
     * Revokes the holder's inherited message field rather than a passed-in message, and returns
     * true so the long press is consumed and no click follows it.
     */
    private boolean onRootLongClick(ChatMessageAdapter.MessageActionListener actionListener, View v) {
        if (actionListener != null) {
            actionListener.onMessageRevoke(message);
        }
        return true;
    }

    /**
     * Passes the same code 0 as onRootClick, so the listener sees a rewarded card tap exactly like
     * an unrewarded card-body tap.
     */
    public static void onRewardedClick(ChatMessageAdapter.MessageActionListener actionListener, IMMessage message, PlayAttachment attachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAttachmentClick(0, message, attachment);
        }
    }
}
