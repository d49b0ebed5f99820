/*
 * A RecyclerView adapter for a chat screen. It keeps an ordered list of IMMessage, maps each
 * message's type, or its custom attachment class, to a numbered holder type, and tracks which
 * messages show a time tip. Adding or inserting messages recomputes the tips across the whole list
 * through updateLatestMessage. That scan marks a message when it is the first one, or when it is
 * at least five minutes after the last marked one. Holders are built with the adapter itself so
 * they can reach its activity, listeners, flags and isTimeTip.
 */
package com.landavik.lanjingyu.message.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.message.chat.attachment.AccountAttachment;
import com.landavik.lanjingyu.message.chat.attachment.BizcardAttachment;
import com.landavik.lanjingyu.message.chat.attachment.CardAttachment;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;
import com.landavik.lanjingyu.message.chat.attachment.ProblemAttachment;
import com.landavik.lanjingyu.message.chat.attachment.SnapChatAttachment;
import com.landavik.lanjingyu.message.chat.attachment.StickerAttachment;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageAccountViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageAudioViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageBizcardViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageCardViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageDefaultViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageImageViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageLocationViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessagePlayRedViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessagePlayRewardViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessagePlayViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageProblemViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageStickerViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageTextViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageTipViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessageVideoViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import presenter.MessageCallback;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageDefaultViewHolder> {

    /**
     * Callbacks for user actions on a message, supplied by the caller at construction.
     */
    public interface MessageActionListener {

        void onMessageResend(IMMessage message);

        void onMessageLongClick(IMMessage message);

        void onAvatarClick(IMMessage message);

        void onPlayAttachmentClick(int event, IMMessage imMessage, PlayAttachment playAttachment);

        void onMessageRevoke(IMMessage message);

        void onMessageResendClick(IMMessage message);
    }

    public ChatMessageActivity activity;

    public MessageActionListener actionListener;

    /**
     * Display order. getItemViewType and onBindViewHolder index straight into this list by
     * position.
     */
    public List<IMMessage> messages;

    public int itemPadding;

    /**
     * UUIDs of the messages that show a time tip; updateLatestMessage clears and rebuilds this
     * set.
     */
    public Set<String> timeTipUuids;

    public boolean multiSelectMode = false;

    public boolean refreshing = false;

    /**
     * The last message that received a time tip in the latest scan, used as the reference time,
     * not necessarily the newest message.
     */
    public IMMessage latestMessage;

    public MessageCallback messageCallback;

    public ChatMessageAdapter(ChatMessageActivity activity,
                              MessageActionListener actionListener,
                              MessageCallback messageCallback) {
        this.activity = activity;
        this.actionListener = actionListener;
        this.messageCallback = messageCallback;
        this.itemPadding = activity.getResources().getDimensionPixelSize(R.dimen.chat_item_padding);
        this.messages = new ArrayList<>();
        this.timeTipUuids = new HashSet<>();
    }

    public ChatMessageActivity getActivity() {
        return activity;
    }

    public MessageActionListener getActionListener() {
        return actionListener;
    }

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public List<IMMessage> getData() {
        return messages;
    }

    public IMMessage getFirstMessage() {
        if (messages.isEmpty()) {
            return null;
        } else {
            return messages.get(0);
        }
    }

    /**
     * Scans backwards, so it returns the newest incoming message, or null if none exists.
     */
    public IMMessage getLastInMessage() {
        for (int index = messages.size() - 1; index >= 0; index--) {
            IMMessage message = messages.get(index);
            if (message.getDirect() == MsgDirectionEnum.In) {
                return message;
            }
        }

        return null;
    }

    public void addMessages(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }

        // Null is ignored, but an empty list still triggers the full recompute and refresh.
        this.messages.addAll(messages);
        updateLatestMessage(this.messages);
        notifyDataSetChanged();
    }

    public void appendMessage(IMMessage message) {
        if (message == null) {
            return;
        }

        addMessage(message);
        updateLatestMessage(this.messages);
        notifyDataSetChanged();
    }

    /**
     * Appends without recomputing tips or notifying; appendMessage does both after calling this.
     */
    public final void addMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        messages.add(message);
    }

    public void insertMessages(int index, List<IMMessage> messages) {
        if (messages == null) {
            return;
        }

        // The index must lie between 0 and the current size. Only the inserted range is notified;
        // for example, index 0 with 20 messages notifies positions 0 to 19.
        this.messages.addAll(index, messages);
        updateLatestMessage(this.messages);
        notifyItemRangeInserted(index, messages.size());
    }

    public void replaceMessage(IMMessage msg) {
        if (msg == null) {
            return;
        }

        // The first message with the same UUID is replaced at its own position. Without a match
        // nothing changes, and the tips are not recomputed.
        for (int position = 0; position < messages.size(); position++) {
            IMMessage message = messages.get(position);
            if (message.getUuid().equals(msg.getUuid())) {
                messages.remove(message);
                messages.add(position, msg);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void removeMessage(IMMessage msg) {
        if (messages.isEmpty() || msg == null) {
            return;
        }

        // Removes the first UUID match only, and neither notifies nor recomputes tips, so the
        // caller handles both.
        for (int pos = 0; pos < messages.size(); pos++) {
            IMMessage message = messages.get(pos);
            if (message.getUuid().equals(msg.getUuid())) {
                messages.remove(message);
                break;
            }
        }
    }

    public void updateLatestMessage(List<IMMessage> data) {
        // Clearing first makes the set reflect only the list passed in, and resetting
        // latestMessage makes the first message always get a tip.
        timeTipUuids.clear();
        latestMessage = null;
        for (IMMessage message : data) {
            // Each message is compared with the last marked one, not with its neighbour. For
            // example, times 0, 4, 6 and 9 minutes give tips at 0 and 6, because 9 is only 3
            // minutes after 6.
            if (checkTimeTip(message, latestMessage)) {
                latestMessage = message;
            }
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        notifyDataSetChanged();
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        notifyDataSetChanged();
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    @Override
    @NonNull
    public ChatMessageDefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same item layout without a parent; the holder subclass decides
        // how the message is bound.
        View view = View.inflate(activity, R.layout.chat_message_item, null);
        // These numbers must match those returned by getItemViewType; any other value falls back
        // to the default holder.
        switch (viewType) {
            case 1:
                return new ChatMessageTextViewHolder(view, this);
            case 2:
                return new ChatMessageStickerViewHolder(view, this);
            case 3:
                return new ChatMessageAudioViewHolder(view, this);
            case 4:
                return new ChatMessageImageViewHolder(view, this);
            case 5:
                return new ChatMessageVideoViewHolder(view, this);
            case 6:
                return new ChatMessageLocationViewHolder(view, this);
            case 7:
                return new ChatMessageSnapChatViewHolder(view, this);
            case 8:
                return new ChatMessageTipViewHolder(view, this);
            case 9:
                return new ChatMessageAccountViewHolder(view, this);
            case 10:
                return new ChatMessagePlayViewHolder(view, this);
            case 11:
                return new ChatMessagePlayRewardViewHolder(view, this);
            case 12:
                return new ChatMessagePlayRedViewHolder(view, this);
            case 13:
                return new ChatMessageCardViewHolder(view, this);
            case 14:
                return new ChatMessageProblemViewHolder(view, this);
            case 15:
                return new ChatMessageBizcardViewHolder(view, this);
            default:
                return new ChatMessageDefaultViewHolder(view, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageDefaultViewHolder holder, int position) {
        IMMessage message = messages.get(position);
        holder.bindMessage(message);

        // The last row also gets bottom padding, so the newest message does not touch the list's
        // edge.
        if (position == getItemCount() - 1) { // 最后一项间距 + 底部空间 padding top
            holder.itemView.setPadding(0, itemPadding, 0, itemPadding);
        } else { // 非最后一项 padding top
            holder.itemView.setPadding(0, itemPadding, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = messages.get(position);
        switch (message.getMsgType()) {
            case text:
                return 1;
            case audio:
                return 3;
            case image:
                return 4;
            case video:
                return 5;
            case location:
                return 6;
            case tip:
                return 8;
            case custom:
                // Custom messages are resolved by attachment class in this order; an unrecognised
                // attachment maps to 0.
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof StickerAttachment) {
                    return 2;
                } else if (attachment instanceof SnapChatAttachment) {
                    return 7;
                } else if (attachment instanceof AccountAttachment) {
                    return 9;
                } else if (attachment instanceof PlayAttachment) {
                    PlayAttachment playAttachment = (PlayAttachment) attachment;
                    // Two specific action types get holders 11 and 12, and any other action type
                    // uses 10.
                    switch (playAttachment.getActionType()) {
                        case 10004:
                            return 11;
                        case 10005:
                            return 12;
                        default:
                            return 10;
                    }
                } else if (attachment instanceof CardAttachment) {
                    return 13;
                }  else if (attachment instanceof ProblemAttachment) {
                    return 14;
                } else if ((attachment instanceof BizcardAttachment)) {
                    return 15;
                }
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Set semantics make repeated adds or removes of the same UUID harmless.
     */
    public final void setTimeTip(IMMessage message, boolean show) {
        if (show) {
            timeTipUuids.add(message.getUuid());
        } else {
            timeTipUuids.remove(message.getUuid());
        }
    }

    /**
     * The interval is in milliseconds. Example: the reference is at 1,000,000 and this message at
     * 1,200,000, giving 200,000, which is under 300,000, so there is no tip and the reference
     * stays; a message at 1,300,000 gives 300,000 and gets a tip. A negative interval, from
     * out-of-order times, also counts as under five minutes.
     */
    public final boolean checkTimeTip(IMMessage message, IMMessage preMessage) {
        if (preMessage == null) {
            setTimeTip(message, true);
            return true;
        }

        long preTime = preMessage.getTime();
        long thisTime = message.getTime();
        long timeInterval = thisTime - preTime;

        if (timeInterval == 0) {
            setTimeTip(message, true);
            // A message with exactly the same time as the reference also gets a tip and becomes
            // the new reference.
            latestMessage = message;
            return true;
        }

        // 小于5分钟，不显示
        if (timeInterval < 5 * 60 * 1000) { // 5分钟
            setTimeTip(message, false);
            return false;
        }

        setTimeTip(message, true);
        return true;
    }

    public boolean isTimeTip(IMMessage message) {
        // Reliable only after updateLatestMessage has run on the current list; it returns false
        // for any UUID that was not marked.
        return timeTipUuids.contains(message.getUuid());
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
