/*
 * Shows a red-packet style card from a custom attachment inside the base chat row. The card's
 * state comes from the message's local extension: once marked clicked it shows a status text, a
 * used background and no tap handler; otherwise a tap goes to the adapter's listener. A long press
 * on either state goes to the revoke handler.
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

public class ChatMessagePlayRedViewHolder extends ChatMessageDefaultViewHolder {

    public final View rootView;
    public ImageView avatarView;
    public TextView titleView;
    public TextView receivedView;

    public ChatMessagePlayRedViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        rootView = View.inflate(context, R.layout.chat_message_item_play_red, null);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        titleView = rootView.findViewById(R.id.tv_title);
        receivedView = rootView.findViewById(R.id.tv_received);

        // The card and the content frame's background are set once in the constructor; per-message
        // state is applied on the inflated root in bindMessage.
        flContent.addView(rootView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message) {
        super.bindMessage(message);
        PlayAttachment attachment = (PlayAttachment) message.getAttachment();
        if (attachment == null) return;
        // The listener is read at bind time and captured by the lambdas, so a listener set later
        // reaches this row only after it is rebound.
        ChatMessageAdapter.MessageActionListener listener = adapter.getActionListener();
        Map<String,Object> map= message.getLocalExtension();
        // A missing local extension, or any viewType other than "clicked", leaves the card in its
        // open, clickable state.
        if (map!=null&&"clicked".equals(map.get("viewType"))) {
            // A viewShowType of "2" selects the expired label; any other value shows the
            // already-claimed label.
            if ("2".equals(map.get("viewShowType"))){
                receivedView.setText("已过期");
            }else {
                receivedView.setText("已被领取");
            }
            // Clearing the click listener keeps a used card from being opened again after a
            // rebind.
            rootView.setOnClickListener(null);
            rootView.setBackgroundResource(R.mipmap.icon_chat_received_red);
            receivedView.setVisibility(View.VISIBLE);
        } else {
            rootView.setOnClickListener(v -> onRedClick(listener, message, attachment, v));
            rootView.setBackgroundResource(R.mipmap.icon_chat_red);
            receivedView.setVisibility(View.GONE);
        }
        rootView.setOnLongClickListener(v -> onRedLongClick(listener, v));
        titleView.setText(attachment.getTitle());
        Glide.with(App.getInstance()).load(attachment.getAvatar()).into(avatarView);
    }

    /**
     * Static, so it uses only its arguments; the first value passed to the listener is always 0
     * here.
     */
    public static void onRedClick(ChatMessageAdapter.MessageActionListener listener, IMMessage message,
            PlayAttachment attachment, View v) {
        if (listener != null) {
            listener.onPlayAttachmentClick(0, message, attachment);
        }
    }

    private boolean onRedLongClick(ChatMessageAdapter.MessageActionListener listener, View v) {
        if (listener != null) {
            // The push content is changed only when a listener exists, just before the message is
            // handed to the revoke handler; the handler returns true so no click follows.
            message.setPushContent("-1");
            listener.onMessageRevoke(message);
        }
        return true;
    }
}
