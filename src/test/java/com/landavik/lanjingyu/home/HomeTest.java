/*
 * These Robolectric tests run the real app through AppDriver against the replacement backend,
 * covering the main screen and its features. Each test builds a fresh phone with openMain or
 * openHome. That means a fixed device identity, the backend, an SMS-code sign-in, granted
 * location, a launcher start, the agreement dialog confirmed and a wait until MainActivity is in
 * front. Tests then tap views by resource-id name and check what is shown: texts, toasts, dialogs,
 * the foreground activity and the backend's stored user state. The backend lives for the whole
 * test class, so a test that changes an account puts it back in a finally block.
 */
package com.landavik.lanjingyu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.EditInfoActivity;
import com.landavik.lanjingyu.activity.FavoriteActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.MaleWalletActivity;
import com.landavik.lanjingyu.activity.MemberCenterActivity;
import com.landavik.lanjingyu.activity.MyAccountActivity;
import com.landavik.lanjingyu.activity.MyDynamicActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.SearchActivity;
import com.landavik.lanjingyu.activity.SetAutoReplyActivity;
import com.landavik.lanjingyu.activity.SetSoundActivity;
import com.landavik.lanjingyu.activity.SettingActivity;
import com.landavik.lanjingyu.activity.VisitorActivity;
import com.landavik.lanjingyu.adapter.CityVpUserlistAdapter;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.fragment.CityVpFragment;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.message.chat.activity.ChatMessageActivity;
import com.landavik.lanjingyu.widget.HelloDialog;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.MainThreeDialog;
import com.landavik.lanjingyu.widget.PiazzaFilterDialog;
import com.landavik.lanjingyu.widget.SelectItemView;
import com.landavik.lanjingyu.widget.UserAgreementDialog2;
import com.landavik.lanjingyu.widget.VisitorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** The main screen: its four tabs, the home cards, search, the map and the city pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTest {

    /** A seed user signed in, location allowed, the app started from its launcher onto the main screen. */
    static AppDriver openMain(String mobile) throws Exception {
        // An empty hook, so the two-argument overload changes nothing between sign-in and launch.
        return openMain(mobile, () -> { });
    }

    /** The same, with the backend changed after sign-in and before the app starts. */
    static AppDriver openMain(String mobile, Runnable beforeStart) throws Exception {
        // The device identity and the backend are set up before the driver's constructor, which
        // clears the caches an earlier test left and reads the backend's address.
        AppDriver.phone();
        AppDriver.backend();
        AppDriver d = new AppDriver();
        d.signIn(mobile);
        // The hook runs after sign-in but before launch, so a backend change such as a ban is
        // already in place when the app makes its first requests.
        beforeStart.run();
        // Location is granted before launch, because the tests expect the home city to come from
        // the phone's located position.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        d.launch();
        // The agreement dialog does not appear on every start, so it is confirmed only when it is
        // actually shown.
        if (shown(d, UserAgreementDialog2.class) != null) d.tap("bt_confirm");
        // Gives the main screen's startup requests 1.5 s to answer and their dialogs time to
        // appear before the screen is checked.
        d.settle(1500);
        assertTrue(d.describe(), d.current() instanceof MainActivity);
        return d;
    }

    /** The male seed user 阿杰 on the home tab, the greeting dialog closed. */
    static AppDriver openHome(String mobile) throws Exception {
        AppDriver d = openMain(mobile);
        // The greeting dialog is dismissed only when present, which leaves the home cards as the
        // top window.
        if (shown(d, HelloDialog.class) != null) d.tap("cancel");
        return d;
    }

    /**
     * Returns the first shown dialog of the given class over the foreground screen, or null;
     * dialogs of activities lower in the stack are left out by AppDriver.dialogs.
     */
    static <T extends Dialog> T shown(AppDriver d, Class<T> type) {
        for (Dialog x : d.dialogs()) if (type.isInstance(x)) return type.cast(x);
        return null;
    }

    static String text(AppDriver d, String id) {
        // Throws ClassCastException when the view is not a TextView; find itself throws when no
        // view has that id.
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void mainScreenGreetsNearbyWomenThenShowsHomeCardsAndSwitchesTabs() throws Exception {
        AppDriver d = openMain("13900000003");
        // After sign-in the greeting dialog must be up and list the seeded nearby users by name.
        assertNotNull(d.describe(), shown(d, HelloDialog.class));
        assertTrue(d.texts().containsAll(Arrays.asList("晴天", "小鹿")));
        d.tap("cancel");
        List<String> toasts = d.newToasts();
        // Closing the greeting must not raise the network-error toast; newToasts reports only
        // toasts shown since the previous read.
        assertFalse(toasts.toString(), toasts.contains("网络异常，请重试"));

        // home: the city the phone is located in, sent to the backend, and the women of the backend as cards
        assertEquals("杭州市", text(d, "tv_home_location"));
        // Checks the backend side: the located city was stored on the user at sign-in under
        // loginCityName.
        assertEquals("杭州市", AppDriver.backend().user(AppDriver.backend().uidOf("13900000003")).info.getString("loginCityName"));
        assertTrue(d.list("recycler_view").getAdapter().getItemCount() > 0);
        assertTrue(d.texts().contains("晴天"));
        d.tap("tab_view_dynamic");
        assertTrue(d.texts().containsAll(Arrays.asList("动态", "附近", "关注", "健身打卡第30天")));
        d.tap("iv_filter");
        assertNotNull(shown(d, PiazzaFilterDialog.class));
        assertTrue(d.texts().containsAll(Arrays.asList("杭州市", "全部地区", "男", "女")));
        d.back();
        d.tap("tab_view_msg");
        assertTrue(d.texts().containsAll(Arrays.asList("全部", "系统")));
        d.tap("tab_view_mine");
        assertTrue(d.texts().containsAll(Arrays.asList("阿杰", "ID：110003", "编辑资料")));
        d.tap("tab_view_home");
        assertTrue(d.texts().contains("晴天"));
        // each tab's label shows its whole line inside the bar; no unread badge without a count
        for (String tab : new String[]{"tab_view_home", "tab_view_dynamic", "tab_view_msg", "tab_view_mine"}) {
            TextView label = d.find(tab).findViewById(R.id.tab_name);
            android.graphics.Rect seen = new android.graphics.Rect();
            // The label must be at least one line tall, and its visible rect on screen must be its
            // full height; a shorter visible rect means the bar clips the text.
            assertTrue(tab, label.getHeight() >= label.getLineHeight() && label.getGlobalVisibleRect(seen) && seen.height() == label.getHeight());
            assertFalse(tab, d.find(tab).findViewById(R.id.msg_view).isShown());
        }
    }

    @Test
    public void aHomeCardOpensThatUsersProfile() throws Exception {
        AppDriver d = openHome("13900000003");
        // Adapter position 1 is used as index 1 of the adapter's data list, which lines up only
        // when the list has no header rows ahead of the data.
        UserInfo card = ((CityForestListBean) ((BaseQuickAdapter<?, ?>) d.list("recycler_view").getAdapter()).getData().get(1)).getUserInfo();
        d.tapItem("recycler_view", 1, null);
        assertTrue(d.describe(), d.current() instanceof PersonalDetailsActivity);
        // Profiles show the ID as 100000 plus the uid, e.g. uid 10002 is shown as "ID 110002".
        assertTrue(d.texts().containsAll(Arrays.asList(card.getNickname(), "ID " + (100000 + card.getUid()))));
        d.back();
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void searchListsUsersByNicknameAndAnEmptyQueryIsAskedFor() throws Exception {
        AppDriver d = openHome("13900000003");
        d.tap("iv_search");
        assertTrue(d.current() instanceof SearchActivity);
        // Searching with the box empty must show the enter-a-nickname prompt toast instead of
        // running a search.
        d.tap("iv_search");
        assertTrue(d.newToasts().contains("请输入昵称搜索"));

        d.type("cet_search_content", "小鹿");
        d.tap("iv_search");
        // Exactly one seeded user matches this nickname, and its profile then shows ID 110002.
        assertEquals(1, d.list("recycler_view").getAdapter().getItemCount());
        d.tapItem("recycler_view", 0, null);
        assertTrue(d.describe(), d.current() instanceof PersonalDetailsActivity);
        assertTrue(d.texts().contains("ID 110002"));
    }

    @Test
    public void mapFindsAPlaceButRoamingThereStaysLockedForANonMember() throws Exception {
        AppDriver d = openHome("13900000003");
        d.tap("iv_map");
        assertEquals("浙江省杭州市上城区东坡路7号", text(d, "tv_address"));
        d.type("et_search", "西湖");
        // Gives the place search 800 ms to fill rv_content before its first result is tapped.
        d.settle(800);
        d.tapItem("rv_content", 0, null);
        assertEquals("浙江省杭州市西湖区龙井路1号", text(d, "tv_address"));

        // Confirming the place as a non-member must open the membership gate with its coin option,
        // and the home city must stay unchanged.
        d.tap("tv_ok");
        d.settle(500);
        MainThreeDialog gate = shown(d, MainThreeDialog.class);
        assertNotNull(d.describe(), gate);
        assertTrue(d.texts().containsAll(Arrays.asList("开通会员可再次体验", "直接切换（20币）")));
        assertEquals("杭州市", text(d, "tv_home_location"));
    }

    @Test
    public void editInfoCityPickerSetsTheChosenCities() throws Exception {
        AppDriver d = openHome("13900000003");
        d.tap("tab_view_mine");
        d.tap("tv_edit_info");
        assertTrue(d.current() instanceof EditInfoActivity);
        d.tap("meet_city");
        d.settle(300);
        // The city picker must open as a window wider than half the screen; top() returns that
        // window's decor view.
        assertTrue(d.top().getWidth() > AppDriver.app().getResources().getDisplayMetrics().widthPixels / 2);
        // Province row 2, then the first city of that province, are expected to set the field to
        // 上海市.
        d.tapItem("recycler_province", 2, null);
        d.tapItem("recycler_city", 0, null);
        d.tap("tv_confirm");
        assertEquals("上海市", ((SelectItemView) d.find("meet_city")).getText());
    }

    @Test
    public void mineTabMenuOpensItsScreens() throws Exception {
        AppDriver d = openHome("13900000003");
        d.tap("tab_view_mine");
        // Each pair is a clickable view id on the mine tab and the activity that tapping it must
        // open.
        Object[][] entries = {{"layout_visitor", VisitorActivity.class}, {"layout_favorite", FavoriteActivity.class},
                {"layout_auto_reply", SetAutoReplyActivity.class}, {"layout_setting", SettingActivity.class},
                {"fl_vip", MemberCenterActivity.class}, {"layout_broadcast", MyAccountActivity.class},
                {"layout_service", ChatMessageActivity.class}, {"layout_task", MyDynamicActivity.class},
                {"layout_wallet", MaleWalletActivity.class}, {"iv_edit_voice", SetSoundActivity.class}};
        for (Object[] e : entries) {
            d.tap((String) e[0]);
            assertTrue(d.describe(), ((Class<?>) e[1]).isInstance(d.current()));
            // Opening a screen must raise no toast. Calling describe() for the message reads and
            // consumes pending toasts first, so this check sees only later ones.
            assertTrue(d.describe(), d.newToasts().isEmpty());
            // Backing out must return to MainActivity before the next entry is tapped, so each tap
            // starts from the mine tab.
            d.back();
            assertTrue(d.describe(), d.current() instanceof MainActivity);
        }
    }

    @Test
    public void greetingTheNearbyWomenPutsThemOnTheMessagesTab() throws Exception {
        AppDriver d = openMain("13900000004");
        // confirm on the greeting dialog greets every listed user at once.
        d.tap("confirm");
        assertTrue(d.newToasts().contains("打招呼成功"));
        d.tap("tab_view_msg");
        // one conversation per greeted woman, the greeting as its last message
        assertEquals(2, Collections.frequency(d.texts(), "你好呀，可以认识一下吗？"));
    }

    @Test
    public void coinsUnlockRoamingToAnotherCityAndTheHomeTabMovesThere() throws Exception {
        // Coins are added on the backend before the app starts, so the account balance already
        // includes them at launch.
        long uid = AppDriver.backend().uidOf("13900000004");
        AppDriver.backend().addCoins(uid, 50);
        AppDriver d = openHome("13900000004");
        d.tap("iv_map");
        d.type("et_search", "外滩");
        d.settle(800);
        d.tapItem("rv_content", 0, null);
        d.tap("tv_ok");
        // The paid option first, then its confirmation, spends the coins and switches the city.
        d.tapText("直接切换（20币）");
        d.tap("confirm");
        d.settle(1000);
        assertEquals(d.describe(), "上海市", text(d, "tv_home_location"));
        // 50 coins added minus 20 spent leaves 30, which holds only when the seed account starts
        // with no coins.
        assertEquals(30, AppDriver.backend().user(uid).coins);
    }

    @Test
    public void aWomanIsShownMenHasNoMapAndTwoBacksLeaveTheApp() throws Exception {
        AppDriver d = openHome("13900000001");
        assertTrue(d.texts().contains("阿杰"));
        assertFalse(d.texts().contains("小鹿"));
        d.tap("iv_map");
        // For this account the map icon must open nothing, not even a gate dialog.
        assertTrue(d.describe(), d.dialogs().isEmpty());

        d.back();
        // The first back only warns with a toast; the second finishes MainActivity. The emptied
        // stack then makes current() return null.
        assertTrue(d.newToasts().contains("再按一次退出探颜"));
        d.back();
        assertEquals(null, d.current());
    }

    @Test
    public void newcomersTabMasksNamesAndSendsANonMemberToTheVisitorPromptNotTheProfile() throws Exception {
        AppDriver d = openHome("13900000003");
        // This tab selects page 2 of the city pager, the newcomers list.
        d.tap("tv_citiy_tab2");
        ViewPager pages = (ViewPager) d.find("vp_city_content");
        assertEquals(2, pages.getCurrentItem());
        CityVpFragment newcomers = (CityVpFragment) ((CityVpUserlistAdapter) pages.getAdapter()).getItem(2);
        // Reads the newcomers fragment's list directly, because the pager keeps several pages with
        // the same ids.
        View card = newcomers.prlList.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Newcomer names are masked as four asterisks.
        assertEquals("****", ((TextView) card.findViewById(R.id.tv_item_username)).getText().toString());
        card.performClick();
        d.settle(300);
        // The tap must raise VisitorDialog over MainActivity instead of opening the user's
        // profile.
        assertNotNull(d.describe(), shown(d, VisitorDialog.class));
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void aBannedAccountIsToldAtStartAndTheCentreButtonDoesNotOpenPublishing() throws Exception {
        Backend backend = AppDriver.backend();
        long uid = backend.uidOf("13900000002");
        // The ban is always lifted in finally, because later tests of this class share the same
        // backend.
        try {
            // The ban is set between sign-in and launch, so the app learns of it during startup.
            AppDriver d = openMain("13900000002", () -> backend.setBanned(uid, true));
            MainDialog told = shown(d, MainDialog.class);
            assertEquals("你的账号已被封禁，暂时无法发布动态", told.mTvTitle.getText().toString());
            told.dismiss();
            // Tapping the centre button must show the ban dialog again and keep MainActivity in
            // front.
            d.tap("lottie_view");
            assertNotNull(shown(d, MainDialog.class));
            assertTrue(d.current() instanceof MainActivity);
        } finally {
            backend.setBanned(uid, false);
        }
    }
}
