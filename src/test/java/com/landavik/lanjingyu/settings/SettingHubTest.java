/*
 * Walks the settings hub of a freshly signed-in user. Every entry must open its own screen, and
 * back must return to the hub. The session-ending actions (logout and account deletion from both
 * routes) must land on the login screen. Those results are checked against the stored token or the
 * backend's record of the mobile. Each test registers its own mobile through SignedIn.atMine, so
 * the user deleted in one test is never the one another test relies on.
 */
package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landavik.lanjingyu.activity.*;
import com.landavik.lanjingyu.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingHubTest {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        AppDriver d = SignedIn.atMine("13917170001", 0);
        d.tap("layout_setting");
        // Pairs each entry's view id with the activity it must open; both agreement rows lead to
        // the same UserAgreementActivity.
        Object[][] entries = {{"layout_gesture_password", AppLockActivity.class},
                {"layout_account_safe", AccountSafeActivity.class}, {"layout_password", SetPasswordActivity.class},
                {"layout_privacy", PrivacyActivity.class}, {"layout_blickList", BlacklistActivity.class},
                {"layout_teenagers", SetTeenagersActivity.class}, {"layout_message_push", MessagePushActivity.class},
                {"layout_about", AboutActivity.class},
                {"layout_person_info_order", UserAgreementActivity.class},
                {"layout_third_share_info_order", UserAgreementActivity.class}};
        // Backing out after every entry keeps the hub on top, so the next tap finds its row; the
        // inner assert catches an entry that leaves the hub behind.
        for (Object[] e : entries) {
            d.tap((String) e[0]);
            // The entry id is the failure message, so a broken row is named in the report.
            assertEquals(e[0] + "", e[1], d.current().getClass());
            d.back();
            assertEquals(SettingActivity.class, d.current().getClass());
        }
        // The phone row first shows a confirmation, which is why it is handled outside the loop
        // with a tap on its confirm text.
        d.tap("layout_phone");
        d.tapText("确定");
        assertEquals(BindPhoneActivity.class, d.current().getClass());
        d.back();
        d.tap("layout_appraise");
        // get(0) assumes the tap opened at least one dialog; d.describe() is the failure message,
        // so a wrong screen is shown in the report.
        assertTrue(d.describe(), d.dialogs().get(0) instanceof com.landavik.lanjingyu.widget.RececiveAppraiseDialog && d.texts().contains("幽默"));
        d.back();
        d.tap("layout_location_feedback");
        // Toasts from earlier steps are dropped, so the assertion below sees only the submit's
        // answer.
        d.newToasts();
        d.tap("btn_confirm");
        assertEquals("[已提交]", d.newToasts().toString());
        // The submitted feedback then appears on the page as JSON, with the permission flag at 0.
        assertTrue(d.texts().toString().contains("定位反馈：{\"havaLocationPermission\":0"));
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        AppDriver d = SignedIn.atMine("13917170002", 0);
        d.tap("layout_setting");
        d.newToasts();
        d.tap("layout_clear");
        // Clearing is given 500 ms to finish before the toast and the zero size are read.
        d.settle(500);
        assertTrue(d.newToasts().contains("已清除图片缓存"));
        assertTrue(d.texts().contains("0KB"));
    }

    @Test
    public void backControlsOfSettingsAndAutoReplyReturnToTheMineTab() throws Exception {
        AppDriver d = SignedIn.atMine("13917170006", 0);
        d.tap("layout_auto_reply");
        assertEquals(SetAutoReplyActivity.class, d.current().getClass());
        // The auto-reply screen and the settings screen use different back ids, bt_back and
        // img_back, so each is tapped by its own id.
        d.tap("bt_back");
        assertEquals(MainActivity.class, d.current().getClass());
        d.tap("layout_setting");
        d.tap("img_back");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        AppDriver d = SignedIn.atMine("13917170003", 0);
        d.tap("layout_setting");
        d.tap("btn_logout");
        d.tapText("确定");
        d.settle(1000);
        assertEquals(LoginActivity.class, d.current().getClass());
        // The stored token being empty is what shows the session really ended, not just the screen
        // change.
        assertEquals("", app.util.PrefsStore.getStringOrEmpty("token"));
    }

    @Test
    public void deletingTheAccountEndsIt() throws Exception {
        AppDriver d = SignedIn.atMine("13917170005", 0);
        d.tap("layout_setting");
        d.tap("btn_logoff");
        // Deleting from the hub asks for confirmation in a dialog, tapped by its label.
        d.tapText("确认注销");
        d.settle(1000);
        assertEquals(LoginActivity.class, d.current().getClass());
        // uidOf answers 0 once the backend no longer knows the mobile, proving the account is
        // gone.
        assertEquals(0, AppDriver.backend().uidOf("13917170005"));
    }

    @Test
    public void accountSafetyOpensItsScreensAndDeletesTheAccount() throws Exception {
        AppDriver d = SignedIn.atMine("13917170004", 0);
        d.tap("layout_setting");
        d.tap("layout_account_safe");
        String[] items = {"layout_password", "layout_gesture_password"};
        // Must stay the same length and order as items, since index i pairs a row with the screen
        // it opens.
        Class<?>[] screens = {SetPasswordActivity.class, AppLockActivity.class};
        for (int i = 0; i < items.length; i++) {
            d.tap(items[i]);
            assertEquals(screens[i], d.current().getClass());
            d.back();
        }
        d.tap("layout_phone");
        d.tapText("确定");
        assertEquals(BindPhoneActivity.class, d.current().getClass());
        d.back();
        d.tap("btn_logoff");
        // From account safety, deletion goes through LogoutActivity, confirmed by a button there
        // rather than by a dialog.
        assertEquals(LogoutActivity.class, d.current().getClass());
        d.tap("btn_confirm");
        d.settle(1000);
        assertEquals(LoginActivity.class, d.current().getClass());
        assertEquals(0, AppDriver.backend().uidOf("13917170004"));
    }
}
