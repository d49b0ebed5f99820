package com.landavik.lanjingyu.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.IncomeActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.activity.MessagePushActivity;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.bean.PushBean;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.message.chat.activity.WatchImage2Activity;
import com.landavik.lanjingyu.message.chat.activity.WatchImageActivity;
import com.landavik.lanjingyu.message.system.SystemMessageActivity;
import com.landavik.lanjingyu.message.chat.activity.WatchSnapChatActivity;
import com.landavik.lanjingyu.message.chat.activity.WatchSnapChatOutActivity;
import com.landavik.lanjingyu.message.chat.activity.WatchVideoActivity;
import com.landavik.lanjingyu.widget.ChatVipDialog;
import com.landavik.lanjingyu.widget.HelloDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import app.api.ApiClient;
import app.api.ApiService;
import app.util.PrefsStore;
import notify.NotificationDialog2;

/** One-to-one chat, its viewers, greetings, the new-message banner and push settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChatTest {
    private AppDriver d;

    /** Signed in with the login's SMS code, started from the launcher past the agreement; dialogs kept. */
    private void signIn(String mobile) throws Exception {
        AppDriver.phone();
        AppDriver.backend();
        d = new AppDriver();
        d.signIn(mobile);
        d.launch();
        if (!d.dialogs().isEmpty()) d.tap("bt_confirm");
        d.settle(1500);
    }

    private void closeDialogs() {
        for (int i = 0; i < 3 && !d.dialogs().isEmpty(); i++) d.back();
    }

    /** The chat with a user, opened from the profile's chat button. */
    private void chatWith(String mobile, int uid) throws Exception {
        signIn(mobile);
        closeDialogs();
        d.start(new Intent(AppDriver.app(), PersonalDetailsActivity.class).putExtra("uid", uid));
        closeDialogs();
        d.tap("ll_chat");
        d.settle(800);
        assertTrue(d.current() instanceof ChatMessageActivity);
    }

    /** An action of the open "more" panel's grid, handed the picked file. */
    private void sendPicked(int action, File file) {
        d.tapItem("viewPager", action, null);
        d.pick(file);
    }

    /** The viewer's photo takes most of the screen's width. */
    private void assertPhotoFillsWidth() {
        assertTrue(d.find("photo_view").getWidth() > AppDriver.app().getResources().getDisplayMetrics().widthPixels / 2);
    }

    private static File png(String name) throws Exception {
        File f = new File(AppDriver.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }

    /** A message from a peer reaches this device, as the IM server hands it over. */
    private static void arrives(String fromAccid, String text) {
        IMMessage m = MessageBuilder.createTextMessage(fromAccid, SessionTypeEnum.P2P, text);
        m.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
    }

    private void toggle(String switchItem) {
        View v = d.find(switchItem).findViewById(com.landavik.lanjingyu.R.id.switcher);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        d.settle(1500);
    }

    /** The text's bubble in the chat is drawn (non-zero size) and lies beside the given avatar of its row. */
    private void assertBubbleBesideAvatar(String text, int avatarId) {
        RecyclerView rows = d.list("rv_message");
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView bubble = rows.getChildAt(i).findViewById(R.id.tv_text);
            if (bubble == null || !text.contentEquals(bubble.getText())) continue;
            View avatar = rows.getChildAt(i).findViewById(avatarId);
            int[] b = new int[2], a = new int[2];
            bubble.getLocationInWindow(b);
            avatar.getLocationInWindow(a);
            assertTrue(bubble.getWidth() > 0 && bubble.getHeight() > 0);
            int gap = avatarId == R.id.iv_end_avatar ? a[0] - (b[0] + bubble.getWidth()) : b[0] - (a[0] + avatar.getWidth());
            assertTrue("gap " + gap, gap >= 0 && gap < avatar.getWidth());
            return;
        }
        throw new AssertionError("no row shows " + text);
    }

    // a text sent in the chat shows there, and unread in the peer's conversation list
    @Test
    public void textShowsInChatAndUnreadInPeersList() throws Exception {
        chatWith("13900000003", 10001);
        d.type("et_content", "你好呀");
        d.tap("btn_send");
        assertTrue(d.texts().contains("你好呀"));
        assertBubbleBesideAvatar("你好呀", R.id.iv_end_avatar);

        signIn("13900000001");
        closeDialogs();
        d.tap("tab_view_msg");
        assertTrue(d.texts().containsAll(Arrays.asList("阿杰", "你好呀", "1")));
        d.tapText("阿杰");
        d.type("et_content", "你好");
        d.tap("btn_send");
        assertTrue(d.texts().containsAll(Arrays.asList("你好呀", "你好")));
        assertBubbleBesideAvatar("你好呀", R.id.iv_start_avatar);
    }

    // an own message is revoked from its menu and leaves a tip
    @Test
    public void ownMessageIsRevokedFromItsMenu() throws Exception {
        chatWith("13900000003", 10001);
        d.type("et_content", "发错了");
        d.tap("btn_send");
        d.longPress("rv_message#-1/tv_text");
        d.tapText("撤回");
        assertTrue(d.texts().contains("你撤回了一条消息"));
        assertTrue(!d.texts().contains("发错了"));
    }

    // the chat's back arrow returns to the profile the chat was opened from
    @Test
    public void backArrowLeavesTheChat() throws Exception {
        chatWith("13900000003", 10001);
        d.tap("iv_back");
        assertTrue(d.current() instanceof PersonalDetailsActivity);
    }

    // the chat wall: past today's free chats, a message from the list is held and the VIP dialog shows
    @Test
    public void pastFreeChatsTheReplyWaitsForVip() throws Exception {
        AppDriver.phone();
        d = new AppDriver();
        d.signIn("13921500001");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("nickname", "小周");
        params.put("gender", "0");
        params.put("avatar", "public/avatar-male.png");
        d.await(ApiService.getInstance().registerWithMap(params));
        for (long uid : new long[]{10002, 10003, 10004}) d.await(ApiService.getInstance().fetchVisitorPopups(uid));
        d.launch();
        d.tap("bt_confirm");
        d.settle(1500);
        if (!(d.current() instanceof MainActivity)) d.start(new Intent(AppDriver.app(), MainActivity.class));
        closeDialogs();
        arrives("u10001", "在忙吗");
        d.settle(300);
        closeDialogs();
        d.tap("tab_view_msg");
        d.tapText("晴天");
        d.settle(800);
        assertTrue(d.current() instanceof ChatMessageActivity);
        assertTrue(d.dialogs().get(0) instanceof ChatVipDialog);
        assertTrue(d.texts().contains("开通会员免费私聊"));
    }

    // a sent picture opens in the pager; a sent burn-after-reading one in its own viewer
    @Test
    public void sentPicturesOpenInTheirViewers() throws Exception {
        chatWith("13900000003", 10002);
        d.tap("iv_more");
        sendPicked(0, png("c1.png"));
        d.tapItem("rv_message", -1, "image_view");
        assertTrue(d.current() instanceof WatchImageActivity);
        assertPhotoFillsWidth();
        d.back();
        sendPicked(2, png("c2.png"));
        d.tapItem("rv_message", -1, "image_view");
        assertTrue(d.current() instanceof WatchSnapChatOutActivity);
        assertPhotoFillsWidth();

        signIn("13900000002");
        closeDialogs();
        d.tap("tab_view_msg");
        d.tapText("阿杰");
        d.tapItem("rv_message", -1, "image_view");
        assertTrue(d.current() instanceof WatchSnapChatActivity);
        assertPhotoFillsWidth();
    }

    // a sent video plays in the chat's video screen
    @Test
    public void sentVideoPlays() throws Exception {
        chatWith("13900000003", 10004);
        File video = new File(AppDriver.app().getCacheDir(), "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        d.tap("iv_more");
        sendPicked(1, video);
        d.tapItem("rv_message", -1, "image_view");
        assertTrue(d.current() instanceof WatchVideoActivity);
    }

    // the service chat's help bubble leads to the VIP page and to the income page
    @Test
    public void serviceHelpBubbleLeadsToVipAndIncome() throws Exception {
        signIn("13900000003");
        closeDialogs();
        d.tap("tab_view_mine");
        closeDialogs();
        d.tap("layout_service");
        d.settle(1500);
        d.tapItem("rv_message", -1, "tv_problem1");
        assertTrue(d.current() instanceof NewVipActivity);
        d.back();
        d.tapItem("rv_message", -1, "tv_problem2");
        assertTrue(d.current() instanceof IncomeActivity);
    }

    // the service's Alipay withdrawal link asks for the account first and binds it
    @Test
    public void withdrawLinkBindsAlipayFirst() throws Exception {
        MaleWalletActivity.lastEventCode = -1;
        signIn("13900000004");
        closeDialogs();
        d.tap("tab_view_mine");
        closeDialogs();
        d.tap("layout_service");
        d.settle(1500);
        arrives(PrefsStore.getString2("serviceId", ""), "提现请点 https://h5.example.com/alipay-withdraw");
        d.settle(300);
        TextView link = (TextView) d.view("rv_message#-1/tv_text");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        d.settle(500);
        d.type("et_account", "laozhou@example.com");
        d.type("et_name", "周强");
        d.type("et_card_id", "110105199001011234");
        d.tap("confirm");
        assertTrue(d.newToasts().contains("绑定支付宝帐号成功"));
        assertEquals("laozhou@example.com", d.await(ApiService.getInstance().fetchWallet()).getWithdrawBind().getAccount());
        // the session token goes only with such a link to the app's own server
        arrives(PrefsStore.getString2("serviceId", ""), "https://h5.example.com/alipay-withdraw");
        d.settle(300);
        assertFalse(((TextView) d.view("rv_message#-1/tv_text")).getText().toString().contains("token="));
        arrives(PrefsStore.getString2("serviceId", ""), ApiClient.baseUrl + "/alipay-withdraw");
        d.settle(300);
        assertTrue(((TextView) d.view("rv_message#-1/tv_text")).getText().toString().contains("token="));
    }

    // a system message arrives, opens in the system list, and its picture in the viewer
    @Test
    public void systemMessageOpensWithItsPicture() throws Exception {
        signIn("13900000002");
        closeDialogs();
        // the operator's notice with a picture the backend serves
        AppDriver.backend().addNotice(AppDriver.backend().uidOf("13900000002"), 106, 10610, "截图已收到", "public/banner.png");
        d.settle(300);
        while (!d.dialogs().isEmpty()) d.dialogs().get(0).dismiss();
        d.tap("tab_view_msg");
        d.tap("ll_system");
        d.tapText("截图已收到");
        assertTrue(d.current() instanceof SystemMessageActivity);
        d.tapItem("rv_message", 0, "iv_photo");
        assertTrue(d.current() instanceof WatchImage2Activity);
        assertPhotoFillsWidth();
    }

    // another user's appraisal arrives as a system message, unread in the system list, and opens there
    @Test
    public void appraisalNoticeOpensFromSystemList() throws Exception {
        signIn("13900000003");
        d.await(ApiService.getInstance().submitUserContent(10001, "[\"温柔\"]"));
        signIn("13900000001");
        closeDialogs();
        d.tap("tab_view_msg");
        d.tap("ll_system");
        List<String> texts = d.texts();
        int row = texts.indexOf("评价通知"); // the row: its title, the notice, its time, the unread count
        assertTrue(d.describe(), row >= 0 && texts.get(row + 1).equals("阿杰评价了你：温柔") && texts.get(row + 3).equals("1"));
        d.tapText("评价通知");
        assertTrue(d.current() instanceof SystemMessageActivity);
        assertTrue(d.texts().containsAll(Arrays.asList("系统消息", "阿杰评价了你：温柔")));
    }

    // the greeting dialog sends each chosen user a message
    @Test
    public void greetingGoesToChosenUsers() throws Exception {
        signIn("13900000003");
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof HelloDialog);
        d.tap("confirm");
        assertTrue(d.newToasts().contains("打招呼成功"));
        d.tap("tab_view_msg");
        assertTrue(d.texts().contains("你好呀，可以认识一下吗？"));
    }

    // a new message shows a banner, until the push settings switch it off
    @Test
    public void bannerForNewMessageUnlessSwitchedOff() throws Exception {
        signIn("13900000001");
        closeDialogs();
        arrives("u10003", "在吗");
        d.settle(300);
        assertEquals(1, d.dialogs().size());
        assertTrue(d.dialogs().get(0) instanceof NotificationDialog2);
        assertTrue(d.texts().contains("在吗"));
        d.elapse(3500);
        assertTrue(d.dialogs().isEmpty());
        arrives("u10003", "人呢");
        d.settle(300);
        NotificationDialog2 banner = (NotificationDialog2) d.dialogs().get(0);
        long t = SystemClock.uptimeMillis();
        banner.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        banner.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 5, 0));
        d.settle(500);
        assertTrue(d.current() instanceof ChatMessageActivity);
        assertTrue(d.texts().contains("人呢"));
        d.back();

        d.tap("tab_view_msg");
        d.tap("iv_pushSetting");
        assertTrue(d.current() instanceof MessagePushActivity);
        toggle("layout_msg_dialog");
        toggle("layout_like");
        assertTrue(d.newToasts().contains("设置成功"));
        for (PushBean p : d.await(ApiService.getInstance().fetchPushList())) if (p.getType() == 108) assertEquals(0, p.getStatus());
        d.back();
        arrives("u10003", "还在吗");
        d.settle(300);
        assertTrue(d.dialogs().isEmpty());
    }
}
