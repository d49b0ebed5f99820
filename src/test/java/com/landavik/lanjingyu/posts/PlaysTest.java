/*
 * Drives the app's play-task screens under Robolectric, mixing taps through AppDriver with direct
 * ApiService calls that seed data or check the server's view afterwards. Each test signs in, often
 * tops up coins through the backend, and then walks one flow: publish and pay, complete, invite,
 * or tip and claim. It then confirms the outcome from the server's play lists and wallet, not only
 * from the screen. The helpers share the one AppDriver field, which is rebuilt before every test.
 * plaza, messages and publish each sign in by themselves, so whoever they name becomes the
 * signed-in user for the API calls that follow. holder needs a ChatMessageActivity in front.
 */
package com.landavik.lanjingyu.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MyPlayActivity;
import com.landavik.lanjingyu.activity.PlayContentActivity;
import com.landavik.lanjingyu.activity.PlayDetailsActivity;
import com.landavik.lanjingyu.activity.PublishPlayActivity;
import com.landavik.lanjingyu.activity.PublishPlayMoneyActivity;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.fragment.DynamicFragment;
import com.landavik.lanjingyu.fragment.PiazzaFragment;
import com.landavik.lanjingyu.fragment.PlayFragment;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.message.chat.activity.ChatRedActivity;
import com.landavik.lanjingyu.message.chat.holder.ChatMessagePlayRedViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessagePlayRewardViewHolder;
import com.landavik.lanjingyu.message.chat.holder.ChatMessagePlayViewHolder;
import com.landavik.lanjingyu.widget.RechargeListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TreeMap;

import app.api.ApiService;

