/*
 * Keeps the messages tab's conversation list in step with the IM SDK. initData registers change
 * and delete observers and runs an initial recent-contact query, and every result is filtered to
 * person-to-person chats before it reaches ChatConversationAdapter. After each change
 * updateEmptyState toggles the empty view and posts the total unread count on EventBus. The
 * adapter's position 0 is a reminder row backed by header and refreshed in onResume. onDestroy
 * unregisters the same observer instances, and openChat and confirmDelete are public for the
 * adapter, which receives this fragment.
 */
package com.landavik.lanjingyu.message.chat.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.event.UnreadCountBean;
import com.landavik.lanjingyu.fragment.BaseFragment;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.MainDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiService;
import app.callback2.CancelableProgress;
import app.login.NimLoginHelper;
import app.msg.RecentSession;
import app.util.PrefsStore;
import network.ApiCallback;

/**
 * The chat list of the messages tab: the IM recent contacts, newest first, without the system
 * sessions (those are on the system tab). New messages move their conversation to the top. A tap
 * opens the chat and clears its unread count; a long press offers to delete the conversation.
 */
public class ChatConversationFragment extends BaseFragment {

    /**
     * Default avatars from the global config ("defaultAvatars"): chat rows show any of them as the
     * one base avatar ("defaultAvatar"). Read again each time the list is created.
     */
    public static String avatarBaseUrl = "";
    /**
     * Replaced rather than cleared on reload, and never null after loadDefaultAvatars.
     */
    public static List<String> avatarUrls = new ArrayList<>();

    public View rootView;
    public RecyclerView rvMessage;
    public View emptyView;
    public ChatConversationAdapter adapter;
    /**
     * Backs the adapter's reminder row at position 0; its visibility follows the notification
     * setting.
     */
    public RecentSession header = new RecentSession();
    /**
     * Held so registerObservers(false) can pass the very instances that were registered.
     */
    public Observer<List<RecentContact>> recentContactObserver;
    public Observer<RecentContact> contactDeletedObserver;
    public MainDialog deleteDialog;

