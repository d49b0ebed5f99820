/*
 * Runs a one-to-one chat screen on the NIM SDK. It loads local history 20 messages at a time,
 * listens for incoming messages, read receipts, status changes and revokes, and either sends
 * outgoing messages or stores them locally. Sending is gated by shared counters (remainingCount,
 * freeMsgCount, selfMessageCount, peerMessageCount, freeQuotaLeft); the launching intent seeds
 * them, fetchChatPopups refreshes them, and sends and arrivals update them. fetchLookInfo and
 * applyDetail load the peer profile into detailBean and build the input panel, and most unlock
 * dialogs read detailBean, so that fetch must have finished first. Unlock and VIP flows chain pay
 * dialogs, activity results and a fresh fetchChatPopups, which can refetch the profile in turn.
 */
package com.landavik.lanjingyu.message.chat.activity;

import app.analytics.UmengAnalytics;
import app.api.ApiService;
import network.ApiCallback;
import app.callback2.CancelableProgress;
import app.chat.SysMsgHelper;
import app.config.StatusCodes;
import app.login.NimLoginHelper;
import app.util.AppFeatureHelper;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import chat.session.ChatContext;
import chat.session.MessageListener;

import pay.PayHelper;

import presenter.MessageCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import state.GuestState;

import user.UserManager;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.common.MessageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.BaseActivity;
import com.landavik.lanjingyu.activity.EditInfoActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.PersonalDetailReportActivity;
import com.landavik.lanjingyu.activity.PlayDetailsActivity;
import com.landavik.lanjingyu.activity.VerifyActivity;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.LookInfo;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.message.chat.ChatMessageAdapter;
import com.landavik.lanjingyu.message.chat.InputPanel;
import com.landavik.lanjingyu.message.chat.attachment.PlayAttachment;
import com.landavik.lanjingyu.message.chat.attachment.ProblemAttachment;
import com.landavik.lanjingyu.widget.AudioPlayerDialog;
import com.landavik.lanjingyu.widget.ChatVipDialog;
import com.landavik.lanjingyu.widget.DisplayAccountDialog;
import com.landavik.lanjingyu.widget.HeadImgDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.PayDialog;
import com.landavik.lanjingyu.widget.PermissionTopTipDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatMessageActivity extends BaseActivity implements MessageListener, ChatMessageAdapter.MessageActionListener {

    /**
     * Static, so every instance of this screen shares it, and each onCreate overwrites it. It is 0
     * when the intent has no uid, and initChatData then stops early. A value of -4 is handled like
     * an official peer: officialFlag becomes 1, remainingCount becomes -1 and the input panel is
     * built at once.
     */
    public static long targetUid;
    @BindView(R.id.tv_user_city)
    public TextView tvUserCity;
    @BindView(R.id.tv_same_city)
    public TextView tvSameCity;
    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.ll_bizcard_edit_box)
    public LinearLayout mLlBizcardEditBox;
    @BindView(R.id.tv_one_send_tip)
    public TextView tvOneSendTip;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_verifyHint)
    public TextView tv_verifyHint;
    
    @BindView(R.id.tv_online)
    public TextView mTvOnline;
    @BindView(R.id.tv_distance)
    public TextView mTvDistance;

    @BindView(R.id.iv_back)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    public LinearLayoutManager layoutManager;
    public ChatMessageAdapter messageAdapter;
    
    /**
     * NIM account id of the peer. Every observer callback compares a message's session id with it
     * and ignores other sessions.
     */
    public String sessionId;
    public Observer<List<IMMessage>> messageObserver; // observe the message from server
    public Observer<List<MessageReceipt>> receiptObserver; // observe the read receipts
    public Observer<IMMessage> statusObserver; // observe the message status from server

    public Observer<RevokeMsgNotification> revokeObserver; // observe the message revoke from server
    public SessionTypeEnum sessionType; // session type

    public InputPanel inputPanel;
    public View rootView;
    public String sessionName;

    public UserInfo currentUser;
    public ChatVipDialog chatVipDialog;
    public HeadImgDialog headImgDialog;
    public ChatVipDialog chatVipPayDialog;
    public MainDialog tipDialog;
    public MainDialog blackDialog;
    public MainDialog verifyPendingDialog;
    public MainDialog mainDialog;


    public VerifyDialog verifyDialog;
    public DisplayAccountDialog accountDialog;


    /**
     * Fee label for the VIP dialogs, built from the contact coin fee in onCreate (chattimes) and
     * in applyDetail. showChatPaywall reads it only when it first builds its dialog;
     * showChatVipDialog reads it on every call.
     */
    public String payHint = "";
    public int onOffFlag;

    /**
     * Comes from the intent or is set after a successful unlock payment. The next successful send
     * while onlineStatus2 is 0 calls cancelBlock and clears it, so each setting triggers that call
     * at most once.
     */
    public boolean unlockAccountFlag;

    public String unlockContact; // 解锁弹框文字
    /**
     * Send quota. -1 means no limit (official peers, VIP users, after a paid unlock); 0 makes
     * onMessage refuse the send; a positive value drops by one per send. Example: a value of 2
     * allows two sends, and the third is refused.
     */
    public int remainingCount = 0;

    public int incompleteVerify;

    /**
     * True only after checkChatPermission gets error 20001 or 14011 for the peer; a successful
     * check sets it back to false.
     */
    public boolean accountBlocked = false;

    /**
     * Created on the thread that builds the activity and used only to delay problemTask; onDestroy
     * removes any run still pending.
     */
    public Handler handler = new Handler();

    /**
     * When empty, images are sent without an anti-spam option.
     */
    public String strategyId = ""; // 图片敏感词策略id

    /**
     * Posted after 1200 ms when targetUid is -4 and after 800 ms for official peers.
     * sendProblemGuide itself allows at most one run every three hours.
     */
    public Runnable problemTask = () -> sendProblemGuide();

    /**
     * Blocks a second history query while one is pending. loadHistoryMessages sets it before
     * queryMessageListEx, and the callback clears it first thing.
     */
    public boolean loadingHistory = false;

    /**
     * Filled asynchronously by loadSessionInfo; it stays null for the service account session.
     */
    public String avatarUrl;

    /**
     * The play-attachment message the user last acted on. The 1002 branch of onActivityResult and
     * onTipSent write a "clicked" local extension onto it, so it must be set before either runs.
     */
    public IMMessage pendingMessage;

    // 好货 --> 播放声音弹框
    public AudioPlayerDialog audioDialog;
    /**
     * Title for tipDialog. checkChatPermission replaces it with the server error text before the
     * dialog is first built.
     */
    public String blockedText = "该用户已被封禁";
    public String serviceAccountId;

    public boolean noOutgoingFlag = true;  //无发送消息标志位
    /**
     * True when the first history page held no message of this session. The first call to
     * onMessage then adds the system tip once and clears the flag.
     */
    public boolean needsInitialLoad = true;
    public int sendMode = 1; // 发送方式
    /**
     * 1 when applyDetail reports an official peer or when targetUid is -4; such chats skip the
     * remainingCount gate in onMessage and onMessageResend.
     */
    public int officialFlag;
    public MessageCallback presenter;
    public PermissionTopTipDialog permissionDialog = null;

    public long startTime;

    public PayDialog payDialog;
    /**
     * Stay -1 until a popups response arrives. When both are 0, the chat VIP dialog is forced and
     * the adapter is set to refreshing mode.
     */
    public int lookStatus = -1;
    public int lookCount = -1;

    /**
     * Set to 1 by applyDetail for actionType 2 when the peer is verified, the account is not
     * status 2 and a weixin or qq account is present.
     */
    public int lookPromptType;

    /**
     * Read from the intent with a default of 1; only a value of 0 can make needsVipPrompt true.
     */
    public int vipStatus;
    /**
     * Peer profile from fetchDetailByUid, null until fetchLookInfo succeeds. The unlock and
     * account dialogs read it directly, so they need that fetch to have succeeded.
     */
    public DetailBean detailBean;

    /**
     * Dialog for unlocks that use a free chance (showPersonalPayDialog). detailUnlockDialog below
     * is for paid unlocks. applyDetail dismisses both when called with actionType 0.
     */
    public PersonalDetailPayDialog detailPayDialog;
    public PersonalDetailPayDialog detailUnlockDialog;

    /**
     * When the list's bottom edge moves up, as the soft keyboard opening shrinks the view, it
     * jumps to the newest message so it stays visible. An empty list is left alone.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (bottom < oldBottom) {// 键盘弹出
                if (messageAdapter.getItemCount() > 0) {
                    rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        }
    };

    /**
     * Set only in onCreate. While false, the history load and fetchChatPopups never set
     * showUnlockPrompt, never clear freeQuotaLeft and never show tvOneSendTip.
     */
    public boolean needsVipPrompt = false;

    /**
     * selfMessageCount counts outgoing messages, peerMessageCount counts incoming ones not marked
     * replaceUser "1", and messageCount counts all incoming ones. loadHistoryMessages recounts
     * them over the whole list; sends and arrivals add to them.
     */
    public int selfMessageCount;
    /**
     * Number of messages allowed before a reply; -1 turns the limit off, and onMessage then always
     * sends to the server.
     */
    public int freeMsgCount = -1;
    public boolean showUnlockPrompt = false;
    public int peerMessageCount;
    public int messageCount=0;
    public boolean forceLocalSend = false;

    /**
     * Report opens the report screen for the uid in detailBean; submit sends the entered account
     * text through sendContactCard.
     */
    public DisplayAccountDialog.AccountListener accountDialogListener = new DisplayAccountDialog.AccountListener() {

        @Override
        public void onReport() {
            Intent intent = new Intent(ChatMessageActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onSubmit(String wxCard) {
            sendContactCard(wxCard);
        }
    };

    /**
     * Peer online status copied in applyDetail; only the value 0 lets a successful send call
     * cancelBlock while unlockAccountFlag is set.
     */
    public int onlineStatus2;
    /**
     * While true, onMessage sends to the server. Once false, with freeMsgCount not -1, messages
     * are only saved locally. Any real incoming reply sets it back to true.
     */
    public boolean freeQuotaLeft = true;

    /**
     * Loads an older page when the first item is fully visible, the user is scrolling up and no
     * query is running.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 获取第一个可见的item
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            // 通过第一个可见的item判断RecyclerView是否滚动到顶部
            if (firstVisibleItemPosition == 0 && !loadingHistory) {
                // A negative dy means the content moved toward older messages. Without this check,
                // a downward scroll that ends with item 0 visible would also start a query.
                if (dy < 0) {
                    loadHistoryMessages(false); // 查询本地聊天记录
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Closes the emoji, more and other input panels when the list is touched.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // ACTION_MOVE falls through to ACTION_UP, so both dragging and lifting close the
                // panels. Returning false leaves the event to the RecyclerView, so scrolling still
                // works.
                case MotionEvent.ACTION_MOVE:

                case MotionEvent.ACTION_UP:

                    if (inputPanel != null) {
                        inputPanel.hideAllPanels();
                        inputPanel.hideEmojiPanel();
                        inputPanel.hideMorePanel();
                    }
                    break;
            }
            return false;
        }
    };

    // keep only the messages of this session that can be displayed
    public final List<IMMessage> filterValidMessages(List<IMMessage> messages, boolean isFirstLoad) {

        // Keeps, in input order, the messages of this session whose type SysMsgHelper supports.
        // Example: 5 results, one from another session, 4 kept with 1 outgoing; a first load then
        // sets noOutgoingFlag false and needsInitialLoad false. With 0 kept, needsInitialLoad
        // becomes true and the first send adds the system tip.
        List<IMMessage> result = new ArrayList<>();
        int localMsg = 0;
        int outgoingCount = 0;
        for (IMMessage message : messages) {

            if (isSameSession(message) && SysMsgHelper.isMsgSupported(message.getMsgType(), message.getAttachment())) {
                localMsg++;
                if (message.getDirect() == MsgDirectionEnum.Out) outgoingCount++;
                result.add(message);
            }
        }

        // Only the first page decides these flags. Later pages and live messages pass false, so
        // scrolling back or receiving cannot reset them.
        if (isFirstLoad) {
            noOutgoingFlag = outgoingCount == 0;
            needsInitialLoad = localMsg == 0;
        }
        return result;
    }

    @Override
    public void initImmersionBar() {
        // Draws content under a transparent status bar with dark icons; keyboardEnable lets the
        // library adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public void showVerifyDialog() {
        if (verifyDialog == null) {
            // Built once with argument 6 and reused on later calls. fetchPlayDetail uses the same
            // field and builds one with 9 only when this field is still null.
            verifyDialog = new VerifyDialog(this, 6);
        }
        verifyDialog.show();
    }

    @Override
    public void onMessageResend(IMMessage item) {

        // When the user still has the default avatar, or the quota is used up for a non-official
        // peer, the failed entry stays in place; onMessage only shows the avatar dialog or hides
        // the more panel. Otherwise the old entry is removed from the list and the NIM database,
        // and onMessage appends it again at the end as sending.
        if (GuestState.defaultAvatar || (targetUid != -4 && officialFlag != 1 && remainingCount == 0)) {
            onMessage(item);
            return;
        }

        messageAdapter.removeMessage(item);  // remove the message from adapter
        NIMClient.getService(MsgService.class).deleteChattingHistory(item); // remove the message from db

        item.setStatus(MsgStatusEnum.sending);
        onMessage(item);
    }

    public final void fetchLookInfo(int uid, int actionType) {

        // On success the profile goes to applyDetail with the same actionType. On error the input
        // panel is still built, so the user can type, and a toast shows the server message or a
        // fallback text.
        disposable.add(ApiService.getInstance()
                .fetchDetailByUid(uid)
                .subscribe(detail -> {
                    applyDetail(detail, actionType);
                }, new ApiCallback("/c3/trgp/mtvo-xpovwu") {
                    @Override
                    public void onError(ForestException e) {
                        if (inputPanel == null) {
                            initInputPanel();
                        }
                        String errorMessage = e.getMessage();
                        ToastHelper.showBottom(ChatMessageActivity.this, TextUtils.isEmpty(errorMessage) ? "获取用户信息失败，请重试" : errorMessage);
                    }
                }));
    }

    public final void refreshAdapterEnabled() {

        if (messageAdapter != null) {
            // Switches the adapter into multi-select mode. It is called after a contact payment
            // refetch, for accountStatus 1 in onMessageResendClick, and from LookInfoCallback with
            // actionType 2.
            messageAdapter.setMultiSelectMode(true);
        }
    }

    // 显示点玩打赏
    public final void showRewardDialog(String taskId) {
        // Title and content are set only when the dialog is first built. The listener is replaced
        // on every call, so confirming tips the taskId of this call.
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.showTitle("点玩奖赏");
            mainDialog.showContent("你确认将奖励打赏给她吗？");
        }

        mainDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int index) {
                tipUser(taskId);
            }

            @Override
            public void cancel() {

            }
        });

        mainDialog.show();
    }

    // 查询历史消息
    public final void loadHistoryMessages(boolean isFirstLoad) {
 
        // The oldest loaded message anchors the next, older page. With an empty list, an empty
        // message of this session with time 0 is used as the anchor.
        IMMessage anchor = messageAdapter.getFirstMessage(); // get the oldest message
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        }

        loadingHistory = true;
        // Asks NIM for up to 20 messages older than the anchor; the final true requests ascending
        // order, so the page can be inserted at index 0 in display order.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable e) {

                        // Cleared before any other work, so the scroll listener can ask again even
                        // when this page comes back empty or fails.
                        loadingHistory = false; // finish loading history from local!
                        if (result == null || result.isEmpty()) {
                            if (needsVipPrompt) {
                               int localOutgoingCount = messageAdapter.getData().size();
                            }
                        } else {
                            List<IMMessage> messages = filterValidMessages(result, isFirstLoad);
                            if (!messages.isEmpty()) {
                                // Size before the insert. A value of 0 means this is the first
                                // page shown, which sends the read receipt and jumps to the
                                // bottom.
                                int originalSize = messageAdapter.getItemCount();  // original size!
                                messageAdapter.insertMessages(0, messages);
                                List<IMMessage> items = messageAdapter.getData();
                                // The three counters are rebuilt over the whole list, not just the
                                // new page, so repeated pages never double count. Example: 3
                                // incoming messages (one with replaceUser "1") and 2 outgoing give
                                // messageCount 3, peerMessageCount 2 and selfMessageCount 2.
                                messageCount = 0;
                                peerMessageCount = 0;
                                selfMessageCount = 0;
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).getDirect() == MsgDirectionEnum.In) {
                                        messageCount++;
                                        // An incoming message counts as a peer reply unless its
                                        // remote extension holds replaceUser equal to "1". A
                                        // missing extension, a missing key or an empty value all
                                        // count.
                                        if (items.get(i).getRemoteExtension()==null || items.get(i).getRemoteExtension().get("replaceUser")==null
                                                || TextUtils.isEmpty(String.valueOf(items.get(i).getRemoteExtension().get("replaceUser"))) ||
                                                !String.valueOf(items.get(i).getRemoteExtension().get("replaceUser")).equals("1")){
                                            peerMessageCount++;
                                        }
                                    } else if (items.get(i).getDirect() == MsgDirectionEnum.Out) {
                                        selfMessageCount++;
                                    }
                                }

                                if (originalSize == 0) {
                                    sendReadReceipt();
                                    rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
                                }
                            }
                        }

                        // Quota flags are set only after the first page, from the fresh counts and
                        // the freeMsgCount from the intent (or -1). Example with freeMsgCount 3,
                        // no peer reply and needsVipPrompt: 2 own messages set showUnlockPrompt
                        // and show the tip; 4 own messages clear freeQuotaLeft, so later sends
                        // stay local. With freeMsgCount -1 the flag is cleared too, but onMessage
                        // ignores it in that case.
                        if (isFirstLoad) {
                            if (peerMessageCount == 0 && needsVipPrompt) {
                                if (selfMessageCount <= freeMsgCount) {
                                    showUnlockPrompt = true;
                                } else {
                                    freeQuotaLeft = false;
                                }

                            }
                            if ((selfMessageCount < freeMsgCount) && messageCount == 0 && needsVipPrompt) {
                                tvOneSendTip.setVisibility(View.VISIBLE);
                            }else {
                                tvOneSendTip.setVisibility(View.GONE);
                            }
                            // The adapter's refreshing flag follows the lookStatus/lookCount pair;
                            // both 0 is the same condition that forces showChatVipDialog.
                            if (messageAdapter != null) {
                                if (lookStatus == 0 && lookCount == 0) {
                                    messageAdapter.setRefreshing(true);
                                }else {
                                    messageAdapter.setRefreshing(false);
                                }
                            }

                        }
                    }
                });
    }

    public void showUnlockDialogDefault(int actionType) {
        // A null listener makes showPayDialog report the result through onUnlockPayResult with
        // this actionType.
        showPayDialog(actionType, null);
    }

    // 个人详情付费弹窗的支付结果
    private void onUnlockPayResult(int actionType, int payType, int result, String tradeNo) {
        // Reports the result to analytics under single-pay or VIP event names, chosen by the
        // current user's VIP flag.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result);
        if (currentUser.getIsVip() == 0) {
            UmengAnalytics.reportUmengEvent(this, "detail_pay_view_single_pay_result", params);
            UmengAnalytics.sendEvent("个人详情-引导全部付费弹窗-支付结果", 80407, params);
        } else {
            UmengAnalytics.reportUmengEvent(this, "detail_vip_pay_view_pay_result", params);
            UmengAnalytics.sendEvent("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, params);
        }

        // On success the quota is lifted (-1) and the popups are refetched with a profile fetch
        // chained. actionType 66 chains actionType 1, so applyDetail opens the contact account
        // dialog when lookAccountSwitch is not 0. Any other type sets unlockAccountFlag and chains
        // 0, which makes applyDetail close both pay dialogs.
        if (result == PayHelper.resultSuccess) {
            if (chatVipDialog != null) {
                chatVipDialog.dismiss();
            }
            remainingCount = -1;
            if (actionType == 66) {
                fetchChatPopups((int) targetUid, true, 1);
            } else {
                unlockAccountFlag = true;
                fetchChatPopups((int) targetUid, true, 0);
            }
        }
    }

    // 解锁联系方式的支付结果
    private void onContactPayResult(int payType, int result, String tradeNo) {
        // Sends the same analytics as onUnlockPayResult; only the success handling below differs.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result);
        if (currentUser.getIsVip() == 0) {
            UmengAnalytics.reportUmengEvent(this, "detail_pay_view_single_pay_result", params);
            UmengAnalytics.sendEvent("个人详情-引导全部付费弹窗-支付结果", 80407, params);
        } else {
            UmengAnalytics.reportUmengEvent(this, "detail_vip_pay_view_pay_result", params);
            UmengAnalytics.sendEvent("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, params);
        }

        // On success the quota is lifted and the profile is fetched again straight into
        // detailBean, skipping applyDetail, and multi-select mode is then switched on. A failed
        // refetch is ignored without a toast.
        if (result == PayHelper.resultSuccess) {
            remainingCount = -1;
            disposable.add(ApiService.getInstance()
                    .fetchDetailByUid(targetUid)
                    .subscribe(detail -> {
                        detailBean = detail;
                        refreshAdapterEnabled();
                    }, new ApiCallback("/c3/trgp/mtvo-xpovwu") {
                        @Override
                        public void onError(ForestException e) {
                        }
                    }));
        }
    }

    /**
     * The listener is replaced on each call, so it carries the current actionType and listener.
     * Index 1 pays directly. Any other index sends users to
     * the VIP page (request 49), the verify page (request 51) or payment, depending on gender, VIP
     * status and verify status.
     */
    public void showUnlockDialog(int fee, int actionType, PayDialog.PayResultListener listener) {

        // Built once and reused; each call only changes its listener, cancelable flag and texts.
        if (detailUnlockDialog == null) {
            detailUnlockDialog = new PersonalDetailPayDialog(this);
        }
        detailUnlockDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int index) {

                if (index == 1) {
                    showPayDialog(actionType, listener);
                } else {
                    // For the non-primary button, men without VIP go to the VIP page (49) and men
                    // with VIP pay. Others must first be verified (51); after that, VIP members
                    // pay and non-members go to the VIP page.
                    if (currentUser.getGender() == 0) {
                        if (currentUser.getIsVip() == 0) {
                            UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "detail_pay_view_open");
                            Intent intent = new Intent(ChatMessageActivity.this, NewVipActivity.class);
                            intent.putExtra("eventCode", 7);
                            startActivityForResult(intent, 49);
                        } else {
                            UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "detail_vip_pay_view_pay");
                            showPayDialog(actionType, listener);
                        }

                    } else {
                        if (currentUser.getVerifyStatus() == 0) {
                            Intent intent = new Intent(ChatMessageActivity.this, VerifyActivity.class);
                            intent.putExtra("eventCode", 6);
                            startActivityForResult(intent, 51);
                        } else {
                            if (currentUser.getIsVip() == 1) {
                                showPayDialog(actionType, listener);
                            } else {
                                UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "detail_pay_view_open");
                                Intent intent = new Intent(ChatMessageActivity.this, NewVipActivity.class);
                                intent.putExtra("eventCode", 7);
                                startActivityForResult(intent, 49);
                            }

                        }

                    }
                }

            }

            @Override
            public void cancel() {
                // Cancelling closes the dialog and leaves the screen only for actionType 65, which
                // is also the non-cancelable case below. For other types the cancel callback does
                // nothing.
                if (actionType == 65) {
                    detailUnlockDialog.dismiss();
                    finish();
                }
            }
        });

        // Needs detailBean and its unlock texts. actionType 65 reads the getUnlockChat* texts, 66
        // the getUnlockContact* texts; other types leave unlockContact as it was.
        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();

        switch (actionType) {
            case 65:
                detailUnlockDialog.setCancelableFlag(false);
                if (currentUser.getGender() == 0) {
                    unlockContact = unlockDescBean.getUnlockChatMan();
                    unlockContact = "解锁Ta的私聊";
                } else {
                    unlockContact = unlockDescBean.getUnlockChatWoman();
                }
                break;
            case 66:
                detailUnlockDialog.setCancelableFlag(true);
                unlockContact = unlockDescBean.getUnlockContact();
                break;
        }

        // Layout depends on the viewer. Men without VIP get two buttons (VIP and coin pay); men
        // with VIP get one coin-pay button. Unverified women get a verify prompt; verified women
        // get a pay button whose text depends on VIP for 65, or a generic text for other types.
        // Coin buttons get the fee appended, e.g. fee 30 adds （30声币）.
        if (currentUser.getGender() == 0) {  //男
            if (currentUser.getIsVip() == 0) { //不是会员
                switch (actionType) {
                    case 65:
                        detailUnlockDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), unlockContact,
                                unlockDescBean.getUnlockChatVip(),
                                unlockDescBean.getUnlockChatVipButton(),
                                unlockDescBean.getUnlockChatButton() + "（" + fee + "声币）");
                        break;
                    case 66:
                        detailUnlockDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(),
                                unlockContact, unlockDescBean.getUnlockContactVip(),
                                unlockDescBean.getUnlockContactVipButton(),
                                unlockDescBean.getUnlockContactButton() + "（" + fee + "声币）");

                        break;
                }

            } else {  //是会员
                switch (actionType) {
                    case 65:
                        detailUnlockDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), unlockContact, unlockDescBean.getUnlockChatButton() + "（" + fee + "声币）", null);
                        break;
                    case 66:
                        detailUnlockDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), unlockContact, unlockDescBean.getUnlockContactButton() + "（" + fee + "声币）", null);
                        break;
                }
            }
        } else { //女
            if (currentUser.getVerifyStatus() == 0) {  // 未通过真人认证
                // These defaults apply to every type but 65, which replaces both with the verify
                // texts from the server.
                String btnText = "5秒去认证";
                String subText = "";
                if (actionType == 65) {
                    btnText = unlockDescBean.getUnlockChatVerifyButton();
                    subText = unlockDescBean.getUnlockChatVerify();
                }
                detailUnlockDialog.setupFemale(detailBean.getUserInfo().getAvatar(), unlockContact, btnText, subText);
            } else {  //通过真人认证
                switch (actionType) {
                    case 65:
                        if (currentUser.getIsVip() == 1) {
                            detailUnlockDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), unlockDescBean.getUnlockChatWomanPay(), unlockDescBean.getUnlockChatButtonWoman() + "（" + fee + "声币）", null);
                        } else {
                            detailUnlockDialog.setupWithTwoButtons(detailBean.getUserInfo().getAvatar(), unlockContact,
                                    unlockDescBean.getUnlockChatVip(),
                                    unlockDescBean.getUnlockChatVipButton(),
                                    unlockDescBean.getUnlockChatButton() + "（" + fee + "声币）");
                        }

                        break;
                    default:
                        detailUnlockDialog.setupWithTip(detailBean.getUserInfo().getAvatar(),
                                "你今天的免费机会已用完\n是否继续解锁？",
                                String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), fee), null);
                        break;
                }
            }
        }

        // A dialog already on screen has just had its texts and listener updated, so show() is
        // skipped.
        if (detailUnlockDialog.isShowing()) {
            return;
        }
        detailUnlockDialog.show();
    }

    public void toggleBizCardBox() {
        if (mLlBizcardEditBox.getVisibility() == View.VISIBLE) {
            mLlBizcardEditBox.setVisibility(View.GONE);
        } else {
            mLlBizcardEditBox.setVisibility(View.VISIBLE);
        }
    }

    public final void addCopyItem(final IMMessage message, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
        // The cast runs only after msgType is robot and the attachment is non-null, because &&
        // short-circuits. Robot messages get a copy item only when the robot did not send them.
        boolean isRobotMsg = msgType == MsgTypeEnum.robot
                && message.getAttachment() != null
                && !((RobotAttachment) message.getAttachment()).isRobotSend();
        if (msgType == MsgTypeEnum.text || isRobotMsg) {    // 只有文本消息
            alertDialog.addItem("复制", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    copyMessageText(message);
                }
            });
        }
    }

    public void setBizCardBoxVisible(boolean isVisible) {
        if (isVisible) {
            mLlBizcardEditBox.setVisibility(View.VISIBLE);
        } else {
            mLlBizcardEditBox.setVisibility(View.GONE);
        }
    }


    public final void setupMessageList() {
        // The presenter is created first because the adapter takes it; this activity acts as both
        // the adapter's context and its action listener.
        presenter = new MessageCallback(this);
        messageAdapter = new ChatMessageAdapter(this, this, presenter);
        rvMessage.setAdapter(messageAdapter);
        layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        // Scrolling loads history, touches close the input panels, and layout changes keep the
        // newest message visible above the keyboard.
        rvMessage.addOnScrollListener(scrollListener);
        rvMessage.setOnTouchListener(touchListener);
        rvMessage.addOnLayoutChangeListener(layoutChangeListener);
    }

    public final void sendContactCard(String wxCard) {
        // SendResultCallback closes this progress dialog on success, and onError closes it on
        // failure.
        showProgressDialog("发送中...");
        disposable.add(ApiService.getInstance()
                .submitUserMsg((int) detailBean.getUserInfo().getUid(), wxCard)
                .subscribe(new SendResultCallback(this), new ApiCallback("/c3/trgp/zphx-mrhovmo") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String errorMessage = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "发送社交帐号失败" : errorMessage);
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // Builds a new bottom sheet on each tap. The notify and blacklist labels show the
                // state read now, and each item applies the opposite of that state.
                final View popView = View.inflate(this, R.layout.dialog_comment_edit, null);
                Dialog bottomDialog = new Dialog(this, R.style.CommonDialogTheme);
                bottomDialog.setContentView(popView);
                Window window = bottomDialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.main_menu_anim_style);
                }
                bottomDialog.show();
                TextView tvDelete = popView.findViewById(R.id.dialog_comment_edit_delete);
                boolean isOpenMsgNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
                if (isOpenMsgNotify) {
                    tvDelete.setText(R.string.close_message_notify);
                } else {
                    tvDelete.setText(R.string.open_message_notify);
                }

                tvDelete.setOnClickListener(v1 -> onMessageNotifyToggled(isOpenMsgNotify, bottomDialog, v1));
                TextView tvReply = popView.findViewById(R.id.dialog_comment_edit_reply);
                boolean isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
                if (isInBlackList) {
                    tvReply.setText(R.string.dialog_personal_detail_more_black_del);
                } else {
                    tvReply.setText(R.string.dialog_personal_detail_more_black_add);
                }
                tvReply.setOnClickListener(v1 -> onBlacklistToggled(isInBlackList, bottomDialog, v1));
                TextView tvCancel = popView.findViewById(R.id.dialog_comment_edit_cancel);
                tvCancel.setOnClickListener(v1 -> onDialogCancel(bottomDialog, v1));

                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void onMessageNotifyToggled(boolean isOpenMsgNotify, Dialog bottomDialog, View v) {
        // 设置消息免打扰
        NIMClient.getService(FriendService.class).setMessageNotify(sessionId, !isOpenMsgNotify);
        dismissSafely(bottomDialog);
    }

    private void onBlacklistToggled(boolean isInBlackList, Dialog bottomDialog, View v1) {
        // The current state is read from NIM, but the change goes through the app server by uid,
        // which refreshBlacklistStatus resolves.
        refreshBlacklistStatus(!isInBlackList);
        dismissSafely(bottomDialog);
    }

    private void onDialogCancel(Dialog bottomDialog, View v1) {
        dismissSafely(bottomDialog);
    }

    public final void refreshBlacklistStatus(boolean addToBlacklist) {
        // The NIM account id is turned into the app uid asynchronously. Adding asks for
        // confirmation first; removing runs at once.
        NimLoginHelper.fetchUserInfo2(sessionId, info -> {
            int uid = NimLoginHelper.getUserUid(info);
            if (addToBlacklist) {
                showBlacklistDialog(uid);
            } else {
                removeFromBlacklist(uid);
            }
        });
    }

    public final void showBlacklistDialog(int uid) {
        // Confirmation dialog; confirming calls addToBlacklist, and cancelling does nothing.
        if (blackDialog == null) {
            blackDialog = new MainDialog(this);
            blackDialog.showTitle(getString(R.string.black_add_content));
            blackDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int index) {
                    addToBlacklist(uid);
                }

                @Override
                public void cancel() {
                }
            });
        }
        blackDialog.show();
    }

    public final void addToBlacklist(int uid) {
        disposable.add(ApiService.getInstance()
                .addBlacklist(uid)
                .subscribe(resultObject -> {
                    // ret 0 means success. Any other ret gets the same failure toast as a network
                    // error, here and in removeFromBlacklist.
                    if (resultObject.getRet() == 0) {
                        ToastHelper.showBottom(App.getInstance(), "拉黑成功");
                    } else {
                        showBlacklistToast(true);
                    }
                }, new ApiCallback("/c3/kzpi/nuvml") {
                    @Override
                    public void onError(ForestException e) {
                        showBlacklistToast(true);
                    }
                }));
    }

    public final void removeFromBlacklist(int uid) {
        disposable.add(ApiService.getInstance()
                .removeBlacklist(uid)
                .subscribe(resultObject -> {
                    if (resultObject.getRet() == 0) {
                        ToastHelper.showBottom(App.getInstance(), "已将对方移出黑名单");
                    } else {
                        showBlacklistToast(false);
                    }
                }, new ApiCallback("/c3/kzpi/nuvml-xpu") {
                    @Override
                    public void onError(ForestException e) {
                        showBlacklistToast(false);
                    }
                }));
    }

    public final void copyMessageText(IMMessage message) {
        // Any exception, including a null clipboard service, ends in a failure toast instead of
        // escaping the click handler.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("simpleText", message.getContent()));
        } catch (Exception e) {
            ToastHelper.showBottom(this, "复制失败");
        }
    }

    public final void dismissSafely(Dialog dialog) {
        // Skips dialogs that are null or not showing, and does nothing once the activity is
        // finishing, so any dialog field can be passed whether or not it was built.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onMessageLongClick(IMMessage item) {
        // The thank-you text depends on CityFragment.genderFlag. The message goes straight to
        // MsgService, so onMessage's quota, free-count and local-save rules do not apply to it.
        String content = CityFragment.genderFlag==0? "感谢哥哥赠卡": "感谢妹妹赠卡";
        IMMessage wxcardMessage = MessageBuilder.createTextMessage(item.getSessionId(), item.getSessionType(), content);

        // add push payload
        Map<String, Object> payload = new HashMap<>();
        // The same vivoField push payload is attached in onMessage and in sendSystemTip.
        payload.put("vivoField", "{ \"classification\":1}");
        wxcardMessage.setPushPayload(payload);

        NIMClient.getService(MsgService.class).sendMessage(wxcardMessage, true);

        messageAdapter.appendMessage(wxcardMessage);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }



    @Override
    public void onAvatarClick(IMMessage message) {

        // accountStatus picks the action: 1 shows the account dialog, 2 a toast, 3 the free-chance
        // dialog with getUseLookCount, and 4 the paid unlock dialog at the contact coin fee. Other
        // values do nothing.
        if (detailBean != null) {

            switch (detailBean.getLookInfo().getAccountStatus()) {

                case 1:
                    showContactAccountDialog();
                    break;
                case 2: // 隐藏过
                    ToastHelper.showBottom(this, "她隐藏了社交账号");
                    break;
                case 3: // 直接解锁
                    showPersonalPayDialog(detailBean.getLookInfo().getUseLookCount(), 66, 2);
                    break;

                case 4: // 付费解锁
                    showUnlockDialogNoListener(detailBean.getPaymentInfo().getContact().getCoinFee(), 66);
                    break;
            }

        } else {
            ToastHelper.showBottom(this, "没有获取到她的社交账号！");
        }
    }

    @Override
    public void onMessageResendClick(IMMessage message) {

        // Same switch as onAvatarClick, but status 1 only turns on multi-select, and status 4
        // passes onContactPayResult, which refetches the profile instead of the popups.
        if (detailBean != null) {

            switch (detailBean.getLookInfo().getAccountStatus()) {

                case 1:
                    refreshAdapterEnabled();
                    break;
                case 2: // 隐藏过
                    ToastHelper.showBottom(App.getInstance(), "她隐藏了社交账号");
                    break;
                case 3: // 直接解锁
                    showPersonalPayDialog(detailBean.getLookInfo().getUseLookCount(), 66, 2);
                    break;

                case 4: // 付费解锁
                    showUnlockDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), 66,
                            (payType, result, tradeNo) -> onContactPayResult(payType, result, tradeNo));
                    break;
            }

        } else {
            ToastHelper.showBottom(App.getInstance(), "没有获取到她的社交账号！");
        }
    }

    public final void initChatData() {
        // The service account id comes from preferences, with a built-in default.
        serviceAccountId = PrefsStore.getString2("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");

        if (NIMClient.getService(FriendService.class).isInBlackList(sessionId)) {
            ToastHelper.showBottom(this, "该用户已被你拉黑");
        }


        // -4 gets the official treatment locally: no profile fetch, no quota, the guide messages
        // after 1200 ms, and the input panel built right away because applyDetail will not run.
        if (targetUid == -4) {
            officialFlag = 1;
            mIvVip.setImageResource(R.mipmap.icon_official);
            mIvVip.setVisibility(View.VISIBLE);
            tvUserCity.setVisibility(View.GONE);
            tvSameCity.setVisibility(View.GONE);
            handler.postDelayed(problemTask, 1200);
            remainingCount = -1;
            initInputPanel();
            return;
        }

        // A missing uid (0) stops here, so no profile fetch, permission check or input panel
        // happens.
        if (targetUid == 0) {
            return;
        }

        // actionType 2 lets applyDetail set lookPromptType, and applyDetail also builds the input
        // panel. The permission check runs alongside and may disable the text box.
        fetchLookInfo((int) targetUid, 2);

        checkChatPermission();

        // Asks NIM to refresh its cached info for the peer account.
        List<String> ids = new ArrayList<>(1);
        ids.add(sessionId);
        NIMClient.getService(UserService.class).fetchUserInfo(ids);
    }

    @Override
    public void onPlayAttachmentClick(int viewType, IMMessage message, PlayAttachment attachment) {
        // 10003 and 10005 act only when genderFlag is 0. 10004 previews the work from view type 0
        // and otherwise offers a tip only when genderFlag is 1. pendingMessage is kept for the
        // later "clicked" update.
        switch (attachment.getActionType()) {
            case 10003:
                if (CityFragment.genderFlag == 0) {
                    fetchPlayDetail(attachment.getTaskId());
                }
                break;
            case 10005:
                if (CityFragment.genderFlag == 0) {
                    pendingMessage = message;
                    ChatRedActivity.launch(this, attachment,txtTitle.getText().toString());
                }
                break;
            case 10004:
                if (viewType == 0) {
                    openWorksPreview(attachment);
                } else {
                    if (CityFragment.genderFlag == 1) {
                        pendingMessage = message;
                        showRewardDialog(attachment.getTaskId());
                    }
                }
                break;
        }
    }

    // 检测对方账号状态，被封禁时禁止输入
    public final void checkChatPermission() {
        // Success clears accountBlocked. Errors 20001 and 14011 mark the peer blocked, use the
        // server text as the dialog title and disable the text box. Other errors only toast a
        // non-empty message.
        disposable.add(ApiService.getInstance()
                .fetchCheckAccount("/c3/kzpi/mtpml-vmmrkho", targetUid)
                .subscribe(entity -> {
                    accountBlocked = false;
                }, new ApiCallback("/c3/kzpi/mtpml-vmmrkho") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        if (e.getErrorCode() == 20001 || e.getErrorCode() == 14011) {
                            accountBlocked = true;
                            blockedText = errorMessage;
                            showBlockedDialog();
                            mEtContent.setEnabled(false);
                        } else {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastHelper.showBottom(ChatMessageActivity.this, errorMessage);
                            }
                        }
                    }
                }));
    }


    public final void reportStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Whole seconds since onCreate, truncated by integer division: 95,400 ms reports 95.
        params.put("stay_time", (System.currentTimeMillis() - startTime) / 1000);
        params.put("buid", targetUid);
        UmengAnalytics.sendEvent("消息-聊天", 7203, params);
    }

    public void showChatPaywall() {
        // Texts, including payHint, are set only when this dialog is first built; the listener is
        // replaced on every call.
        if (chatVipPayDialog == null) {
            chatVipPayDialog = new ChatVipDialog(ChatMessageActivity.this);
            chatVipPayDialog.setupTexts("开通VIP无限次畅聊", AppFeatureHelper.isSpecialVendorDevice() ? "开通会员解锁私聊" : "解锁私聊，同时解锁联系方式", "开通会员，免费私聊", payHint);
        }

        chatVipPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int index) {
                // Index 0 opens the VIP page for request 49, whose OK result refetches the popups
                // and lifts the quota for VIP users. Any other index opens the pay dialog with
                // actionType 66.
                if (index == 0) {
                    UmengAnalytics.reportSimpleEvent("聊天回复第4条-立即解锁", 80302);
                    UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "chat_pay_view_open");
                    Intent intent = new Intent(ChatMessageActivity.this, NewVipActivity.class);
                    intent.putExtra("eventCode", 51);
                    startActivityForResult(intent, 49);
                } else {
                    showUnlockDialogDefault(66);
                }
            }

            @Override
            public void cancel() {
            }
        });
        UmengAnalytics.reportSimpleEvent("聊天回复第4条-引导付费弹窗", 80301);
        UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "chat_pay_view");

        chatVipPayDialog.show();


    }

    public final void showHeadImgDialog() {
        // Shown only while the user has the default avatar and verifyStatus is 2; its button opens
        // the profile editor.
        if (!GuestState.defaultAvatar) {
            return;
        }
        if (currentUser.getVerifyStatus()!=2){
            return;
        }
        if (headImgDialog == null) {
            headImgDialog = new HeadImgDialog(ChatMessageActivity.this);
            headImgDialog.setListener(new CancelableProgress() {
                @Override
                public void onProgress(int index) {
                    Intent intent = new Intent(ChatMessageActivity.this, EditInfoActivity.class);
                    intent.putExtra("gender", currentUser.getGender());
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            });
        }

        headImgDialog.show();
    }


    public final void showChatVipDialog() {
        if (chatVipDialog == null) {
            chatVipDialog = new ChatVipDialog(this);
        }
        // The user cannot dismiss this dialog, and its cancel callback leaves the screen. Its VIP
        // button uses request 52, whose OK result dismisses it and refetches.
        chatVipDialog.setDismissible(false);
        chatVipDialog.setCancelVisible(false);

        chatVipDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int index) {
                if (index == 0) {
                    Intent intent = new Intent(ChatMessageActivity.this, NewVipActivity.class);
                    intent.putExtra("eventCode", 51);
                    startActivityForResult(intent, 52);
                } else {
                    showUnlockDialogDefault(66);
                }
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        // Texts are reset on every call, so the current payHint is shown.
        chatVipDialog.setupTexts("开通会员免费私聊", AppFeatureHelper.isSpecialVendorDevice() ? "开通会员解锁私聊" : "解锁私聊，同时解锁联系方式", "开通会员，免费私聊", payHint);
        chatVipDialog.show();
    }


    public final void loadTitle() {
        // The name from the intent wins; otherwise the NIM user name is loaded asynchronously.
        if (!TextUtils.isEmpty(sessionName)) {
            txtTitle.setText(sessionName);
        } else {
            NimLoginHelper.fetchUserInfo2(sessionId, info -> {
                txtTitle.setText(info.getName());
            });
        }

    }

    public final void loadSessionInfo() {
        // Uses the same preference and default as initChatData; for the service account avatarUrl
        // is never loaded.
        if (!PrefsStore.getString2("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f").equals(sessionId)) {
            NimLoginHelper.fetchUserInfo2(sessionId, info -> {
                avatarUrl = info.getAvatar();
            });
        }

    }

    public final void showContactAccountDialog() {
        // Needs detailBean. The dialog keeps the nickname and avatar from its first build; only
        // the accounts are updated later.
        UserInfo userInfo = detailBean.getUserInfo();
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountDialogListener,
                    userInfo.getNickname(), userInfo.getAvatar());
        }
        // status encodes which accounts are visible: weixin and qq both gives 3, weixin only 1, qq
        // only 2, neither 4. Example: weixinStatus 1 and qqStatus 0 gives 1.
        int status = 0;
        boolean hasWeChat = userInfo.getWeixinStatus() == 1;
        boolean hasQQ = userInfo.getQqStatus() == 1;
        if (hasWeChat && hasQQ) {
            status = 3;
        } else if (hasWeChat) {
            status = 1;
        } else if (hasQQ) {
            status = 2;
        } else {
            status = 4;
        }
        // Falls back to null when the profile has no unlock texts.
        String unlockAfterText = detailBean != null && detailBean.getUnlockDesc() != null
                ? detailBean.getUnlockDesc().getUnlockContactAfter() : null;

        accountDialog.setAccount(status, detailBean.getLookInfo().getContactInfo().getWeixin(), detailBean.getLookInfo().getContactInfo().getQq(), unlockAfterText);

        // A dialog already on screen has just been updated in place, so show() is skipped.
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    public void showVerifyPendingDialog() {
        if (verifyPendingDialog == null) {
            verifyPendingDialog = new MainDialog(this);
            verifyPendingDialog.showTitle("认证提示");
            verifyPendingDialog.showContent("你的真人信息正在审核中，通过后才能继续聊天哦");
        }
        verifyPendingDialog.show();
    }

    // 账号被封禁提示
    public void showBlockedDialog() {
        // The title is fixed when the dialog is first built; a call while it is showing does
        // nothing.
        if (tipDialog == null) {
            tipDialog = new MainDialog(ChatMessageActivity.this);
            tipDialog.showTitle(blockedText);
        }

        if (tipDialog.isShowing()) {
            return;
        }

        tipDialog.show();

    }


    public final void sendReadReceipt() {
        // A receipt goes only for the newest incoming message. Nothing is sent when there is none
        // or NIM already reports it as remote-read.
        IMMessage lastReceivedMessage = messageAdapter.getLastInMessage();

        if (lastReceivedMessage == null || lastReceivedMessage.isRemoteRead()) {
            return;
        }

        NIMClient.getService(MsgService.class).sendMessageReceipt(lastReceivedMessage.getSessionId(), lastReceivedMessage);
    }

    public void appendMessage(IMMessage wxcardMessage) {
        // For local-only messages: shown, scrolled to and saved to the NIM database with the
        // notify flag off, without being sent.
        messageAdapter.appendMessage(wxcardMessage);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        NIMClient.getService(MsgService.class).saveMessageToLocal(wxcardMessage, false);
    }
    public final void showBlacklistToast(boolean isAddToBlacklist) {
        String message = isAddToBlacklist ? "加入黑名单失败，请重试" : "移出黑名单失败，请重试";
        ToastHelper.showBottom(App.getInstance(), message);
    }

    public final void fetchChatPopups(int uid, boolean checkLook, int actionType) {
        // Refreshes the quota state from the server: the remaining count, verify and anti-spam
        // fields, the default-avatar flag, the free-message rule and the look pair.
        disposable.add(ApiService.getInstance().fetchVisitorPopups(uid)
                .subscribe(entity -> {
                    remainingCount = entity.count;
                    onOffFlag = entity.onOff;
                    incompleteVerify = entity.incompleteVerify;
                    strategyId = entity.strategyId;
                    GuestState.defaultAvatar = entity.defaultAvatar == 1;

                    // A missing toNonVip block, empty content or msgCount -1 turns the
                    // free-message limit off and hides the tip. Otherwise the first-load rule is
                    // applied again to the current counts; the tip is shown but not hidden here.
                    if (entity.getToNonVip() == null || TextUtils.isEmpty(entity.getToNonVip().getContent()) || entity.getToNonVip().getMsgCount() == -1) {
                        freeMsgCount = -1;
                        freeQuotaLeft = true;
                        showUnlockPrompt = false;
                        tvOneSendTip.setVisibility(View.GONE);
                    } else {
                        tvOneSendTip.setText(entity.getToNonVip().getContent());
                        freeMsgCount = entity.getToNonVip().getMsgCount();
                        if (peerMessageCount == 0 && needsVipPrompt) {
                            if (selfMessageCount <= freeMsgCount) {
                                showUnlockPrompt = true;
                            } else {
                                freeQuotaLeft = false;
                            }

                        }
                        if ((selfMessageCount < freeMsgCount) && messageCount == 0 && needsVipPrompt) {
                            tvOneSendTip.setVisibility(View.VISIBLE);
                        }
                    }

                    // Both 0 forces the chat VIP dialog and refreshing mode; any other pair turns
                    // refreshing off.
                    lookStatus = entity.lookStatus;
                    lookCount = entity.lookCount;
                    if (lookStatus == 0 && lookCount == 0) {
                        showChatVipDialog();
                        if (messageAdapter != null) {
                            messageAdapter.setRefreshing(true);
                        }
                    } else {
                        if (messageAdapter != null) {
                            messageAdapter.setRefreshing(false);
                        }
                    }

                    // checkLook chains a profile fetch and passes actionType on to applyDetail.
                    if (checkLook) {
                        fetchLookInfo((int) targetUid, actionType);
                    }

                }, new ApiCallback("/c3/kzpi/dpo-mtvo-owgpz")));
    }

    @Override
    public void onMessage(IMMessage wxcardMessage) {

        // A user with the default avatar cannot send; the message is dropped, and the avatar
        // dialog shows only if verifyStatus is 2.
        if (GuestState.defaultAvatar) {
            showHeadImgDialog();
            return;
        }

        // The quota applies only to non-official peers while remainingCount is not -1. Example: 1
        // lets this send through and leaves 0, and the next send is refused. A negative value
        // other than -1 is reset to 0, and that send still goes through.
        if (targetUid != -4 && officialFlag != 1 && remainingCount != -1) {
            // remainingCount 为0时不再发送
            if (remainingCount == 0) {
                if (inputPanel != null) {
                    inputPanel.hideMorePanel();
                }
                return;
            }

            if (remainingCount > 0) {
                remainingCount -= 1;
            } else {
                remainingCount = 0;
            }
        }

        // The first send in a session with no stored history adds the system tip once.
        if (needsInitialLoad) {
            needsInitialLoad = false;
            sendSystemTip(currentUser);
        }

        // Debug builds tag the message with the test environment.
        if (App.getInstance().isDebuggable()) { //测试环境
            wxcardMessage.setEnv("test");
        }

        // add push payload
        Map<String, Object> payload = new HashMap<>();
        payload.put("vivoField", "{ \"classification\":1}");
        wxcardMessage.setPushPayload(payload);

        // Delivery mode: server while free quota remains, local once it is gone. freeMsgCount -1
        // forces the server and forceLocalSend forces local. Example: freeQuotaLeft false with
        // freeMsgCount 3 gives 0 (local); with freeMsgCount -1 it gives 1.
        if (freeQuotaLeft) {
            sendMode = 1;
        } else {
            sendMode = 0; //存本地数据
        }

        if (freeMsgCount == -1) {
            sendMode = 1;
        }
        if (forceLocalSend) { //存本地数据
            sendMode = 0;
        }

        if (sendMode == 1) {

            // Images get the anti-spam option only when a strategyId was supplied.
            if (wxcardMessage.getMsgType() == MsgTypeEnum.image) {
                if (!TextUtils.isEmpty(strategyId)) {
                    NIMAntiSpamOption option = new NIMAntiSpamOption();
                    option.enable = true;
                    option.antiSpamConfigId = strategyId;
                    wxcardMessage.setNIMAntiSpamOption(option);
                }
            }

            NIMClient.getService(MsgService.class).sendMessage(wxcardMessage, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // Free-message counting runs only while a limit is set. Example: freeMsgCount
                    // 3, selfMessageCount 2 and showUnlockPrompt true; this success makes it 3,
                    // clears freeQuotaLeft and hides the tip, so the next send is stored locally.
                    if (freeMsgCount != -1){
                        selfMessageCount++;
                        if (selfMessageCount >= freeMsgCount && freeQuotaLeft && showUnlockPrompt) {
                            freeQuotaLeft = false;
                            tvOneSendTip.setVisibility(View.GONE);
                        }
                    }

                    // For a male user, the first successful send to a peer that UserManager marks
                    // block-pending reports it through updateBlockUser and clears the mark.
                    if (UserManager.getInstance().isBlockPending(targetUid) && currentUser.getGender() == 0) {
                        ApiService.getInstance().updateBlockUser(targetUid, 1);
                        UserManager.getInstance().clearBlockPending(targetUid);
                    }


                    if (unlockAccountFlag && onlineStatus2 == 0) {
                        unlockAccountFlag = false;
                        ApiService.getInstance().cancelBlock(targetUid);
                    }

                }

                @Override
                public void onFailed(int i) {
                    // Failures are only logged here; status changes that NIM reports reach
                    // onMessageStatusChanged, which replaces the bubble.
                    Logger.error("Robin", "send failed:"+i);


                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.error("Robin", "send exception:"+throwable.getMessage());
                }
            });
        } else { //存本地聊天数据


            // Local mode: body, sender, session and time go to the server through postLogs. The
            // message is then marked successful, with unread count and push off, and saved only in
            // the local database.
            TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
            params.put("body", wxcardMessage.getContent());
            params.put("from", wxcardMessage.getFromAccount());
            params.put("to", sessionId);
            params.put("msgTimestamp", wxcardMessage.getTime());
            ApiService.getInstance().postLogs(params);

            wxcardMessage.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enablePush = false;
            wxcardMessage.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(wxcardMessage, false);

        }

        // Both modes append the message and scroll to it, so the sender sees it either way.
        messageAdapter.appendMessage(wxcardMessage);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);

    }

    public final void initInputPanel() {
        // Each call builds a new InputPanel on rootView and replaces any earlier one; applyDetail
        // calls it on every profile fetch.
        ChatContext context = new ChatContext(this, sessionId, sessionType, this);
        inputPanel = new InputPanel(this, context, rootView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a message to replace in the list. Every other request is first handed
        // to the input panel, then matched again below.
        if (requestCode == 1 && data != null) {
            IMMessage deleteMsg = (IMMessage) data.getSerializableExtra(IMMessage.class.getSimpleName());
            if (deleteMsg != null) {
                messageAdapter.replaceMessage(deleteMsg);
            }
        } else {
            if (inputPanel != null) {
                inputPanel.handleActivityResult(requestCode, resultCode, data);
            }
        }

        // Request 49 or 373 with OK: 49 refetches the popups and the profile. Both reload the
        // current user and lift the quota if they are now VIP.
        if (requestCode == 49 || requestCode == 373) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 49) {
                    fetchChatPopups((int) targetUid, true, 0);
                }
                currentUser = UserManager.getInstance().getCurrentUser();
                if (currentUser.getIsVip() == 1) {
                    remainingCount = -1;
                }
            }
        } else if (requestCode == 50) {
            fetchChatPopups((int) targetUid, true, 0);
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                Map<String, Object> localExt = new HashMap<>();
                localExt.put("viewType", "clicked");
                localExt.put("viewShowType", data.getStringExtra("type"));
                pendingMessage.setLocalExtension(localExt);
                NIMClient.getService(MsgService.class).updateIMMessage(pendingMessage);
                messageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 51) {
            if (resultCode == RESULT_OK) {
                fetchChatPopups((int) targetUid, true, 0);
                currentUser = UserManager.getInstance().getCurrentUser();
            }
        } else if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                if (chatVipDialog != null) {
                    chatVipDialog.dismiss();
                }
                fetchChatPopups((int) targetUid, true, 0);
                currentUser = UserManager.getInstance().getCurrentUser();
                if (currentUser.getIsVip() == 1) {
                    remainingCount = -1;
                }
            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept because InputPanel is built on it.
        rootView = View.inflate(this, R.layout.chat_message_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        startTime = System.currentTimeMillis();
        Intent intent = getIntent();
        // The current user is looked up by the uid stored in preferences.
        long uid = PrefsStore.getLong2("uid", 0);
        currentUser = UserManager.getInstance().getUserInfo(uid);
        sessionId = intent.getStringExtra("sessionId");
        sessionName = intent.getStringExtra("name");
        vipStatus = intent.getIntExtra("vipstatus", 1);
        targetUid = intent.getLongExtra("uid", 0);
        unlockAccountFlag = intent.getBooleanExtra("isUnlockAccount", false);

        // Only a female user whose caller passed vipStatus 0 gets the prompt, and only when
        // neither uid appears as text in the stored customerList.
        String customerList = PrefsStore.getString2("customerList", "");
        if (currentUser.getGender() == 1 && vipStatus == 0
                && !customerList.contains(String.valueOf(currentUser.getUid()))
                && !customerList.contains(String.valueOf(targetUid))) {
            needsVipPrompt = true;
        }

        // An optional popups JSON from the caller seeds the quota state before any server call, so
        // the first sends are already gated. tvOneSendTip is used here, so views must be bound
        // first, and payHint is set before showChatVipDialog reads it.
        String json = intent.getStringExtra("chattimes");
        if (!TextUtils.isEmpty(json)) {
            CheckPopupsBean entity = JSON.parseObject(json, CheckPopupsBean.class);
            remainingCount = entity.count;
            onOffFlag = entity.onOff;
            incompleteVerify = entity.incompleteVerify;
            strategyId = entity.strategyId;
            payHint = "付费解锁（消耗" + entity.contactFee + "币）";

            if (entity.getToNonVip() == null || TextUtils.isEmpty(entity.getToNonVip().getContent()) || entity.getToNonVip().getMsgCount() == -1) {
                freeMsgCount = -1;
                freeQuotaLeft = true;
                showUnlockPrompt = false;
                tvOneSendTip.setVisibility(View.GONE);
            } else {
                tvOneSendTip.setText(entity.getToNonVip().getContent());
                freeMsgCount = entity.getToNonVip().getMsgCount();
            }

            lookStatus = entity.lookStatus;
            lookCount = entity.lookCount;
            if (lookStatus == 0 && lookCount == 0) {
                showChatVipDialog();
            }

        }

        // sessionType must be set before history loads and before the observers compare messages
        // against it.
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());

        String topContent = PrefsStore.getString2("chat_top_content", "");
        tvHint.setText(TextUtils.isEmpty(topContent) ? getString(R.string.message_hint) : topContent);

        loadTitle();
        loadSessionInfo();
        setupMessageList();


        // Observers are registered before the first history query, so messages arriving during the
        // query are still delivered.
        registerMessageObservers();
        loadHistoryMessages(true);

        initChatData();

        UmengAnalytics.reportTypedEvent("点击进入聊天室", 5102, null);

        // Registered for onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }



    public final boolean isSameSession(IMMessage message) {
        // Both type and id must match; a message with a null session id never matches.
        return message.getSessionType() == sessionType && message.getSessionId() != null && message.getSessionId().equals(sessionId);
    }
    
    public final void registerMessageObservers() {
        // register the message receiving observer
        messageObserver = messages -> onMessagesReceived(messages);
        // Each observer is kept in a field because onDestroy must pass the same instance to
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);

        // register the receipt observers, is the callback when the message be read
        receiptObserver = this::onMessageReceiptsChanged;
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, true);

        // register the message status observers, msg status include failed、success、uploading、downloading, etc
        statusObserver = this::onMessageStatusChanged;
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);

        // register the message revoke observers
        revokeObserver = this::onMessageRevoked;
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
    }

    private void onMessagesReceived(List<IMMessage> messages) {
        // Live messages go through the same filter with false, so the first-load flags stay as
        // they were.
        List<IMMessage> validMessages = filterValidMessages(messages, false);
        if (validMessages.isEmpty()) {
            return;
        }

        // Every kept message adds to messageCount. One not marked replaceUser "1" also counts as a
        // peer reply, restores the free quota, turns off the unlock prompt and hides the one-send
        // tip.
        for (int i = validMessages.size() - 1; i >= 0; i--) {
            messageCount++;
            if (validMessages.get(i).getRemoteExtension()==null || validMessages.get(i).getRemoteExtension().get("replaceUser")==null
                    || !String.valueOf(validMessages.get(i).getRemoteExtension().get("replaceUser")).equals("1")){
                peerMessageCount++;
                freeQuotaLeft = true;
                showUnlockPrompt = false;
                tvOneSendTip.setVisibility(View.GONE);
            }
        }


        // keep following the newest message when the list is already at the bottom
        if (layoutManager.findLastVisibleItemPosition() == (messageAdapter.getItemCount() - 1)) {
            messageAdapter.addMessages(validMessages);
            rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            messageAdapter.addMessages(validMessages);
        }
        sendReadReceipt();
    }

    private void onMessageReceiptsChanged(List<MessageReceipt> receipts) {
        // One refresh covers any number of receipts for this session; receipts for other sessions
        // are ignored.
        for (MessageReceipt receipt : receipts) {
            if (receipt.getSessionId().equals(sessionId)) {
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // receive the status messages
    private void onMessageStatusChanged(IMMessage message) {
        // isInBlackList on a status update means the peer rejected the message, which gets its own
        // toast.
        if (message.getSessionId().equals(sessionId)) {
            messageAdapter.replaceMessage(message);
            if (message.isInBlackList()) {
                ToastHelper.showBottom(this, "消息已发送，但对方拒收");
            }
        }
    }

    private void onMessageRevoked(RevokeMsgNotification notification) {
        // A notification without a message, or one for another session, is ignored.
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage message = notification.getMessage();
        if (!sessionId.equals(message.getSessionId())) {
            return;
        }

        deleteMessage(message, false);
        MessageHelper.getInstance().onRevokeMessage(message, notification.getRevokeAccount());
    }

    public final void deleteMessage(IMMessage message, boolean isRelocateTime) {
        // Removes the message from the NIM database and the list; delete, local revoke and remote
        // revoke all use it.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message); // remove from db
        messageAdapter.removeMessage(message);
        messageAdapter.notifyDataSetChanged();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Tells NIM this session is open while the screen is in front; onPause resets it to
        // MSG_CHATTING_ACCOUNT_NONE.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    public void onDestroy() {

        // Dialogs are closed and the stay time reported first. The pending guide task is removed
        // so it cannot append messages after destroy.
        dismissAllDialogs();

        reportStayTime();
        handler.removeCallbacks(problemTask);


        // unregister
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);


        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void dismissAllDialogs() {
        dismissSafely(tipDialog);
        dismissSafely(blackDialog);
        dismissSafely(chatVipPayDialog);
        if (verifyDialog != null) {
            dismissSafely(verifyDialog);
        }
        dismissSafely(progressDialog);
        dismissSafely(loadingDialog);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer eventCode) {
        // STATUS_OK reloads the current user and passes its weixin value to the input panel.
        if (Objects.equals(eventCode, StatusCodes.STATUS_OK)) {
            currentUser = UserManager.getInstance().getCurrentUser();
            if (inputPanel != null) {
                inputPanel.updateWeixin(currentUser.getWeixin());
            }
        }
    }

    @Override
    public void onMessageRevoke(IMMessage wxcardMessage) {
        // Tip messages get no menu; everything else opens the message menu.
        if (wxcardMessage.getMsgType() == MsgTypeEnum.tip) {
            return;
        }
        openMessageMenu(wxcardMessage);
    }

    public final void openMessageMenu(IMMessage message) {
        showMessageMenu(message);
    }

    public final void showMessageMenu(IMMessage message) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        prepareMenuItems(message, alertDialog);
        alertDialog.show();
    }

    public final void prepareMenuItems(IMMessage message, CustomAlertDialog alertDialog) {
        MsgTypeEnum msgType = message.getMsgType();
        // Menu order is resend, copy, revoke, delete, cancel upload; each add method checks
        // whether its item applies.
        presenter.onMenuOpen();
        addResendItem(message, alertDialog);
        addCopyItem(message, alertDialog, msgType);
        if (canRevoke(message)) {
            addRevokeItem(message, alertDialog);
        }
        addDeleteItem(message, alertDialog);
        addCancelUploadItem(message, alertDialog);
    }

    public final void addResendItem(final IMMessage message, CustomAlertDialog alertDialog) {
        // Only failed messages can be resent.
        if (message.getStatus() != MsgStatusEnum.fail) {
            return;
        }
        alertDialog.addItem("重发", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                onMessageResend(message);
            }
        });
    }

    // 只有发送成功的消息可以撤回
    public final boolean canRevoke(IMMessage message) {
        // Only successful outgoing messages whose push content is not "-1" can be revoked.
        return message.getStatus() == MsgStatusEnum.success && message.getDirect() == MsgDirectionEnum.Out
                && !"-1".equals(message.getPushContent());
    }

    public final void addCancelUploadItem(final IMMessage message, CustomAlertDialog alertDialog) {
        // Shown only for outgoing file-type attachments that are still uploading while the message
        // is sending.
        if (message.getDirect() != MsgDirectionEnum.Out) {
            return;
        }
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        if (message.getAttachStatus() == AttachStatusEnum.transferring
                && message.getStatus() == MsgStatusEnum.sending) {
            alertDialog.addItem("取消上传", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    NIMClient.getService(MsgService.class).cancelUploadAttachment(message);
                }
            });
        }
    }

    public final void showPayDialog(int actionType, PayDialog.PayResultListener listener) {

        // Does nothing until the profile with user info has loaded.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            return;
        }


        if (payDialog == null) {
            payDialog = new PayDialog(ChatMessageActivity.this, disposable);
        }

        // Order type 5 for the peer uid, priced at the contact coin fee for every actionType and
        // titled with the current unlockContact text.
        RequestOrder order = new RequestOrder();
        order.setType(5);
        order.setTitle(unlockContact);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        order.setAmount(detailBean.getPaymentInfo().getContact().getCoinFee());

        // Without a caller listener, results go to onUnlockPayResult with this actionType.
        if (listener == null) {
            listener = (payType, result, tradeNo) -> onUnlockPayResult(actionType, payType, result, tradeNo);
        }
        payDialog.setOrder(order, listener);
        // Closing the dialog by any path clears a pending trade number through clearTradeNo.
        payDialog.setOnDismissListener(dialog -> clearTradeNo(dialog));
        payDialog.setPayCallback(new CancelableProgress() {
            @Override
            public void onProgress(int index) {

                // Analytics for the confirm tap, split by the viewer's VIP flag as in the result
                // handlers.
                if (currentUser.getIsVip() == 0) {
                    UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "detail_pay_view_single_pay_confirm");
                    UmengAnalytics.reportSimpleEvent("个人详情-引导全部付费弹窗-确认支付", 80406);
                } else {
                    UmengAnalytics.reportUmengSimpleEvent(ChatMessageActivity.this, "detail_vip_pay_view_pay_confirm");
                    UmengAnalytics.reportSimpleEvent("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                }
            }

            @Override
            public void cancel() {

            }
        });

        // A dialog already on screen has just had its order updated, so show() is skipped.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    // 关闭支付弹窗时清除未完成订单的交易号
    public static void clearTradeNo(DialogInterface dialog) {
        // Works on PayHelper's shared current order, not on the dialog argument; a trade number is
        // cleared only when it is non-empty.
        ResponseOrder order = PayHelper.currentOrder;
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            PayHelper.currentOrder.setTradeNo(null);
        }
    }

    public void showUnlockDialogNoListener(int fee, int actionType) {
        showUnlockDialog(fee, actionType, null);
    }

    public final void fetchOtherUserInfo(int actionType, int fetchType) {
        // Fetches user detail with argument 5; fetchType becomes LookInfoCallback's actionType.
        disposable.add(ApiService.getInstance()
                .fetchUserDetail(targetUid, 5)
                .subscribe(new LookInfoCallback(this, fetchType), new ApiCallback("/c3/trgp/xpovwu-cwq-urrl") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        ToastHelper.showBottom(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "获取用户信息失败，请重试" : errorMessage);
                    }
                }));
    }

    public final void handleTaskClick(PlayListBean.ListBean item) {

        PlayListBean.ListBean.TaskInfoBean taskInfo = item.taskInfo;
        // publishStatus 1, 3 and 4 show a closed-task toast. Status 2 opens the task only when
        // playerFUll is 0 and otherwise shows a full-task toast. Other values do nothing.
        switch (taskInfo.publishStatus) {
            case 1:
            case 3:
            case 4:
                ToastHelper.showBottom(this, "该点玩任务关闭了");
                break;
            case 2:
                if (taskInfo.playerFUll == 0) {
                    PlayDetailsActivity.start4(this, item, taskInfo.getCoin());

                } else {
                    ToastHelper.showBottom(ChatMessageActivity.this, "该任务人数已达上限，去完成其它任务吧");
                }

                break;
        }
    }

    public final void fetchPlayDetail(String taskId) {
        // Only users with verifyStatus 2 may open a task; others get the verify dialog, built with
        // 9 if the field is still null.
        if (currentUser.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();
            return;
        }

        // PlayDetailCallback closes this progress dialog on success, and onError closes it on
        // failure.
        showProgressDialog("加载中...");

        disposable.add(ApiService.getInstance()
                .fetchTaskDetail(taskId, 1)
                .subscribe(new PlayDetailCallback(this), new ApiCallback("/c3/ovzl-dvgpz/xpovwu") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String errorMessage = e.getMessage();
                        ToastHelper.showBottom(ChatMessageActivity.this, TextUtils.isEmpty(errorMessage) ? "获取数据失败" : errorMessage);
                    }
                }));
    }

    public final void openWorksPreview(PlayAttachment attachment) {

        // Task types 1 and 3 open the work as a single photo, and 2 plays it as audio in a reused
        // dialog; other types do nothing.
        switch (attachment.getTaskType()) {
            case 1:
            case 3:
                AlbumPreviewActivity.openSinglePhotoUrl(this, attachment.getWorks());
                break;
            case 2:
                if (audioDialog == null) {
                    audioDialog = new AudioPlayerDialog(this);
                }
                audioDialog.setAudio(attachment.getWorks(), attachment.getDuration());
                audioDialog.show();
                break;
        }

    }

    public final void tipUser(String taskId) {
        // Sends the tip for the task; success goes to onTipSent, failure toasts the server text or
        // a fallback.
        disposable.add(ApiService.getInstance()
                .fetchFavoriteTask(taskId)
                .subscribe(bean -> {
                    onTipSent(bean);
                }, new ApiCallback("/c3/ovzl-dvgp/divho") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        ToastHelper.showBottom(ChatMessageActivity.this, TextUtils.isEmpty(errorMessage) ? "打赏失败请重试" : errorMessage);
                    }
                }));
    }

    private void onTipSent(FavoriteBean bean) {
        // A repeat tip only adds a toast. Either way, pendingMessage (set by
        // onPlayAttachmentClick) is marked clicked, saved to NIM and redrawn.
        if (bean.repeatGrant == 1) {
            ToastHelper.showBottom(this, "你已经打赏过了");
        }
        Map<String, Object> localExt = new HashMap<>();
        localExt.put("viewType", "clicked");
        pendingMessage.setLocalExtension(localExt);
        NIMClient.getService(MsgService.class).updateIMMessage(pendingMessage);
        messageAdapter.notifyDataSetChanged();
    }

    public final void applyDetail(DetailBean bean, int actionType) {
        LookInfo lookInfo = bean.getLookInfo();
        UserInfo userInfo = bean.getUserInfo();
        // A profile missing user or look info is ignored entirely: detailBean keeps its old value
        // and no input panel is built.
        if (userInfo == null || lookInfo == null) {
            return;
        }
        detailBean = bean;
        initInputPanel();
        // For male viewers multi-select follows the profile: on only when accountStatus is 1 and
        // weixinStatus is 1.
        if (currentUser.getGender() == 0) {
            if (messageAdapter != null) {
                messageAdapter.setMultiSelectMode(detailBean.getLookInfo().getAccountStatus() == 1
                        && detailBean.getUserInfo().getWeixinStatus() == 1);
            }
        }
        onlineStatus2 = userInfo.getOnline_status();
        officialFlag = userInfo.getIsOfficial();
        // Needs getUnlockDesc to be present; this text becomes the pay order title.
        unlockContact = bean.getUnlockDesc().getUnlockContact();
        // Official peers get the badge, no quota and the guide messages after 800 ms. Others get
        // the VIP, city, verify and online labels.
        if (officialFlag == 1) {
            remainingCount = -1;
            mIvVip.setImageResource(R.mipmap.icon_official);
            mIvVip.setVisibility(View.VISIBLE);
            handler.postDelayed(problemTask, 800);
        } else {
            if (userInfo.getIsVip() == 1) {
                mIvVip.setImageResource(R.mipmap.home_icon_vip);
                mIvVip.setVisibility(View.VISIBLE);
            }
            // City label: hidden when unknown, "same city" when equal to the viewer's login city,
            // otherwise the city name.
            if (TextUtils.isEmpty(userInfo.getLoginCityName())) {
                tvUserCity.setVisibility(View.GONE);
                tvSameCity.setVisibility(View.GONE);
            } else if (userInfo.getLoginCityName().equals(currentUser.getLoginCityName())) {
                tvSameCity.setVisibility(View.VISIBLE);
                tvUserCity.setVisibility(View.GONE);
            } else {
                tvUserCity.setText(userInfo.getLoginCityName());
                tvUserCity.setVisibility(View.VISIBLE);
                tvSameCity.setVisibility(View.GONE);
            }
            // For female peers, verified ones get the goddess badge or no badge, and unverified
            // ones get the verify hint text.
            if (userInfo.getGender() == 1) {  //女性
                if (userInfo.getVerifyStatus() != 0) {
                    if (userInfo.getGoddessStatus() == 1) {
                        mIvVerify.setVisibility(View.VISIBLE);
                        mIvVerify.setImageResource(R.mipmap.icon_goddess);
                    } else {
                        mIvVerify.setVisibility(View.GONE);
                        mIvVerify.setImageResource(R.mipmap.icon_verify);
                    }
                } else {
                    tv_verifyHint.setVisibility(View.VISIBLE);
                }
            }
            // Distance and online labels appear only when a last-online tag exists; an online
            // status of 1 adds the dot drawable.
            if (!TextUtils.isEmpty(detailBean.getLastOnlineTag())) {
                mTvDistance.setText(detailBean.getHomeInfo().getDistance());
                mTvOnline.setText(detailBean.getLastOnlineTag());
                if (detailBean.getHomeInfo().getOnlineStatus() == 1) {
                    mTvOnline.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_on_line_bg, 0, 0, 0);
                }
                mTvDistance.setVisibility(View.VISIBLE);
                mTvOnline.setVisibility(View.VISIBLE);
            }
        }
        // actionType 0 follows a successful payment, so both unlock dialogs are closed.
        if (actionType == 0) {
            if (detailPayDialog != null) {
                detailPayDialog.dismiss();
            }
            if (detailUnlockDialog != null) {
                detailUnlockDialog.dismiss();
            }
        }
        payHint = "付费解锁（消耗" + detailBean.getPaymentInfo().getContact().getCoinFee() + "币）";
        // A lookAccountSwitch of 0 stops before any account dialog or prompt flag.
        if (bean.getLookAccountSwitch() == 0) {
            return;
        }
        // actionType 1 opens the account dialog. actionType 2 only records lookPromptType 1 when
        // the peer is verified, not status 2, and has a weixin or qq account.
        if (actionType == 1) {
            showContactAccountDialog();
        } else if (actionType == 2 && userInfo.getVerifyStatus() != 0 && lookInfo.getAccountStatus() != 2
                && (userInfo.getWeixinStatus() == 1 || userInfo.getQqStatus() == 1)) {
            lookPromptType = 1;
        }
    }

    public final void sendProblemGuide() {
        long problemTime = PrefsStore.getLong2("problemTime", 0);
        // At most one guide every three hours (10,800,000 ms). Example: last run at T, called at T
        // plus 2 h, returns; at T plus 3 h it runs and stores the new time.
        if (System.currentTimeMillis() - problemTime < 3 * 60 * 60 * 1000) {
            return;
        }

        PrefsStore.putLong2("problemTime", System.currentTimeMillis());
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;

        // Both guide messages are built as incoming and already successful, with unread count and
        // push off; appendMessage only saves them locally.
        IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, sessionType, "我是小颜，很高兴为您服务，请输入一句话准确描述您的问题。人工客服时间（上午10:00-12:00，下午14:00-22：00）");

        textMessage.setStatus(MsgStatusEnum.success);
        textMessage.setDirect(MsgDirectionEnum.In);
        textMessage.setConfig(config);
        appendMessage(textMessage);

        IMMessage problemMessage = MessageBuilder.createCustomMessage(sessionId, sessionType, "【问题引导】", new ProblemAttachment());
        problemMessage.setStatus(MsgStatusEnum.success);
        problemMessage.setDirect(MsgDirectionEnum.In);
        problemMessage.setConfig(config);
        appendMessage(problemMessage);
    }

    public final void sendSystemTip(UserInfo userInfo) {
        String content = null;
        // For a male, non-official viewer the tip describes the peer and needs detailBean.
        // Otherwise it describes the passed user, which onMessage supplies as currentUser.
        if (currentUser.getGender() == 0 && currentUser.getIsOfficial() == 0) {
            if (detailBean == null) {
                return;
            }
            userInfo = detailBean.getUserInfo();
        }


        // Official users get the service text. Female users get one of three texts by verify and
        // goddess status. Any other user gets no text, and nothing is added.
        if (userInfo.getIsOfficial() == 1) {
            content = "她是探颜官方小客服，为您提供专属服务喔";
        } else {
            if (userInfo.getGender() == 1) {  //女性
                if (userInfo.getVerifyStatus() == 0) {  // 未通过真人认证
                    content = "她还未认证，请注意核实身份，谨防诈骗";
                } else {  //通过真人认证
                    if (userInfo.getGoddessStatus() == 1) {
                        content = "她已通过“女神认证”，颜值受官方认可";
                    } else {
                        content = "她已通过“真颜认证”，验证是本人";
                    }
                }
            }
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        IMMessage message = MessageBuilder.createTipMessage(sessionId, sessionType);
        message.setContent(content);
        message.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;



        // Male non-official viewers see the tip as a local incoming message. Other viewers send it
        // as an outgoing tip, then delete it from local history, and it is never added to this
        // list.
        if (currentUser.getGender() == 0 && currentUser.getIsOfficial() == 0) {
            message.setDirect(MsgDirectionEnum.In);
            message.setConfig(config);
            appendMessage(message);
        } else {
            message.setDirect(MsgDirectionEnum.Out);
            message.setConfig(config);
            Map<String, Object> payload = new HashMap<>();
            payload.put("vivoField", "{ \"classification\":1}");
            message.setPushPayload(payload);
            if (App.getInstance().isDebuggable()) { //测试环境
                message.setEnv("test");
            }
            NIMClient.getService(MsgService.class).sendMessage(message, true);
            NIMClient.getService(MsgService.class).deleteChattingHistory(message, false);
        }
    }

    /**
     * Holds the activity weakly, so a response arriving after it is gone does nothing. Otherwise
     * it closes the progress dialog and opens the task, or shows a toast for a null result.
     */
    public static class PlayDetailCallback implements Consumer<PlayListBean.ListBean> {

        public WeakReference<ChatMessageActivity> activityRef;

        public PlayDetailCallback(ChatMessageActivity activity) {
            activityRef = new WeakReference<ChatMessageActivity>(activity);
        }

        @Override
        public void accept(PlayListBean.ListBean bean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            ChatMessageActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            if (bean != null) {
                activity.handleTaskClick(bean);
            } else {
                ToastHelper.showBottom(activity, "获取数据失败");
            }

        }
    }



    /**
     * Holds the activity weakly and copies only the look info into its existing detailBean, which
     * must already be loaded; actionType 2 then turns on multi-select.
     */
    public class LookInfoCallback implements Consumer<DetailBean> {

        public WeakReference<ChatMessageActivity> activityRef;
        public int actionType;

        public LookInfoCallback(ChatMessageActivity activity, int actionType) {
            activityRef = new WeakReference<>(activity);
            this.actionType = actionType;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ChatMessageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.detailBean.setLookInfo(detailBean.getLookInfo());
            if (actionType == 2) {
                activity.refreshAdapterEnabled();
            }

        }
    }

    public final void addDeleteItem(final IMMessage messages, CustomAlertDialog alertDialog) {

        // Deletes the message from both the list and the NIM database.
        alertDialog.addItem("删除", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                deleteMessage(messages, true);
            }
        });
    }

    public void showPersonalPayDialog(int count, int actionType, int fetchType) {

        // Built once and reused. Confirming fetches the user detail, with fetchType deciding what
        // LookInfoCallback does afterwards.
        if (detailPayDialog == null) {
            detailPayDialog = new PersonalDetailPayDialog(this);
        }
        detailPayDialog.setListener(new CancelableProgress() {
            @Override
            public void onProgress(int index) {
                fetchOtherUserInfo(actionType, fetchType);
            }

            @Override
            public void cancel() {
                // Only actionType 65 leaves the screen on cancel; it is also the only type made
                // non-cancelable below.
                if (actionType == 65) {
                    detailPayDialog.dismiss();
                    finish();
                }
            }
        });

        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();

        String unlockDesc = "";
        String unlockButton = "立即解锁";

        // Default texts apply to types other than 65 and 66. Men with 65 get the chat texts; women
        // get the woman-specific chat texts.
        switch (actionType) {
            case 65:
                detailPayDialog.setCancelableFlag(false);
                if (currentUser.getGender() == 0) {
                    unlockDesc = unlockDescBean.getUnlockChatMan();
                    unlockButton = unlockDescBean.getUnlockChatButton();
                    unlockDesc = "解锁Ta的私聊";
                } else {
                    unlockDesc = unlockDescBean.getUnlockChatWomanPower();
                    unlockButton = unlockDescBean.getUnlockChatButtonWoman();
                }

                break;
            case 66:
                detailPayDialog.setCancelableFlag(true);
                unlockDesc = unlockDescBean.getUnlockContact();
                unlockButton = unlockDescBean.getUnlockContactButton();
                break;
        }

        // The tip shows the free chances left, e.g. a count of 2 gives "你今天还有 2次免费机会".
        detailPayDialog.setupWithTip(detailBean.getUserInfo().getAvatar(), unlockDesc, unlockButton, "你今天还有 " + count + "次免费机会");
        detailPayDialog.show();
    }



    public final void addRevokeItem(final IMMessage message, CustomAlertDialog alertDialog) {

        alertDialog.addItem("撤回", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Revoking needs the network, so it stops early with a toast when offline.
                if (!NetworkUtils.isNetworkAvailable(ChatMessageActivity.this)) {
                    ToastHelper.showBottom(ChatMessageActivity.this, R.string.network_is_not_available);
                    return;
                }
                NIMClient.getService(MsgService.class).revokeMessage(message)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                deleteMessage(message, false);
                                MessageHelper.getInstance().onRevokeMessage(message, NimUIKit.getAccount());
                            }

                            @Override
                            public void onFailed(int code) {
                                // Code 508 gets a toast saying messages older than two minutes
                                // cannot be revoked; other codes show the number.
                                if (code == 508) {
                                    ToastHelper.showBottom(ChatMessageActivity.this, "发送时间超过2分钟的消息，不能被撤回");
                                } else {
                                    ToastHelper.showBottom(ChatMessageActivity.this, "撤回失败:" + code);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
            }
        });
    }

    /**
     * Shows the success toast with the application context even after the activity is gone; the
     * progress dialog is closed only while the activity still exists.
     */
    public static class SendResultCallback implements Consumer<ResultObject> {

        public WeakReference<ChatMessageActivity> activityRef;

        public SendResultCallback(ChatMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            ToastHelper.showCenter(App.getInstance(), "发送成功");
            // 发送成功后关闭进度框
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ChatMessageActivity activity = activityRef.get();
            activity.dismissProgressDialog();
        }
    }

}
