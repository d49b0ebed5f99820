// Stand-in for the NetEase IM SDK's services: login state, messages, conversations and profiles kept in this process.
package com.netease.nimlib.sdk.local;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance serves every service interface. Messages and conversations are kept per logged-in
 * account; observers get their events on the main thread. A one-to-one message sent here is also
 * put, unread, into the peer's store, which that account sees when it logs in on this device, and
 * the app's server puts in its system messages and those it sends for users (putSystemMessage,
 * putMessage); otherwise nothing reaches this device from other accounts (no server): receipts,
 * revokes by peers and custom notifications never arrive.
 */
public class LocalIm implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService,
        FriendService, MixPushService {
    private static final int CODE_NOT_LOGGED_IN = 1000;
    private static final int CODE_WRONG_TOKEN = 302;
    private static final int CODE_NO_FILE = 414;
    private static final int CODE_REVOKE_TOO_LATE = 508;
    private static final long REVOKE_LIMIT = 2 * 60 * 1000L;
    private static final LocalIm INSTANCE = new LocalIm();

    private static class Box {
        final List<LocalMessage> messages = new ArrayList<>();
        final Map<String, LocalContact> contacts = new LinkedHashMap<>();
        final Set<String> muted = new HashSet<>();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, LocalUser> users = new HashMap<>();
    private Context context;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;
    private long seq;
    private boolean noDisturb;
    private String noDisturbStart = "00:00";
    private String noDisturbStop = "00:00";

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> contactDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    public static LocalIm get() {
        return INSTANCE;
    }

    /** NIMClient.init: keeps the context and, with a complete LoginInfo, logs in at once. */
    public synchronized void init(Context context, LoginInfo info) {
        this.context = context == null ? null : context.getApplicationContext();
        if (info != null && !isEmpty(info.getAccount()) && !isEmpty(info.getToken())) {
            setLoggedIn(info.getAccount());
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized String getAccount() {
        return account;
    }

    // ---- observers ----

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Each observer still registered when the main thread gets to it receives the event. */
    private <T> void fire(List<Observer<T>> list, T event) {
        for (Observer<T> observer : list) {
            main.post(() -> {
                if (list.contains(observer)) {
                    observer.onEvent(event);
                }
            });
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(msgStatusObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        register(receiptObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        register(revokeObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(contactObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        register(contactDeletedObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notificationObservers, observer, register);
    }

    // ---- login ----

    private void setLoggedIn(String account) {
        this.account = account;
        chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
        if (!users.containsKey(account)) {
            users.put(account, new LocalUser(account));
        }
        // Observers get LOGINED at once, whereas the SDK first reports connecting and logging-in
        // states on the way there.
        setStatus(StatusCode.LOGINED);
    }

    private void setStatus(StatusCode status) {
        this.status = status;
        fire(statusObservers, status);
    }

    /** Any non-empty account and token are accepted; an empty one fails like a wrong token. */
    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return LocalFuture.failure(CODE_WRONG_TOKEN);
        }
        setLoggedIn(info.getAccount());
        return LocalFuture.success(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    // ---- messages ----

    private Box box() {
        String key = account == null ? "" : account;
        Box box = boxes.get(key);
        if (box == null) {
            box = new Box();
            boxes.put(key, box);
        }
        return box;
    }

    private static final Comparator<LocalMessage> ORDER = (a, b) -> a.getTime() != b.getTime()
            ? Long.compare(a.getTime(), b.getTime()) : Long.compare(a.seq, b.seq);

    private LocalMessage find(String uuid) {
        for (LocalMessage m : box().messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** Keeps a copy of the message (replacing an older copy with the same uuid) and returns it. */
    private LocalMessage store(LocalMessage message) {
        LocalMessage old = find(message.getUuid());
        if (old == null) {
            message.seq = ++seq;
        } else {
            message.seq = old.seq;
            box().messages.remove(old);
        }
        LocalMessage copy = message.copy(parser);
        box().messages.add(copy);
        return copy;
    }

    private List<LocalMessage> session(String sessionId, SessionTypeEnum type) {
        List<LocalMessage> list = new ArrayList<>();
        for (LocalMessage m : box().messages) {
            if (m.getSessionType() == type && m.getSessionId() != null && m.getSessionId().equals(sessionId)) {
                list.add(m);
            }
        }
        Collections.sort(list, ORDER);
        return list;
    }

    private List<IMMessage> copies(List<LocalMessage> list) {
        List<IMMessage> result = new ArrayList<>();
        for (LocalMessage m : list) {
            result.add(m.copy(parser));
        }
        return result;
    }

    /** Sets the message as the conversation's last one and counts it as unread when asked. */
    private void updateContact(LocalMessage stored, boolean countUnread) {
        updateContact(stored, countUnread, true);
    }

    private void updateContact(LocalMessage stored, boolean countUnread, boolean notify) {
        Box box = box();
        LocalContact contact = box.contacts.get(stored.getSessionId());
        if (contact == null) {
            contact = new LocalContact(stored.getSessionId(), stored.getSessionType());
            box.contacts.put(stored.getSessionId(), contact);
        }
        if (contact.getRecentMessageId() == null || stored.getUuid().equals(contact.getRecentMessageId())
                || stored.getTime() >= contact.getTime()) {
            contact.setLastMsg(stored);
        }
        if (countUnread) {
            contact.unreadCount++;
        }
        if (notify) {
            fireContact(contact);
        }
    }

    private void fireContact(LocalContact contact) {
        List<RecentContact> list = new ArrayList<>();
        list.add(contact.copy());
        fire(contactObservers, list);
    }

    private boolean isChatting(String sessionId) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || chattingAccount.equals(sessionId);
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * There is no server: a message sent while logged in is delivered at once (status success),
     * stored and shown in its conversation. A file attachment must be a file on this device.
     */
    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // resend is not read here. A resent message keeps its uuid, so store replaces its earlier
        // copy rather than adding a second one. The SDK uses the flag to mark a retry of a failed
        // message.
        LocalMessage m = (LocalMessage) message;
        if (m.getFromAccount() == null) {
            m.setFromAccount(account);
        }
        m.setTime(System.currentTimeMillis());
        int code = 200;
        if (status != StatusCode.LOGINED) {
            code = CODE_NOT_LOGGED_IN;
        } else if (m.getAttachment() instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) m.getAttachment();
            if (file.getPath() == null) {
                code = CODE_NO_FILE;
                m.setAttachStatus(AttachStatusEnum.fail);
            } else {
                if (file.getUrl() == null || file.getUrl().isEmpty()) {
                    file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                }
                m.setAttachStatus(AttachStatusEnum.transferred);
            }
        }
        m.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
        updateContact(store(m), false);
        if (code == 200 && m.getSessionType() == SessionTypeEnum.P2P && !m.getSessionId().equals(account)) {
            deliver(m.getSessionId(), m.received(parser), true);
        }
        fire(msgStatusObservers, message);
        return code == 200 ? LocalFuture.success(null) : LocalFuture.failure(code);
    }

    /** Stores the message on this device only; with notify it is handed to the receive observers. */
    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        LocalMessage m = (LocalMessage) message;
        if (m.getFromAccount() == null) {
            m.setFromAccount(m.getDirect() == MsgDirectionEnum.In ? m.getSessionId() : account);
        }
        if (m.getTime() == 0) {
            m.setTime(System.currentTimeMillis());
        }
        boolean unread = m.getDirect() == MsgDirectionEnum.In && m.getStatus() != MsgStatusEnum.read
                && (m.getConfig() == null || m.getConfig().enableUnreadCount) && !isChatting(m.getSessionId());
        updateContact(store(m), unread);
        if (notify) {
            List<IMMessage> list = new ArrayList<>();
            list.add(message);
            fire(receiveObservers, list);
        }
        return LocalFuture.success(null);
    }

    /**
     * Puts a message into another account's store as the server would: it waits there, unread if
     * so given, until that account logs in on this device.
     */
    private void deliver(String to, LocalMessage message, boolean unread) {
        String self = account;
        account = to;
        LocalMessage stored = store(message);
        updateContact(stored, unread, false);
        account = self;
    }

    /**
     * The server side: the app's server has its system account (the session's account) send a
     * custom message, given as its attachment's JSON, to an account: pushed at once when that
     * account is logged in here, else kept for it, unread.
     */
    public synchronized void putSystemMessage(String to, String sessionId, String attachment) {
        put(to, message(sessionId, sessionId, MsgDirectionEnum.In, attachment));
    }

    /**
     * The server side: the app's server sends a custom message for one account to another in their
     * one-to-one chat: the sender's copy is kept as sent, the receiver's as a system message is.
     */
    public synchronized void putMessage(String from, String to, String attachment) {
        LocalMessage sent = message(to, from, MsgDirectionEnum.Out, attachment);
        put(from, sent);
        put(to, sent.received(parser));
    }

    private LocalMessage message(String sessionId, String from, MsgDirectionEnum direct, String attachment) {
        LocalMessage m = new LocalMessage(sessionId, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.setFromAccount(from);
        m.setDirect(direct);
        m.setStatus(MsgStatusEnum.success);
        m.setTime(System.currentTimeMillis());
        m.setAttachment(send -> attachment);
        return m;
    }

    private void put(String to, LocalMessage m) {
        boolean in = m.getDirect() == MsgDirectionEnum.In;
        if (!to.equals(account)) {
            deliver(to, m, in);
            return;
        }
        LocalMessage stored = store(m);
        updateContact(stored, in && !isChatting(m.getSessionId()));
        List<IMMessage> list = new ArrayList<>();
        list.add(stored.copy(parser));
        fire(receiveObservers, list);
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        if (find(message.getUuid()) != null) {
            LocalMessage stored = store((LocalMessage) message);
            LocalContact contact = box().contacts.get(stored.getSessionId());
            if (contact != null && stored.getUuid().equals(contact.getRecentMessageId())) {
                contact.setLastMsg(stored);
                fireContact(contact);
            }
        }
    }

    @Override
    public synchronized void updateIMMessageStatus(IMMessage message) {
        LocalMessage stored = find(message.getUuid());
        if (stored != null) {
            stored.setStatus(message.getStatus());
            LocalContact contact = box().contacts.get(stored.getSessionId());
            if (contact != null && stored.getUuid().equals(contact.getRecentMessageId())) {
                contact.setMsgStatus(stored.getStatus());
                fireContact(contact);
            }
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        deleteChattingHistory(message, false);
    }

    /** The conversation then shows the newest message left in it. */
    @Override
    public synchronized void deleteChattingHistory(IMMessage message, boolean ignore) {
        LocalMessage stored = find(message.getUuid());
        if (stored == null) {
            return;
        }
        box().messages.remove(stored);
        LocalContact contact = box().contacts.get(stored.getSessionId());
        if (contact != null && stored.getUuid().equals(contact.getRecentMessageId())) {
            List<LocalMessage> left = session(stored.getSessionId(), stored.getSessionType());
            if (!left.isEmpty()) {
                contact.setLastMsg(left.get(left.size() - 1));
                fireContact(contact);
            }
        }
    }

    /** Own messages can be revoked within two minutes of sending; the stored copy is removed. */
    @Override
    public synchronized InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (status != StatusCode.LOGINED) {
            return LocalFuture.failure(CODE_NOT_LOGGED_IN);
        }
        if (System.currentTimeMillis() - message.getTime() > REVOKE_LIMIT) {
            return LocalFuture.failure(CODE_REVOKE_TOO_LATE);
        }
        // Only this account's copy is removed. A copy already delivered into a one-to-one peer's
        // store stays, whereas the SDK notifies the peer and revokes its copy as well.
        deleteChattingHistory(message, false);
        return LocalFuture.success(null);
    }

    /** Only files already on this device are there; anything else cannot be fetched (no server). */
    @Override
    public synchronized AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        boolean local = message.getAttachment() instanceof FileAttachment
                && ((FileAttachment) message.getAttachment()).getPath() != null;
        message.setAttachStatus(local ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        LocalMessage stored = find(message.getUuid());
        if (stored != null) {
            stored.setAttachStatus(message.getAttachStatus());
        }
        fire(msgStatusObservers, message);
        return local ? LocalFuture.success(null) : LocalFuture.failure(CODE_NO_FILE);
    }

    /** Sending finishes at once, so an upload is only ever cancelled while it is still marked as running. */
    @Override
    public synchronized InvocationFuture<Void> cancelUploadAttachment(IMMessage message) {
        if (message.getStatus() == MsgStatusEnum.sending && message.getAttachStatus() == AttachStatusEnum.transferring) {
            message.setAttachStatus(AttachStatusEnum.fail);
            message.setStatus(MsgStatusEnum.fail);
            updateIMMessage(message);
            fire(msgStatusObservers, message);
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                            int limit, boolean asc) {
        List<LocalMessage> all = session(anchor.getSessionId(), anchor.getSessionType());
        LocalMessage at = find(anchor.getUuid());
        List<LocalMessage> picked = new ArrayList<>();
        for (LocalMessage m : all) {
            boolean old = at != null ? ORDER.compare(m, at) < 0 : anchor.getTime() == 0 || m.getTime() < anchor.getTime();
            boolean newer = at != null ? ORDER.compare(m, at) > 0 : m.getTime() > anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD ? old : newer) {
                picked.add(m);
            }
        }
        if (picked.size() > limit) {
            picked = direction == QueryDirectionEnum.QUERY_OLD
                    ? picked.subList(picked.size() - limit, picked.size()) : picked.subList(0, limit);
        }
        List<IMMessage> result = copies(picked);
        if (!asc) {
            Collections.reverse(result);
        }
        return LocalFuture.success(result);
    }

    /** Messages of one type older than the anchor (time 0: all), newest first. */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<LocalMessage> picked = new ArrayList<>();
        List<LocalMessage> all = session(anchor.getSessionId(), anchor.getSessionType());
        for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
            LocalMessage m = all.get(i);
            if (m.getMsgType() == type && (anchor.getTime() == 0 || m.getTime() < anchor.getTime())) {
                picked.add(m);
            }
        }
        return LocalFuture.success(copies(picked));
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<LocalMessage> picked = new ArrayList<>();
        for (LocalMessage m : box().messages) {
            if (uuids.contains(m.getUuid())) {
                picked.add(m);
            }
        }
        return copies(picked);
    }

    /** The receipt would go to the peer's device; none comes back here. */
    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return status == StatusCode.LOGINED ? LocalFuture.success(null) : LocalFuture.failure(CODE_NOT_LOGGED_IN);
    }

    /** While a session is the chatting one its messages count as read. */
    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        if (!MSG_CHATTING_ACCOUNT_NONE.equals(chattingAccount) && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
            clearUnreadCount(chattingAccount, sessionType);
        }
    }

    /** Newest conversation first. */
    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (LocalContact contact : box().contacts.values()) {
            list.add(contact.copy());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return LocalFuture.success(list);
    }

    @Override
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalContact contact = box().contacts.get(account);
        if (contact != null && contact.unreadCount != 0) {
            contact.unreadCount = 0;
            fireContact(contact);
        }
    }

    /** Removes the conversation; its messages stay. */
    @Override
    public synchronized void deleteRecentContact(RecentContact contact) {
        if (contact != null && box().contacts.remove(contact.getContactId()) != null) {
            fire(contactDeletedObservers, contact);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (LocalContact contact : box().contacts.values()) {
            total += contact.unreadCount;
        }
        return total;
    }

    // ---- profiles ----

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    /** Answers with the profiles known on this device; there is no server to ask for others. */
    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String id : accounts) {
            if (users.containsKey(id)) {
                list.add(users.get(id));
            }
        }
        return LocalFuture.success(list);
    }

    /** The server side: the app's server registers an account's profile, as peers read it. */
    public synchronized void putProfile(String account, String name, String avatar, String extension) {
        if (!users.containsKey(account)) {
            users.put(account, new LocalUser(account));
        }
        LocalUser user = users.get(account);
        user.name = name;
        user.avatar = avatar;
        user.extension = extension;
    }

    /** Updates the logged-in account's profile, which every later getUserInfo of it returns. */
    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return LocalFuture.failure(CODE_NOT_LOGGED_IN);
        }
        LocalUser user = users.get(account);
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            String value = field.getValue() == null ? null : String.valueOf(field.getValue());
            // Only the name, avatar and extension are kept; any other field is dropped, whereas
            // the SDK also stores fields such as signature and gender.
            switch (field.getKey()) {
                case Name:
                    user.name = value;
                    break;
                case AVATAR:
                    user.avatar = value;
                    break;
                case EXTEND:
                    user.extension = value;
                    break;
            }
        }
        return LocalFuture.success(null);
    }

    // ---- friends, push ----

    /** NIM's own blacklist: nothing on this device adds to it (the app keeps its blacklist on its server). */
    @Override
    public boolean isInBlackList(String account) {
        return false;
    }

    @Override
    public synchronized boolean isNeedMessageNotify(String account) {
        return !box().muted.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) {
            box().muted.remove(account);
        } else {
            box().muted.add(account);
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized NoDisturbConfig getPushNoDisturbConfig() {
        return new NoDisturbConfig(noDisturb, noDisturbStart, noDisturbStop);
    }

    @Override
    public synchronized InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
        // Held once for the whole process, so every account shares it, and only
        // getPushNoDisturbConfig reads it; the SDK applies it to the account's push delivery.
        noDisturb = open;
        noDisturbStart = startTime;
        noDisturbStop = stopTime;
        return LocalFuture.success(null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
