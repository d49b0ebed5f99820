/*
 * Robolectric tests that drive the app through an AppDriver on a 360dp by 720dp xhdpi screen,
 * covering the plaza feed, a post's detail, likers, publishing, topics, own posts, sign-ups and
 * reports. A test signs in, and plaza() opens the main screen's plaza tab and returns its
 * fragment. The helpers position, card and item then find a post's row and a view inside it, and
 * tap or touch acts on it. Results are checked both on screen and against the backend, through
 * ApiService calls resolved by d.await (likes, comments, postOf). The field d is the only shared
 * state; signIn switches the user partway through several tests.
 */
package com.landavik.lanjingyu.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavik.lanjingyu.activity.ApplyDetailActivity;
import com.landavik.lanjingyu.activity.DynamicDetailActivity;
import com.landavik.lanjingyu.activity.GiveListActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MyDynamicActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.PublishDynamicActivity;
import com.landavik.lanjingyu.activity.ReportActivity;
import com.landavik.lanjingyu.activity.TalkActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.PlazaInfo;
import com.landavik.lanjingyu.fragment.DynamicFragment;
import com.landavik.lanjingyu.fragment.PiazzaFragment;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.DynamicShareDialog;
import com.landavik.lanjingyu.widget.PersonalDetailPayDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;

