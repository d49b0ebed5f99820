/*
 * Keeps the latest RecentContact of every IM session whose id starts with "sysmsg_" and turns them
 * into one row per configured message kind. Both the initial query and the recent-contact observer
 * feed onRecentContactsChanged. That method merges the contacts into the map and calls
 * refreshRows, which rebuilds the row list, posts the total unread count on the EventBus and hands
 * the rows to the adapter. The row holders read the same map when they bind. A tap clears the
 * unread counts of the whole session group before opening the message screen.
 */
package com.landavik.lanjingyu.message.system.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.event.UnreadCountBean;
import com.landavik.lanjingyu.fragment.BaseFragment;
import com.landavik.lanjingyu.message.chat.attachment.SystemMessageAttachment;
import com.landavik.lanjingyu.message.system.SystemMessageActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.DateUtils;
import app.chat.SysMsgHelper;
import app.util.MessageUtils;
import conversation.ConversationItem;

/**
 * The system tab of the messages screen: one row per system-message kind that has messages
 * (SysMsgHelper's kinds, each an IM session "sysmsg_1xxx"), with its icon, title, latest message,
 * time and unread count, newest first. A tap opens SystemMessageActivity on the sessions of that
 * kind's group and clears their unread counts.
 */
public class SystemConversationFragment extends BaseFragment {

    /**
     * Inflated once and kept, so the list and adapter survive if createView runs again.
     */
    public View rootView;
    public RecyclerView rvMessage;
    public View emptyView;
    public SystemConversationAdapter adapter;
    /**
     * The latest conversation of each system session, by session id.
     */
    public Map<String, RecentContact> contacts = new HashMap<>();
    /**
     * Kept so that onDestroy can pass the same instance back with false to unregister it.
     */
    public Observer<List<RecentContact>> recentContactObserver;

    /**
     * The argument is stored under "param" and is not read in this class.
     */
    public static SystemConversationFragment newInstance(String param) {
        SystemConversationFragment fragment = new SystemConversationFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The session id of a message kind: kind 105 is "sysmsg_1005".
     */
    public static String getSessionId(int msgType) {
        return "sysmsg_" + (msgType + 900);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_system_conversation, container, false);
            rvMessage = rootView.findViewById(R.id.rv_message);
            emptyView = rootView.findViewById(R.id.empty_view);
            adapter = new SystemConversationAdapter();
            rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMessage.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void initData() {
        recentContactObserver = this::onRecentContactsChanged;
        // The observer is registered before the query, so changes that arrive while the query runs
        // are merged too; both paths end in the same method.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A null result is tolerated: nothing is merged, but the rows are still refreshed,
                // so the empty view can appear.
                onRecentContactsChanged(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (recentContactObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        }
        super.onDestroy();
    }

    private void onRecentContactsChanged(List<RecentContact> changed) {
        if (changed != null) {
            for (RecentContact contact : changed) {
                // Null ids and ids without the "sysmsg_" prefix are skipped. A later contact for
                // the same id replaces the earlier one.
                if (contact.getContactId() != null && contact.getContactId().startsWith("sysmsg_")) {
                    // This class only adds or replaces entries and never removes them, so a kind
                    // keeps its row after its first message.
                    contacts.put(contact.getContactId(), contact);
                }
            }
        }
        refreshRows();
    }

    public final void refreshRows() {
        // Before createView there is no adapter; the contacts are still kept and are shown on the
        // next refresh.
        if (adapter == null) {
            return;
        }
        List<ConversationItem> rows = new ArrayList<>();
        int unread = 0;
        // A configured kind with no contact gets no row, and a contact whose session matches no
        // configured kind is neither shown nor counted.
        for (ConversationItem item : SysMsgHelper.getMsgTypeConfigs()) {
            if (contacts.containsKey(getSessionId(item.msgType))) {
                rows.add(item);
                unread += contacts.get(getSessionId(item.msgType)).getUnreadCount();
            }
        }
        // The total is posted on every refresh, even when unchanged, and covers only the kinds
        // that have rows.
        EventBus.getDefault().post(new UnreadCountBean(true, unread));
        // The comparator reads o2's time first, so newer rows sort to the top: times 200 and 100
        // put the 200 row first.
        Collections.sort(rows, (o1, o2) -> Long.compare(contacts.get(getSessionId(o2.msgType)).getTime(),
                contacts.get(getSessionId(o1.msgType)).getTime()));
        adapter.setData(rows);
        if (emptyView != null) {
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The sessions shown together with the given one: its SysMsgHelper group, or just itself.
     */
    public static ArrayList<String> getGroupSessionIds(String sessionId) {
        // The checks run in this order and the first match wins; a session in none of the groups
        // is shown alone.
        if (SysMsgHelper.isIncomeSysMsg(sessionId)) {
            return SysMsgHelper.getIncomeSysMsgIds();
        } else if (SysMsgHelper.isNotifySysMsg(sessionId)) {
            return SysMsgHelper.getDynamicSysMsgIds();
        } else if (SysMsgHelper.isNoticeSysMsg(sessionId)) {
            return SysMsgHelper.getRatingSysMsgIds();
        } else if (SysMsgHelper.isPublicSysMsg(sessionId)) {
            return SysMsgHelper.getPublicSysMsgIds();
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(sessionId);
        return ids;
    }

    public void openSession(ConversationItem item) {
        if (getActivity() == null) {
            return;
        }
        ArrayList<String> sessionIds = getGroupSessionIds(getSessionId(item.msgType));
        // Every session of the group is cleared, not only the tapped kind's, because the activity
        // is opened on all of them.
        for (String id : sessionIds) {
            NIMClient.getService(MsgService.class).clearUnreadCount(id, item.sessionType);
        }
        Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
        // The list goes under the key "sessionId" and the session type under SessionTypeEnum's
        // simple name; the activity has to read the same keys.
        intent.putStringArrayListExtra("sessionId", sessionIds);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), item.sessionType);
        startActivity(intent);
    }

    public class SystemConversationAdapter extends RecyclerView.Adapter<SystemConversationHolder> {
        public List<ConversationItem> items = new ArrayList<>();

        public void setData(List<ConversationItem> items) {
            // The list is replaced by reference and everything rebinds; there are no per-item
            // change notifications.
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SystemConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the chat conversation row layout, so the holder looks up the same view ids as
            // the chat rows.
            return new SystemConversationHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_conversation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SystemConversationHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class SystemConversationHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvUnread;

        public SystemConversationHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvUnread = itemView.findViewById(R.id.tv_unread_point);
        }

        public void bind(ConversationItem item) {
            // refreshRows makes rows only for kinds whose session id is in contacts, so this
            // lookup finds the contact the row was built from.
            RecentContact contact = contacts.get(getSessionId(item.msgType));
            ivAvatar.setImageResource(SysMsgHelper.getSessionIcon(item.msgType));
            tvName.setText(SysMsgHelper.getSessionTitle(item.msgType));
            // A system message shows its own title; other messages their usual preview.
            if (contact.getAttachment() instanceof SystemMessageAttachment) {
                tvContent.setText(((SystemMessageAttachment) contact.getAttachment()).getTitle());
            } else {
                tvContent.setText(MessageUtils.getRecentContentText(contact));
            }
            tvTime.setText(contact.getTime() > 0 ? DateUtils.formatRelativeDay(contact.getTime(), false) : "");
            int unread = contact.getUnreadCount();
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // The text is set even while the badge is hidden; above 99 it reads "99+".
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            itemView.setOnClickListener(v -> openSession(item));
        }
    }
}
