/*
 * Robolectric tests for what one user can do on another user's profile: like, share, chat, block,
 * the daily view limit, paid contact unlock, posts, album, report and appraise. Each test first
 * creates users with signIn, which returns the uid the backend gave that mobile. It then reaches
 * the main screen with openMain and pushes the profile screen with openProfile. Outcomes are
 * checked on screen through texts, toasts, dialogs and the current activity, and on the server by
 * fetching the profile again with detail. The helpers all act through the one driver field, so
 * within a test they must run in that order.
 */
package com.landavik.lanjingyu.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.activity.AppraiseAddActivity;
import com.landavik.lanjingyu.activity.DynamicDetailActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.UserAlbumListActivtiy;
import com.landavik.lanjingyu.fragment.PersonalInfoFragment;
import com.landavik.lanjingyu.activity.PersonalDetailReportActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.AppraiseDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.landavik.lanjingyu.widget.PersonalImageShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TreeMap;

import app.api.ApiService;

/** Another user's profile and what a viewer does there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class OtherProfileTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and no
     * screen state carries over between tests.
     */
    private final AppDriver d = new AppDriver();

    /** Signs in (a new mobile makes a new user), sets the given profile fields, opens the main screen. */
    private long signIn(String mobile, String... fields) throws Exception {
        AppDriver.phone();
        AppDriver.backend();
        d.signIn(mobile);
        // fields is read as name/value pairs. An odd trailing name is dropped because the loop
        // needs i + 1 in range, so {"nickname","A","gender"} sets only nickname.
        if (fields.length > 0) {
            TreeMap<String, Object> params = new TreeMap<>();
            for (int i = 0; i + 1 < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
            // All pairs go to the server in one registerWithMap call, sent as the newly signed-in
            // user.
            d.await(ApiService.getInstance().registerWithMap(params));
        }
        // The uid is looked up by mobile, so the caller gets the id that openProfile and detail
        // expect.
        return AppDriver.backend().uidOf(mobile);
    }

    /** Starts the app; a user who has not completed the profile is taken on to the main screen as after login. */
    private void openMain() {
        d.launch();
        d.tap("bt_confirm");
        d.settle(1500);
        // If the confirm tap did not end on MainActivity, the main screen is started directly, so
        // every test starts from the same screen.
        if (!(d.current() instanceof MainActivity)) d.start(new Intent(AppDriver.app(), MainActivity.class));
        d.settle(1000);
        // Any dialog the main screen shows is dismissed so later taps reach the views beneath it.
        for (Dialog dialog : d.dialogs()) dialog.dismiss();
    }

    /** A profile as a user card opens it (CityVpFragment). */
    private PersonalDetailsActivity openProfile(long uid) {
        // The long uid is narrowed to int because start and fetchDetail take an int.
        PersonalDetailsActivity.start(d.current(), "", "", (int) uid, 1);
        d.settle(1500);
        // The cast expects the profile to be on top after settling; if it is not, a
        // ClassCastException fails the test.
        return (PersonalDetailsActivity) d.current();
    }

    /** A new user opens 晴天's report screen from the ⋯ menu of her profile. */
    private void openReport(String mobile, String nickname) throws Exception {
        // Each caller passes its own mobile, so the reporter is always a new user, while the
        // profile reported is always the seeded 10001.
        signIn(mobile, "nickname", nickname, "gender", "0");
        openMain();
        openProfile(10001);
        d.tap("iv_more");
        d.tap("tv1");
        d.settle(500);
    }

    /**
     * Fetches the profile straight from the server, so a test can check what a tap changed there,
     * not only what the screen shows.
     */
    private DetailBean detail(long uid) {
        return d.await(ApiService.getInstance().fetchDetail((int) uid, 1));
    }

    /**
     * Runs like, share, chat and block in one session on profile 10001, and reads like and block
     * back from the server.
     */
    @Test
    public void profileOfAnotherUser_likeChatShareBlock() throws Exception {
        signIn("13921000001", "nickname", "小林", "gender", "0");
        openMain();
        openProfile(10001);
        // Profile 10001 must already exist on the backend with this name, tag, ID text and album
        // heading.
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("晴天", "她的信息", "ID 110001", "温柔", "她的相册")));

        d.tap("ll_account");
        d.settle(800);
        assertTrue(d.texts().contains("已喜欢"));
        assertEquals(1, detail(10001).getHomeInfo().getFavoriteStatus());

        d.tap("iv_more");
        d.tap("tv_wechat");
        // The newest dialog is last in the list, so the share dialog must be the one on top.
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof PersonalImageShareDialog);
        assertTrue(d.texts().contains("晴天"));
        d.tap("bt_share");
        // In the test environment the share target app is not installed, so the share button ends
        // in the not-installed toast.
        assertTrue(d.newToasts().contains("您还未安装微信，无法使用微信分享！"));
        // The share dialog is cleared so the chat tap reaches the profile.
        for (Dialog dialog : d.dialogs()) dialog.dismiss();

        d.tap("ll_chat");
        d.settle(1000);
        assertTrue(d.current() instanceof ChatMessageActivity);
        // Back returns to the profile for the block step.
        d.back();

        d.tap("iv_more");
        d.tap("tv2");
        // tv2 in the menu asks for confirmation first, and confirm carries out the block.
        d.tap("confirm");
        d.settle(800);
        assertTrue(d.newToasts().contains("拉黑成功"));
        assertEquals(1, detail(10001).getHomeInfo().getBlackStatus());
    }

    @Test
    public void noViewsLeftToday_cancelLeavesTheProfile() throws Exception {
        // Twenty throwaway users are registered first. Appending i to the prefix gives mobiles
        // 13921000110 through 13921000129.
        for (int i = 10; i < 30; i++) signIn("139210001" + i);
        signIn("13921000061", "nickname", "看够了", "gender", "0");
        // The viewer fetches each of those 20 profiles through the API, so the day's views are
        // spent before the screen opens profile 10001.
        for (int i = 10; i < 30; i++) detail(AppDriver.backend().uidOf("139210001" + i));
        openMain();
        openProfile(10001);
        // describe() is the failure message, so a missing notice reports what the screen did show.
        assertTrue(d.describe(), d.texts().contains("今天的查看次数已经用完"));
        d.tapText("取消");
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void unlockContact_unpaidStaysLocked_coinPaymentUnlocks() throws Exception {
        // The target's weixin value is stored at sign-up so an unlock can later reveal it. The
        // second signIn makes the viewer the current user.
        long target = signIn("13921000011", "nickname", "小雨", "gender", "1", "weixin", "xiaoyu_88");
        signIn("13921000012", "nickname", "大壮", "gender", "0");
        // today's three free unlocks are already spent on chats
        for (long uid : new long[]{10001, 10002, 10003}) d.await(ApiService.getInstance().fetchVisitorPopups(uid));
        openMain();
        openProfile(target);
        // Before any payment the server reports contact status 4.
        assertEquals(4, detail(target).getLookInfo().getContactShowStatus());

        d.tap("ll_chat");
        d.settle(800);
        // Taking confirm2 with no coins must lead to a screen offering 充值.
        d.tap("confirm2");
        d.settle(1500);
        assertTrue(d.texts().contains("充值"));
        // The recharge prompt is left unpaid and every dialog is cleared, so the contact must
        // still be locked.
        d.tap("confirm");
        for (Dialog dialog : d.dialogs()) dialog.dismiss();
        DetailBean locked = detail(target);
        assertEquals(4, locked.getLookInfo().getContactShowStatus());
        // While locked, the server returns the weixin value as an empty string.
        assertEquals("", locked.getLookInfo().getContactInfo().getWeixin());

        // 60 coins bought outside the app
        RequestOrder recharge = new RequestOrder();
        // Order type 2 with key "1" buys the 60 coins. The backend marks the order paid directly
        // by its trade number, with no in-app payment.
        recharge.setType(2);
        recharge.setKey("1");
        AppDriver.backend().markOrderPaid(d.await(ApiService.getInstance().createOrder(recharge)).getTradeNo());
        // Going back and opening the profile again makes the screen load the new balance.
        d.back();
        openProfile(target);
        d.tap("ll_chat");
        d.settle(800);
        d.tap("confirm2");
        d.settle(500);
        d.tap("confirm");
        d.settle(1500);
        assertTrue(d.current() instanceof ChatMessageActivity);
        DetailBean unlocked = detail(target);
        assertEquals(1, unlocked.getLookInfo().getContactShowStatus());
        assertEquals("xiaoyu_88", unlocked.getLookInfo().getContactInfo().getWeixin());
        // Sixty coins less the unlock leaves 10 available, so the unlock costs 50.
        assertEquals(10, d.await(ApiService.getInstance().fetchWallet()).getAvailable());
    }
    @Test
    public void infoBlockAndPostsList() throws Exception {
        long target = signIn("13921000021", "nickname", "阿青", "gender", "1", "profession", "教师", "height", "165CM", "signature", "你好呀");
        signIn("13921000022", "nickname", "阿北", "gender", "0");
        openMain();
        PersonalDetailsActivity profile = openProfile(target);
        // The info fragment is created and added to the activity's content by hand so handleAction
        // has a fragment to fill. commitNow attaches it before that call.
        profile.personalInfoFragment = new PersonalInfoFragment();
        profile.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile.personalInfoFragment).commitNow();
        profile.handleAction(81);
        d.settle(500);
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("教师", "165CM", "你好呀")));

        // A seeded profile is opened to check its posts. findViewById returns the first ll_item,
        // which is the post that gets clicked.
        openProfile(10001);
        assertTrue(d.texts().contains("周末去爬山，有人一起吗？"));
        d.current().findViewById(com.landavik.lanjingyu.R.id.ll_item).performClick();
        d.settle(800);
        assertTrue(d.current() instanceof DynamicDetailActivity);
    }

    @Test
    public void albumListOfAnotherUser() throws Exception {
        long target = signIn("13921000031", "nickname", "相册君", "gender", "1");
        StringBuilder photos = new StringBuilder("[");
        // Builds a JSON array of eight entries, p0.png through p7.png, with a comma before every
        // entry except the first.
        for (int i = 0; i < 8; i++) photos.append(i == 0 ? "" : ",").append("{\"originPath\":\"p").append(i).append(".png\"}");
        // The photos are added while the target is still signed in, so they go to the target's
        // album.
        d.await(ApiService.getInstance().addAlbumPhotos(photos.append("]").toString()));
        signIn("13921000032", "nickname", "看客", "gender", "0");
        openMain();
        openProfile(target);
        // Item 5 of the profile's recycler opens the album list. The null child means the item
        // itself is tapped.
        d.tapItem("recycler", 5, null);
        d.settle(800);
        assertTrue(d.current() instanceof UserAlbumListActivtiy);
        // All eight uploaded photos must reach the album list.
        assertEquals(8, d.list("rv_album").getAdapter().getItemCount());
    }

    @Test
    public void reportUser_needsScreenshot() throws Exception {
        openReport("13921000041", "举报人");
        // A reason is chosen and text is typed, but the submit is refused because no screenshot
        // was added.
        d.tapText("广告骚扰");
        d.type("et_input_message", "发广告");
        d.tap("btn_submit");
        assertTrue(d.newToasts().contains("请上传相关截图"));
        // Before any photo, item 0 is the add cell, and its iv_add opens the picker.
        d.tapItem("recycler", 0, "iv_add");
        d.pick(OwnProfileTest.png("shot.png"));
        // a picked screenshot is removed with a real touch where its delete mark is drawn
        assertEquals(2, d.list("recycler").getAdapter().getItemCount());
        View delete = d.list("recycler").findViewHolderForAdapterPosition(0).itemView.findViewById(com.landavik.lanjingyu.R.id.iv_delete);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        // The centre of the delete mark in window coordinates, half its width and half its height
        // from its top-left corner.
        float x = at[0] + delete.getWidth() / 2f, y = at[1] + delete.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP go to the root view 50 ms apart, so dispatch finds the mark by its position
        // as a finger's touch would.
        delete.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        delete.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        d.settle(300);
        // Only the add cell is left.
        assertEquals(1, d.list("recycler").getAdapter().getItemCount());
        // A screenshot is picked again, so this time the submit succeeds.
        d.tapItem("recycler", 0, "iv_add");
        d.pick(OwnProfileTest.png("shot.png"));
        d.tap("btn_submit");
        d.settle(800);
        assertTrue(d.texts().contains(AppDriver.app().getString(com.landavik.lanjingyu.R.string.report_success)));
    }

    @Test
    public void reportPhotos_gridNotifiesItsAddCell() throws Exception {
        openReport("13921000042", "举报人二");
        RecyclerView.Adapter<?> grid = d.list("recycler").getAdapter();
        // the rows the grid is told of must add up to the rows it has
        int[] told = {grid.getItemCount()};
        grid.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        d.tapItem("recycler", 0, "iv_add");
        d.pick(OwnProfileTest.png("a.png"));
        // One photo plus the add cell makes 2.
        assertEquals(2, told[0]);
        // more than the two free slots: the grid fills to three photos and drops its add cell
        d.tapItem("recycler", 1, "iv_add");
        // Three photos are offered, though only two slots are free.
        d.pick(OwnProfileTest.png("b.png"), OwnProfileTest.png("c.png"), OwnProfileTest.png("d.png"));
        // The notices must add up to three photos and no add cell.
        assertEquals(3, told[0]);
        // Deleting a photo brings the add cell back, so the count stays at three: two photos plus
        // the add cell.
        d.tapItem("recycler", 0, "iv_delete");
        assertEquals(3, told[0]);
        assertEquals(3, grid.getItemCount());
    }

    @Test
    public void appraiseWithTags_andCustomTag() throws Exception {
        signIn("13921000051", "nickname", "评价人", "gender", "0");
        openMain();
        openProfile(10001);
        d.tap("tv_appraise");
        // Appraising with no tag selected is refused with a toast.
        d.tap("btn_appraise");
        assertTrue(d.newToasts().contains("请选择评价标签"));
        d.tapItem("recyclerView", 1, null);
        d.tap("btn_appraise");
        d.settle(500);
        assertTrue(d.newToasts().contains("评价成功"));
        assertEquals(1, detail(10001).getHomeInfo().getAppraiseStatus());
        openProfile(10001);
        d.tap("tv_appraise");
        // When the appraise view opens again, tag 1 shows a count of 1 from the appraisal just
        // made.
        assertEquals("1", ((TextView) d.list("recyclerView").findViewHolderForAdapterPosition(1).itemView
                .findViewById(com.landavik.lanjingyu.R.id.tv_number)).getText().toString());
        d.back();

        DetailBean other = detail(10002);
        // AppraiseAddActivity is started directly with profile 10002's user and home info, each
        // keyed by its class's simple name.
        d.start(new Intent(d.current(), AppraiseAddActivity.class)
                .putExtra(UserInfo.class.getSimpleName(), other.getUserInfo())
                .putExtra(com.landavik.lanjingyu.bean.HomeInfo.class.getSimpleName(), other.getHomeInfo()));
        d.settle(500);
        // A custom tag is typed, confirmed and submitted, and the server must then show that 10002
        // was appraised.
        d.tap("tv_add_custom_appraise");
        d.type("et_appraise", "靠谱");
        d.tap("confirm");
        d.tap("btn_appraise");
        d.settle(500);
        assertEquals(1, detail(10002).getHomeInfo().getAppraiseStatus());
    }

    @Test
    public void contactDialog_viewerSendsOwnWechat() throws Exception {
        long target = signIn("13921000061", "nickname", "小月", "gender", "1", "weixin", "xiaoyue_66");
        signIn("13921000062", "nickname", "阿强", "gender", "0");
        openMain();
        openProfile(target);
        // ll_look_wx opens the contact dialog, and confirm moves on to the choice to send one's
        // own account.
        d.tap("ll_look_wx");
        d.tap("confirm");
        d.settle(1500);
        d.tapText("发送我的社交账号给TA");
        // The placeholder must show before the viewer types their own account.
        assertTrue(d.texts().contains("[请输入微信号]"));
        d.type("et_wechat", "aqiang_01");
        d.tapText("发送给TA");
        d.settle(800);
        assertTrue(d.newToasts().contains("发送成功"));
    }
}
