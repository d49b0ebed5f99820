/*
 * Fills a conversation row from a RecentContact and routes its tap and long press to the
 * ChatConversationFragment behind the row's adapter. The fragment is looked up at click time
 * through getBindingAdapter rather than stored. A row that is no longer bound, or is bound to
 * another adapter type, therefore ignores the gesture.
 */
package com.landavik.lanjingyu.message.chat.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.landavik.lanjingyu.R;

import app.chat.DateUtils;
import app.login.NimLoginHelper;
import app.util.MessageUtils;

/**
 * One conversation row: the peer's avatar and name (from the IM profile), a preview of the last
 * message, its time and the unread count. A tap opens the chat, a long press offers to delete
 * the conversation.
 */
public class ChatConversationViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvContent;
    public TextView tvTime;
    public TextView tvUnread;
    /**
     * The contact of the last bind, replaced on every bind.
     */
    public RecentContact contact;

    public ChatConversationViewHolder(@NonNull View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvName = itemView.findViewById(R.id.tv_name);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvUnread = itemView.findViewById(R.id.tv_unread_point);
    }

    public void bind(RecentContact contact) {
        this.contact = contact;
        // The profile name replaces the sender's nick as soon as it is known.
        tvName.setText(contact.getFromNick());
        NimLoginHelper.loadUserInfo(itemView.getContext(), contact.getContactId(), tvName, ivAvatar);
        tvContent.setText(MessageUtils.getRecentContentText(contact));
        // A time of zero or less leaves the field empty instead of formatting it.
        tvTime.setText(contact.getTime() > 0 ? DateUtils.formatRelativeDay(contact.getTime(), false) : "");
        int unread = contact.getUnreadCount();
        if (unread > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 150 unread shows "99+".
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(v -> {
            ChatConversationFragment fragment = getFragment();
            if (fragment != null) {
                fragment.openChat(contact);
            }
        });
        itemView.setOnLongClickListener(v -> {
            ChatConversationFragment fragment = getFragment();
            if (fragment != null) {
                fragment.confirmDelete(contact);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * The fragment the adapter of this row was made for.
     */
    public final ChatConversationFragment getFragment() {
        // Null when the row is not bound, when the adapter is not a ChatConversationAdapter, or
        // when that adapter's fragment is of another type.
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        if (adapter instanceof ChatConversationAdapter
                && ((ChatConversationAdapter) adapter).fragment instanceof ChatConversationFragment) {
            return (ChatConversationFragment) ((ChatConversationAdapter) adapter).fragment;
        }
        return null;
    }
}