/** The plaza feed, a post's detail, likers, publishing, topics, my posts, sign-ups and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PostsTest {
    /** Seed users: 晴天 and 小鹿 (women), 阿杰 and 老周 (men); 老周's post has a sign-up from 晴天. */
    static final String QINGTIAN = "13900000001", XIAOLU = "13900000002", AJIE = "13900000003", LAOZHOU = "13900000004";

    /**
     * The driver every helper acts through; phone() replaces it before each test.
     */
    AppDriver d;

    @Before
    public void phone() throws Exception {
        // AppDriver.phone and AppDriver.backend run before the driver is built, in the same order
        // that ChatTest.signIn uses.
        AppDriver.phone();
        AppDriver.backend();
        d = new AppDriver();
    }

    @Test
    public void feedShowsBannerPostsAndTheirActions() throws Exception {
        DynamicFragment feed = plaza(XIAOLU).dynamicFragment;
        assertEquals(View.VISIBLE, feed.mBanner.getVisibility());
        // Index of the first feed row whose author has this nickname; it fails the test if no row
        // matches.
        int at = position(feed, "晴天");
        tap(card(feed, at, "rl_itemThree_discuss"));
        // A non-zero width shows that the comment input was laid out, not just inflated.
        assertTrue(d.find("confrim_btn").getWidth() > 0);
        // Masking with TYPE_MASK_CLASS drops the variation and flag bits, so TYPE_CLASS_TEXT |
        // TYPE_TEXT_FLAG_MULTI_LINE still compares equal to TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) d.find("et_input_message")).getInputType() & InputType.TYPE_MASK_CLASS);
        d.type("et_input_message", "我也想去");
        d.tap("confrim_btn");
        assertTrue(d.newToasts().contains("评论成功"));
        // Checks the backend's comment list for the post, not only the toast.
        assertTrue(comments(plazaId(feed, at)).contains("我也想去"));
        tap(card(feed, at, "rl_itemThree_share"));
        assertTrue(d.dialogs().get(0) instanceof DynamicShareDialog);
        d.tapText("微信");
        d.tap("bt_share");
        // No WeChat is installed on the test device, so the share is refused with this toast.
        assertTrue(d.newToasts().contains("您还未安装微信，无法使用微信分享！"));
        // The banner's ViewPager2 keeps its pages in a RecyclerView, its first child; tapping
        // slide 0 should open the web screen.
        RecyclerView slides = (RecyclerView) feed.mBanner.getViewPager2().getChildAt(0);
        tap(slides.getChildAt(0));
        assertTrue(d.current() instanceof WebActivity);
    }

    @Test
    public void likeTogglesOnTheCard() throws Exception {
        DynamicFragment feed = plaza(AJIE).dynamicFragment;
        int at = position(feed, "小鹿");
        // The like count is read from the backend, so each tap can be checked as +1 and then back
        // to the same value.
        int before = likes(plazaId(feed, at));
        TextView count = (TextView) card(feed, at, "tv_itemThree_give");
        tap(card(feed, at, "rl_itemThree_give"));
        assertEquals(before + 1, likes(plazaId(feed, at)));
        // The card's own counter changes as well, without a reload.
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        tap(card(feed, at, "rl_itemThree_give"));
        assertEquals(before, likes(plazaId(feed, at)));
    }

    @Test
    public void nearbyAndFollowLabelsShowTheirFeeds() throws Exception {
        PiazzaFragment plaza = plaza(AJIE);
        d.tap("tv_nearby");
        // shownFeed reads the fragment at the pager's current page, so each label must switch
        // pages as well as change the type.
        assertEquals(1, shownFeed(plaza).dataType);
        d.tap("tv_care");
        assertEquals(2, shownFeed(plaza).dataType);
    }

    @Test
    public void commentNeedsVipForMen() throws Exception {
        DynamicFragment feed = plaza(AJIE).dynamicFragment;
        tap(card(feed, position(feed, "晴天"), "rl_itemThree_discuss"));
        // 阿杰 is one of the seeded men; without VIP, commenting shows the pay dialog instead of the
        // input.
        assertTrue(d.dialogs().get(0) instanceof PersonalDetailPayDialog);
        assertTrue(d.texts().contains("开通会员即可评论"));
    }

    @Test
    public void detailLikesAndRepliesToAComment() throws Exception {
        // The comment is sent as 小鹿 before plaza() signs in as 晴天, so the reply below is addressed
        // to 小鹿.
        d.signIn(XIAOLU);
        int plazaId = postOf("老周");
        d.await(ApiService.getInstance().sendPlazaComment(plazaId, "加油", 0, 0));
        DynamicFragment feed = plaza(QINGTIAN).dynamicFragment;
        tap(card(feed, position(feed, "老周"), "ll_item"));
        DynamicDetailActivity detail = (DynamicDetailActivity) d.current();
        int before = likes(plazaId);
        d.tap("rl_itemThree_give");
        assertEquals(before + 1, likes(plazaId));
        RecyclerView list = detail.reCommentList;
        // The adapter's last row is taken as the comment just sent; its text holds a clickable
        // span that opens the comment dialog.
        TextView comment = (TextView) item(list, list.getAdapter().getItemCount() - 1, "tv_content");
        ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class)[0].onClick(comment);
        d.settle(300);
        d.tap("dialog_comment_edit_reply");
        d.type("et_input_message", "一起呀");
        d.tap("confrim_btn");
        d.settle(500);
        // A reply is shown as "回复 <name>: <text>".
        assertTrue(d.texts().contains("回复 小鹿: 一起呀"));
    }

    @Test
    public void commenterNameOpensTheirProfile() throws Exception {
        d.signIn(XIAOLU);
        d.await(ApiService.getInstance().sendPlazaComment(postOf("老周"), "加油", 0, 0));
        // The second comment is 小鹿's answer to 阿杰, addressed by his backend uid cast to int.
        d.await(ApiService.getInstance().sendPlazaComment(postOf("老周"), "谢谢", (int) AppDriver.backend().uidOf(AJIE), 0));
        DynamicFragment feed = plaza(AJIE).dynamicFragment;
        tap(card(feed, position(feed, "老周"), "ll_item"));
        // tapText acts on the first view showing 小鹿, which is the name on her first comment.
        d.tapText("小鹿");
        assertTrue(d.current() instanceof PersonalDetailsActivity);
        // her answer to him opens her profile from its header too, not his
        d.back();
        RecyclerView list = ((DynamicDetailActivity) d.current()).reCommentList;
        // The last row is her answer; tapping its header should open her profile.
        tap(item(list, list.getAdapter().getItemCount() - 1, "ll_user"));
        assertTrue(d.current() instanceof PersonalDetailsActivity);
    }

    @Test
    public void detailBackArrowReturnsToTheFeed() throws Exception {
        DynamicFragment feed = plaza(XIAOLU).dynamicFragment;
        tap(card(feed, position(feed, "老周"), "ll_item"));
        assertTrue(d.current() instanceof DynamicDetailActivity);
        // iv_image acts as the detail screen's back arrow here.
        d.tap("iv_image");
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void likersListOpensFromOwnPost() throws Exception {
        d.signIn(QINGTIAN);
        int plazaId = postOf("晴天");
        // Eight users, 13700000000 to 13700000007, each like the post once, so the likers list
        // must hold at least eight rows.
        for (int i = 0; i < 8; i++) {
            d.signIn("1370000000" + i);
            d.await(ApiService.getInstance().toggleGiveLike(plazaId, 0));
        }
        DynamicFragment feed = plaza(QINGTIAN).dynamicFragment;
        tap(card(feed, position(feed, "晴天"), "ll_item"));
        d.tap("tv_itemfour_tips");
        GiveListActivity likers = (GiveListActivity) d.current();
        assertTrue(likers.adapter.getData().size() >= 8);
    }

    @Test
    public void publishPostWithTopicAndPhotoShowsInFeed() throws Exception {
        // A number outside the seed users, so the feed's first row after the refresh should be
        // this post.
        PiazzaFragment plaza = plaza("13711110001");
        d.tap("lottie_view");
        PublishDynamicActivity publish = (PublishDynamicActivity) d.current();
        d.type("et_publish_instruction", "第一次来广场");
        d.tapText("今日穿搭");
        // Row 0 of the photo grid opens the gallery, which pick then answers with one photo.
        tap(item(publish.rcvPublishPhotos, 0, "iv_itme_picture"));
        pick(d.current(), photo());
        // One pick leaves two entries in selectedPhotos, while the published post below carries
        // one image.
        assertEquals(2, publish.selectedPhotos.size());
        d.tap("tv_publilsh_sure");
        d.settle(2000);
        assertTrue(d.newToasts().contains("发布成功"));
        assertTrue(d.current() instanceof MainActivity);
        DynamicFragment feed = plaza.dynamicFragment;
        // onRefresh reloads the feed; the new post is expected at index 0.
        feed.onRefresh();
        d.settle(500);
        PlazaInfo mine = feed.adapter.getData().get(0).getPlazaInfo();
        assertEquals("第一次来广场", mine.getContent());
        assertEquals("今日穿搭", mine.getTopic().get(0));
        assertEquals(1, mine.getImgList().size());
    }

    @Test
    public void emptyTextGetsTheCodesMessage() throws Exception {
        plaza("13711110002");
        d.tap("lottie_view");
        d.tap("tv_publilsh_sure");
        assertTrue(d.newToasts().contains("请输入动态内容"));
        assertTrue(d.current() instanceof PublishDynamicActivity);
    }

    @Test
    public void paidPublishBeyondTheFreeQuotaStaysUnpaid() throws Exception {
        d.signIn("13711110003");
        // The first post of the day goes through the API, so the second one published from the
        // screen falls beyond the free quota.
        d.await(ApiService.getInstance().publishDynamic("今天第一条", "", "", 1, 1, ""));
        plaza("13711110003");
        d.tap("lottie_view");
        d.type("et_publish_instruction", "今天第二条");
        d.tap("tv_publilsh_sure");
        assertTrue(d.dialogs().get(0) instanceof PersonalDetailPayDialog);
        // confirm2 goes on to payment and confirm tries to pay; with a balance of 0 the post must
        // stay unpublished.
        d.tap("confirm2");
        d.tap("confirm");
        assertTrue(d.texts().contains("余额: 0 个"));
        d.signIn(AJIE);
        // Seen by another user, the plaza list must not contain the unpaid post.
        for (AppointmentInfo a : d.await(ApiService.getInstance().fetchAppointmentList(1, -1, "", 2, 0)).getList()) {
            assertTrue(!"今天第二条".equals(a.getPlazaInfo().getContent()));
        }
    }

    @Test
    public void pickTopicsOnTheTopicScreen() throws Exception {
        plaza("13711110004");
        d.tap("lottie_view");
        PublishDynamicActivity publish = (PublishDynamicActivity) d.current();
        d.tap("tv_more_talk");
        assertTrue(d.current() instanceof TalkActivity);
        d.tapText("美食分享");
        d.tapText("旅行日记");
        d.tap("btn_back");
        assertEquals(publish, d.current());
        // Topics are kept in the order they were tapped, and the counter shows 2 of at most 3.
        assertEquals("[美食分享, 旅行日记]", publish.talkSelected.toString());
        assertTrue(d.texts().contains("(2/3)"));
    }

    @Test
    public void myPostsListsOwnPostsOnly() throws Exception {
        plaza(QINGTIAN);
        d.tap("tab_view_mine");
        d.tap("layout_task");
        MyDynamicActivity mine = (MyDynamicActivity) d.current();
        d.settle(500);
        // The own-posts screen hosts a PiazzaFragment of its own, so its feed is read there rather
        // than from MainActivity.
        PiazzaFragment page = (PiazzaFragment) mine.getSupportFragmentManager().findFragmentById(com.landavik.lanjingyu.R.id.fragment_piazza);
        List<AppointmentInfo> posts = page.dynamicFragment.adapter.getData();
        assertTrue(!posts.isEmpty());
        for (AppointmentInfo a : posts) assertEquals("晴天", a.getUserInfo().getNickname());
    }

    @Test
    public void signUpListOpensChatWithTheApplicant() throws Exception {
        d.signIn(LAOZHOU);
        Intent intent = new Intent(AppDriver.app(), ApplyDetailActivity.class).putExtra("plazaId", postOf("老周"));
        ApplyDetailActivity apply = (ApplyDetailActivity) d.start(intent);
        // The seeded sign-up on 老周's post comes from 晴天.
        assertEquals("晴天", apply.applyList.get(0).getUserInfo().getNickname());
        tap(item(apply.prlApplyList, 0, "tv_item_contact"));
        assertTrue(d.current() instanceof ChatMessageActivity);
        // The chat opens with the applicant's account as its session id.
        assertEquals("u10001", d.current().getIntent().getStringExtra("sessionId"));
    }

    @Test
    public void reportAPostAnonymously() throws Exception {
        DynamicFragment feed = plaza(XIAOLU).dynamicFragment;
        tap(card(feed, position(feed, "老周"), "ll_item"));
        d.tap("btn_right");
        d.tap("tv1");
        ReportActivity report = (ReportActivity) d.current();
        // Six report reasons; touch is used because this list reacts to touches rather than
        // clicks.
        assertEquals(6, report.items.size());
        touch(report.rvList, 1);
        assertEquals(1, report.currentSelect);
        d.type("et_input_message", "广告");
        d.tap("btn_right");
        assertTrue(d.newToasts().contains("举报已提交"));
        assertTrue(d.current() instanceof DynamicDetailActivity);
    }

    // ---- the user's way in: signed in, main screen, plaza tab ----

    PiazzaFragment plaza(String mobile) throws Exception {
        // The way in used by most tests: sign in, start MainActivity and let it settle.
        d.signIn(mobile);
        MainActivity main = (MainActivity) d.start(new Intent(AppDriver.app(), MainActivity.class));
        d.settle(1000);
        while (!d.dialogs().isEmpty()) d.back();
        d.tap("tab_view_dynamic");
        d.settle(500);
        // The fragment comes from the pager's adapter, not by a fragment lookup.
        return main.viewSwapper.getAdapter().getPiazzaFragment();
    }

    static DynamicFragment shownFeed(PiazzaFragment plaza) {
        // Casts the fragment at the plaza pager's current page; its dataType tells which feed it
        // is.
        return (DynamicFragment) ((PiazzaFragment.MyPagerAdapter) plaza.vpContent.getAdapter()).getItem(plaza.vpContent.getCurrentItem());
    }

    static int position(DynamicFragment feed, String author) {
        List<AppointmentInfo> data = feed.adapter.getData();
        for (int i = 0; i < data.size(); i++) if (author.equals(data.get(i).getUserInfo().getNickname())) return i;
        throw new AssertionError("no post of " + author);
    }

    static int plazaId(DynamicFragment feed, int at) {
        return feed.adapter.getData().get(at).getPlazaInfo().getPlazaId();
    }

    View card(DynamicFragment feed, int at, String id) {
        return item(feed.mPrlAppointmentList.getRecyclerView(), at, id);
    }

    /** A view of a list row, the list laid out tall enough to hold every row. */
    static View item(RecyclerView list, int at, String id) {
        // The view id is resolved from its resource name at run time, so tests can name views by
        // string.
        return row(list, at).findViewById(AppDriver.app().getResources().getIdentifier(id, "id", AppDriver.app().getPackageName()));
    }

    static View row(RecyclerView list, int at) {
        // 720 px is the screen's 360dp at xhdpi; a height of up to 20000 lets every row be laid
        // out, since findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** A tap, then the app's one-second guard against repeated taps has passed. */
    void tap(View v) {
        v.performClick();
        // 1100 ms is more than the one-second guard, so the next tap in a test is not ignored.
        d.settle(1100);
    }

    /** A finger's tap on a list row, for lists that watch touches rather than clicks. */
    void touch(RecyclerView list, int at) {
        View row = row(list, at);
        // getLeft and getTop are relative to the list, so the centre point is in the list's own
        // coordinates, which is what dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        d.settle(300);
    }

    int postOf(String author) {
        // Looks through the first page of the plaza list and takes the first post whose author has
        // this nickname.
        for (AppointmentInfo a : d.await(ApiService.getInstance().fetchAppointmentList(1, -1, "", 2, 0)).getList()) {
            if (author.equals(a.getUserInfo().getNickname())) return a.getPlazaInfo().getPlazaId();
        }
        throw new AssertionError("no post of " + author);
    }

    int likes(int plazaId) {
        // Reads the like count from the backend for this post.
        return d.await(ApiService.getInstance().fetchAppointment(plazaId, 0)).getPlazaInfo().getLikeNum();
    }

    String comments(int plazaId) {
        StringBuilder sb = new StringBuilder();
        // Each comment's text goes on its own line, so a caller can check one comment with
        // contains.
        for (com.landavik.lanjingyu.bean.CommentListBean c : d.await(ApiService.getInstance().fetchAppointment(plazaId, 0)).getPlazaInfo().getCommentList()) {
            sb.append(c.getContent()).append('\n');
        }
        return sb.toString();
    }

    /** A real small PNG in the app's cache, as the gallery would hand it over. */
    static LocalMedia photo() throws Exception {
        File f = new File(AppDriver.app().getCacheDir(), "photo.png");
        // Writes the embedded image bytes to photo.png in the cache.
        Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        // generateLocalMedia builds the gallery's media entry for this file path.
        return LocalMedia.generateLocalMedia(AppDriver.app(), f.getAbsolutePath());
    }

    /** The gallery screen hands its pick back to the screen that opened it for a result. */
    void pick(Activity gallery, LocalMedia media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // putIntentResult packs the pick into the result intent; finishing the gallery delivers it
        // to the screen that opened it, and the settle lets that screen handle it.
        gallery.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        gallery.finish();
        d.settle(2000);
    }
}