    /**
     * The argument is stored under "param" in the fragment's arguments.
     */
    public static ChatConversationFragment newInstance(String param) {
        ChatConversationFragment fragment = new ChatConversationFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The view and adapter are built once per fragment instance; later calls return the cached
        // root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_conversation, container, false);
            rvMessage = rootView.findViewById(R.id.rv_message);
            emptyView = rootView.findViewById(R.id.empty_view);
            // Avatars load before the adapter is created, so the first rows already see them.
            loadDefaultAvatars();
            adapter = new ChatConversationAdapter(this, getActivity(), header);
            rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMessage.setAdapter(adapter);
        }
        return rootView;
    }

    public static void loadDefaultAvatars() {
        avatarBaseUrl = PrefsStore.getString2("defaultAvatar", "");
        String avatars = PrefsStore.getString2("defaultAvatars", "");
        List<String> urls = null;
        if (!TextUtils.isEmpty(avatars)) {
            // Malformed JSON is treated like a missing value: the result is an empty list, not an
            // exception.
            try {
                urls = JSON.parseArray(avatars, String.class);
            } catch (Exception e) {
                urls = null;
            }
        }
        avatarUrls = urls == null ? new ArrayList<>() : urls;
    }

    @Override
    public void initData() {
        // Observers are registered before the initial query, so changes arriving while it runs
        // still reach the adapter.
        registerObservers(true);
        queryRecentContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reminder row shows while the app may not post notifications.
        if (getActivity() != null && adapter != null) {
            // Only position 0 is refreshed, so the conversation rows are not redrawn.
            header.setVisible(!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    public final void registerObservers(boolean register) {
        // The observers are created on the first call whichever way it goes, so register and
        // unregister always pass the same objects.
        if (recentContactObserver == null) {
            recentContactObserver = contacts -> onRecentContactsChanged(contacts);
            contactDeletedObserver = contact -> onRecentContactDeleted(contact);
        }
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeRecentContactDeleted(contactDeletedObserver, register);
    }

    public final void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // The query answers asynchronously; the result code is not checked, and a null
                // list becomes empty in filterChats.
                if (adapter == null) {
                    return;
                }
                adapter.setData(filterChats(result));
                updateEmptyState();
            }
        });
    }

    /**
     * Changed conversations come in oldest first, so the newest ends on top.
     */
    private void onRecentContactsChanged(List<RecentContact> contacts) {
        if (adapter == null) {
            return;
        }
        List<RecentContact> chats = filterChats(contacts);
        // Example: contacts with times 300, 100 and 200 reach the adapter as 100, 200, 300.
        Collections.sort(chats, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
        adapter.addContacts(chats);
        updateEmptyState();
    }

    private void onRecentContactDeleted(RecentContact contact) {
        if (adapter == null || contact == null) {
            return;
        }
        adapter.removeContact(contact);
        updateEmptyState();
    }

    /**
     * Keeps one-to-one chats with people; system sessions ("sysmsg_…") are left out.
     */
    public static List<RecentContact> filterChats(List<RecentContact> contacts) {
        List<RecentContact> chats = new ArrayList<>();
        if (contacts == null) {
            return chats;
        }
        for (RecentContact contact : contacts) {
            String id = contact.getContactId();
            // Example: a P2P contact with id "sysmsg_x" and any team session are dropped, while a
            // P2P contact with an ordinary id is kept.
            if (id == null || id.startsWith("sysmsg_") || contact.getSessionType() != SessionTypeEnum.P2P) {
                continue;
            }
            chats.add(contact);
        }
        return chats;
    }

    public final void updateEmptyState() {
        if (emptyView == null) {
            return;
        }
        // Position 0 is the reminder row, not a conversation.
        boolean empty = adapter.getItemCount() <= 1;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        int unread = 0;
        // The unread total sums every conversation in the adapter: counts of 2 and 3 post 5. It is
        // sent after each list change.
        for (RecentContact contact : adapter.getData()) {
            unread += contact.getUnreadCount();
        }
        EventBus.getDefault().post(new UnreadCountBean(false, unread));
    }

    /**
     * Opens the chat with the conversation's peer. The service account opens as the service chat
     * (uid -4), everyone else with the app uid from the IM profile.
     */
    public void openChat(RecentContact contact) {
        if (getActivity() == null) {
            return;
        }
        String sessionId = contact.getContactId();
        // Unread is cleared in the SDK before the chat screen starts.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, contact.getSessionType());
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), contact.getSessionType());
        // The service account's id comes from stored preferences and is compared with the tapped
        // contact.
        String serviceId = PrefsStore.getString2("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
        if (sessionId.equals(serviceId)) {
            intent.putExtra("name", PrefsStore.getString2("serviceTitle", "客服"));
            intent.putExtra("uid", -4L);
        } else {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
            // Without a cached IM profile, the name falls back to the nickname carried by the
            // conversation.
            intent.putExtra("name", userInfo != null ? userInfo.getName() : contact.getFromNick());
            intent.putExtra("uid", (long) NimLoginHelper.getUserUid(userInfo));
            // as every other opener does: the chat opens with the peer's popup info (its message quota)
            ApiService.getInstance().fetchVisitorPopups(NimLoginHelper.getUserUid(userInfo))
                    .subscribe(popups -> {
                        // The chat screen starts inside the success callback, so it opens only
                        // after the popups arrive, carrying them as JSON under "chattimes".
                        intent.putExtra("chattimes", JSON.toJSONString(popups));
                        startActivity(intent);
                    }, new ApiCallback("/c3/kzpi/dpo-mtvo-owgpz"));
            // Returning here keeps the screen from being started a second time below.
            return;
        }
        startActivity(intent);
    }

    public void confirmDelete(RecentContact contact) {
        if (getActivity() == null) {
            return;
        }
        // A new dialog is made for each request and kept in deleteDialog.
        deleteDialog = new MainDialog(getActivity());
        deleteDialog.showTitle("删除该聊天");
        deleteDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int progress) {
                // The listener's onProgress deletes the conversation from the SDK and removes the
                // row at once, then recounts unread and the empty state; cancel does nothing.
                NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                adapter.removeContact(contact);
                updateEmptyState();
            }

            @Override
            public void cancel() {
            }
        });
        deleteDialog.show();
    }
}