/** Play tasks, published by men with coins and completed by women for the reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PlaysTest {
    /**
     * These reuse PostsTest's seed mobiles, so both suites work on the same users and the sexes
     * these flows depend on.
     */
    static final String XIAOLU = PostsTest.XIAOLU, AJIE = PostsTest.AJIE, LAOZHOU = PostsTest.LAOZHOU;

    /**
     * This is rebuilt in phone() before each test, and every helper below goes through it.
     */
    AppDriver d;

    @Before
    public void phone() throws Exception {
        // The phone environment and backend are prepared before the driver is constructed.
        AppDriver.phone();
        AppDriver.backend();
        d = new AppDriver();
    }

    /** The publish screen's player choice: one player, the first number, then next (the pay dialog). */
    private void onePlayerThenNext() {
        d.tap("ll_single");
        // btn_right confirms the picker that was just opened. It goes through tap() so the
        // one-second repeat-tap guard has passed before the next tap.
        tap(d.find("btn_right"));
        d.tap("ll_number");
        tap(d.find("btn_right"));
        d.tap("bt_next");
    }

    @Test
    public void publishPlayFromTheFeedPaysFromTheWallet() throws Exception {
        d.signIn("13711120001");
        // The new account gets 100 coins, so the 10-coin play can be paid from the wallet.
        d.backend().addCoins(d.backend().uidOf("13711120001"), 100);
        PiazzaFragment piazza = plaza("13711120001");
        DynamicFragment feed = piazza.dynamicFragment;
        // The balance is read from the server before publishing, so the charge can be checked
        // exactly: with 100 coins, 100 becomes 90.
        int before = coins();
        // The card is found by its author, so the test does not depend on the feed's order.
        tap(PostsTest.item(feed.mPrlAppointmentList.getRecyclerView(), PostsTest.position(feed, "晴天"), "tv_play"));
        d.tap("confirm");
        assertTrue(d.current() instanceof PublishPlayActivity);
        d.tap("ll_photo");
        d.tap("tv_content");
        assertTrue(d.current() instanceof PlayContentActivity);
        d.tapText("晒一张今天的自拍");
        onePlayerThenNext();
        tap(d.find("confirm"));
        // This picks the first row of the pay dialog's list before confirming the payment.
        d.tapItem("recycler", 0, null);
        tap(d.find("confirm"));
        assertTrue(d.texts().contains("点玩发布成功"));
        tap(d.find("confirm"));
        assertTrue(d.current() instanceof MainActivity);
        assertFalse(d.newToasts().contains("网络异常，请重试"));
        // The newly published play is expected at the top of the plaza's play tab.
        assertEquals("晒一张今天的自拍", piazza.playFragment.adapter.getData().get(0).taskInfo.content);
        assertEquals(before - 10, coins());
        // List type 2 is the signed-in user's published plays, as documented on playsOf.
        assertEquals("晒一张今天的自拍", playsOf(2).get(0).taskInfo.content);
    }

    @Test
    public void playContentTakesTypedTextButNotBlank() throws Exception {
        d.signIn(AJIE);
        PublishPlayActivity publish = (PublishPlayActivity) d.start(new Intent(AppDriver.app(), PublishPlayActivity.class));
        d.settle(500);
        d.tap("tv_content");
        // With the field still empty, tv_right only raises the toast; after text is typed it
        // returns to the publish screen.
        d.tap("tv_right");
        assertTrue(d.newToasts().contains("请输入点玩内容"));
        d.type("et_content", "拍一张窗外的天空");
        d.tap("tv_right");
        assertEquals(publish, d.current());
        // The typed text is copied back into the publish screen's content field.
        assertEquals("拍一张窗外的天空", publish.mTvContent.getText().toString());
    }

    @Test
    public void backArrowsClosePayDialogAndPublishScreen() throws Exception {
        d.signIn(AJIE);
        PublishPlayActivity publish = (PublishPlayActivity) d.start(new Intent(AppDriver.app(), PublishPlayActivity.class));
        d.settle(500);
        onePlayerThenNext();
        // The one dialog is the pay dialog opened by next. The first back arrow closes it and the
        // second finishes the publish screen.
        assertEquals(1, d.dialogs().size());
        d.tap("iv_back");
        assertTrue(d.dialogs().isEmpty());
        d.tap("iv_back");
        assertTrue(publish.isFinishing());
    }

    @Test
    public void playWithoutChosenContentIsPublishedWithTheTypeDefault() throws Exception {
        d.signIn("13711120003");
        d.backend().addCoins(d.backend().uidOf("13711120003"), 100);
        DynamicFragment feed = plaza("13711120003").dynamicFragment;
        tap(PostsTest.item(feed.mPrlAppointmentList.getRecyclerView(), PostsTest.position(feed, "晴天"), "tv_play"));
        d.tap("confirm");
        // The voice type is chosen but no content is picked, so the server falls back to that
        // type's default text (checked below).
        d.tap("ll_voice");
        onePlayerThenNext();
        tap(d.find("confirm"));
        d.tapItem("recycler", 0, null);
        tap(d.find("confirm"));
        assertTrue(d.texts().contains("点玩发布成功"));
        assertEquals("用语音说一句晚安", playsOf(2).get(0).taskInfo.content);
    }

    @Test
    public void rewardWithoutCoinsStaysUnpaid() throws Exception {
        d.signIn("13711120002");
        // The screen is started directly with its extras: time "24" and a JSON list of coin
        // amounts. The fresh account has no coins.
        d.start(new Intent(AppDriver.app(), PublishPlayMoneyActivity.class).putExtra("time", "24").putExtra("list", "[\"10\",\"20\"]"));
        d.tap("ll_select");
        d.tap("btn_right");
        assertTrue(d.texts().contains("余额：0"));
        d.tap("confirm");
        assertTrue(d.newToasts().contains("虚拟币数量不足，请充值"));
        // The recharge list is the newest dialog, so it is looked up at the end of the list.
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof RechargeListDialog);
        // The failed payment left the wallet at zero.
        assertEquals(0, coins());
    }

    @Test
    public void womenSeeOpenPlaysAndCompleteOneWithAPhoto() throws Exception {
        // publish() signs in as the man and creates the task through the API.
        publish(LAOZHOU, "拍一张你的书桌");
        PlayFragment plays = plaza(XIAOLU).playFragment;
        d.tapText("点玩");
        d.settle(500);
        assertEquals("拍一张你的书桌", plays.adapter.getData().get(0).taskInfo.content);
        // Data rows come after the adapter's header rows, so the first play sits at the position
        // getHeaderLayoutCount.
        tap(PostsTest.item(plays.mRecyclerView.getRecyclerView(), plays.adapter.getHeaderLayoutCount(), "tv_button"));
        assertTrue(d.current() instanceof PlayDetailsActivity);
        d.tap("bt_complete");
        d.tap("confirm");
        // The photo from PostsTest.photo() is handed to the picker as the completed work.
        d.pick(new java.io.File(PostsTest.photo().getPath()));
        assertTrue(d.texts().contains("你的点玩已经成功提交啦"));
        d.tap("confirm");
        assertTrue(d.current() instanceof MainActivity);
        // List type 1 is the plays she joined; hers now waits for the reward.
        assertEquals("待打赏", playsOf(1).get(0).taskInfo.lookTag);
    }

    @Test
    public void menCannotCompletePlaysAndNobodyTwice() throws Exception {
        int task = publish(LAOZHOU, "说一句你的口头禅");
        PlayFragment plays = plaza(AJIE).playFragment;
        d.tapText("点玩");
        d.settle(500);
        // A man pressing the play button gets the same-sex toast and never reaches completion.
        tap(PostsTest.item(plays.mRecyclerView.getRecyclerView(), plays.adapter.getHeaderLayoutCount(), "tv_button"));
        assertTrue(d.newToasts().contains("同性别用户不能完成"));
        d.signIn(XIAOLU);
        // She submits through the API first, so her tap on complete below is a second attempt and
        // is refused.
        d.await(ApiService.getInstance().submitTask(task, AppDriver.backend().url() + "/files/public/banner.png", 0));
        plays = plaza(XIAOLU).playFragment;
        d.tapText("点玩");
        d.settle(500);
        tap(PostsTest.item(plays.mRecyclerView.getRecyclerView(), plays.adapter.getHeaderLayoutCount(), "tv_button"));
        d.tap("bt_complete");
        assertTrue(d.newToasts().contains("您已经参与过该任务了"));
    }

    @Test
    public void myPlaysListsThePlaysIPublished() throws Exception {
        publish(AJIE, "唱一段你喜欢的歌");
        plaza(AJIE);
        // The "my play" entry on the plaza opens MyPlayActivity, where the published tab is then
        // chosen.
        d.tap("tv_myPlay");
        assertTrue(d.current() instanceof MyPlayActivity);
        d.tapText("我发布的");
        d.settle(500);
        assertTrue(d.texts().contains("唱一段你喜欢的歌"));
    }

    // the invitation reaches her chat with the publisher as a card that opens the play
    @Test
    public void invitedWomanOpensThePlayFromHerChat() throws Exception {
        int task = publish(LAOZHOU, "拍一张窗外的风景");
        // publish() left the publisher signed in, so the invite is sent from him to her uid.
        d.await(ApiService.getInstance().sendInvite(String.valueOf(d.backend().uidOf(XIAOLU)), task));
        messages(XIAOLU);
        d.tapText("老周");
        // Tapping the play card in the chat opens the play's details.
        tap(holder(ChatMessagePlayViewHolder.class).contentView);
        assertTrue(d.current() instanceof PlayDetailsActivity);
        assertTrue(d.texts().contains("拍一张窗外的风景"));
    }

    // her works reach his chat, where he tips them; she claims the red packet from hers
    @Test
    public void claimTheRewardOfACompletedPlay() throws Exception {
        int task = publish(LAOZHOU, "晒一张今天的早餐");
        d.signIn(XIAOLU);
        // Her submission puts a reward card into his chat (checked next).
        d.await(ApiService.getInstance().submitTask(task, AppDriver.backend().url() + "/files/public/banner.png", 0));
        messages(LAOZHOU);
        d.tapText("小鹿");
        // This tips her work from his chat, and the confirm tap pays it.
        tap(holder(ChatMessagePlayRewardViewHolder.class).rewardButton);
        d.tap("confirm");
        assertEquals("已打赏", holder(ChatMessagePlayRewardViewHolder.class).rewardButton.getText().toString());
        messages(XIAOLU);
        // messages() signed her in, so this reads her balance before she claims.
        int before = coins();
        d.tapText("老周");
        tap(holder(ChatMessagePlayRedViewHolder.class).rootView);
        assertTrue(d.current() instanceof ChatRedActivity);
        d.tap("bt_complete");
        d.tap("confirm");
        assertTrue(d.current() instanceof ChatMessageActivity);
        // She gains exactly the 10 coins that publish() set on the task.
        assertEquals(before + 10, coins());
        assertEquals("已被领取", holder(ChatMessagePlayRedViewHolder.class).receivedView.getText().toString());
    }

    // ---- helpers ----

    PiazzaFragment plaza(String mobile) throws Exception {
        // This repeats PostsTest.plaza: sign in, open main, clear popups, then switch to the plaza
        // tab.
        d.signIn(mobile);
        MainActivity main = (MainActivity) d.start(new Intent(AppDriver.app(), MainActivity.class));
        d.settle(1000);
        while (!d.dialogs().isEmpty()) d.back();
        d.tap("tab_view_dynamic");
        d.settle(500);
        return main.viewSwapper.getAdapter().getPiazzaFragment();
    }

    /** Signed in, started from the launcher past the agreement (the IM starts there), on the messages tab. */
    void messages(String mobile) throws Exception {
        d.signIn(mobile);
        // The app is started from the launcher rather than MainActivity directly, so it passes the
        // agreement step.
        d.launch();
        // A dialog showing at this point is the agreement, accepted with bt_confirm.
        if (!d.dialogs().isEmpty()) d.tap("bt_confirm");
        d.settle(1000);
        while (!d.dialogs().isEmpty()) d.back();
        d.tap("tab_view_msg");
    }

    /**
     * This duplicates PostsTest.tap: click, then wait 1100 ms past the app's one-second repeat-tap
     * guard.
     */
    void tap(View v) {
        v.performClick();
        d.settle(1100);
    }

    /** A man with coins publishes a photo play of 10 coins for 2 players; its task id. */
    int publish(String mobile, String content) throws Exception {
        d.signIn(mobile);
        // The 100 coins cover the 10-coin play, so the publish call does not fail on the balance.
        d.backend().addCoins(d.backend().uidOf(mobile), 100);
        // The request parameters go into a sorted map; the publish call takes them as a map.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", 1);
        map.put("coin", 10);
        map.put("cityName", "");
        map.put("content", content);
        map.put("publicStatus", "1");
        map.put("playerNum", 2);
        // The task is published through ApiService.fetchFavoriteList, and the new task's taskId is
        // read from its result.
        return d.await(ApiService.getInstance().fetchFavoriteList(map)).taskId;
    }

    /** The signed-in user's play list of a type (1 joined, 2 published, 3 works received). */
    List<PlayListBean.ListBean> playsOf(int type) {
        // Only page 1 is fetched, so tests look only at the newest entries.
        return d.await(ApiService.getInstance().fetchPlayList(1, type)).list;
    }

    /** The newest row of the open chat held by this kind of holder. */
    <T> T holder(Class<T> type) {
        // Rows are scanned from the last one backwards, so the newest matching holder wins.
        RecyclerView rows = ((ChatMessageActivity) d.current()).rvMessage;
        for (int i = rows.getAdapter().getItemCount() - 1; i >= 0; i--) {
            // row() lays the list out first; otherwise findViewHolderForAdapterPosition could
            // return null for off-screen rows.
            PostsTest.row(rows, i);
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            if (type.isInstance(h)) return type.cast(h);
        }
        // If no row of that holder type exists, the test fails with the type's name.
        throw new AssertionError("no " + type.getSimpleName() + " in the chat");
    }

    int coins() {
        // This is the available balance of whoever is signed in at the time of the call.
        return d.await(ApiService.getInstance().fetchWallet()).getAvailable();
    }
}
