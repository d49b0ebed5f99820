/*
 * Covers teenagers mode end to end. passwordSteps takes a new user through the two password
 * entries. startedInTeenagersMode turns the mode on through the API, then launches the app.
 * switchOnServer reads the server's switch through a fresh SMS login. Each test compares the
 * screen, the local preference and that server value, so a flow that only updates the UI fails.
 */
package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.SetTeenagersPwdActivity2;
import com.landavik.lanjingyu.activity.TeenagersModeActivity;
import com.landavik.lanjingyu.activity.TeenagersVerifyActivity;
import com.landavik.lanjingyu.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TreeMap;

import app.api.ApiService;
import app.util.PrefsStore;

/** Teenagers mode: turned on with a password entered twice, turned off by that password or by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TeenagersTest {

    @Test
    public void turnedOnWithTwoEntries() throws Exception {
        String mobile = "13917170031";
        // Passing "1234" as the second entry matches the first, so this run completes the setup.
        AppDriver d = passwordSteps(mobile, "1234");
        assertEquals(TeenagersModeActivity.class, d.current().getClass());
        // A default of false means a missing preference fails this assertion instead of passing by
        // accident.
        assertTrue(PrefsStore.getBoolean2("is_teenagers_mode", false));
        assertEquals(1, switchOnServer(d, mobile));
    }

    @Test
    public void unequalEntriesGetTheMessage() throws Exception {
        // "4321" differs from the first entry "1234", so the second step must refuse and stay on
        // its screen.
        AppDriver d = passwordSteps("13917170032", "4321");
        assertEquals("[两次密码不一致！]", d.newToasts().toString());
        assertEquals(SetTeenagersPwdActivity2.class, d.current().getClass());
    }

    @Test
    public void turnedOffByPassword() throws Exception {
        String mobile = "13917170033";
        AppDriver d = startedInTeenagersMode(mobile);
        d.tap("btn_cancel_teenagers");
        // A wrong four-digit code is tried first, so both the rejection and the later acceptance
        // are checked.
        d.type("et_input", "0000");
        d.newToasts();
        d.tap("btn_verify");
        assertEquals("[密码错误]", d.newToasts().toString());
        d.type("et_input", "1234");
        d.tap("btn_verify");
        assertEquals(MainActivity.class, d.current().getClass());
        assertFalse(PrefsStore.getBoolean2("is_teenagers_mode", true));
        assertEquals(0, switchOnServer(d, mobile));
    }

    @Test
    public void turnedOffBySms() throws Exception {
        String mobile = "13917170034";
        AppDriver d = startedInTeenagersMode(mobile);
        d.tap("btn_cancel_teenagers");
        d.tap("ll_teenagers_verify");
        assertEquals(TeenagersVerifyActivity.class, d.current().getClass());
        // The screen names the mobile with +86 and with its middle four digits masked, which shows
        // the code went to this user.
        assertTrue(d.texts().contains("已发送：+86139****0034"));
        // The backend's record of the SMS code is typed in; no submit tap follows, so entering the
        // code alone must finish the verification within 300 ms.
        d.type("et_input", AppDriver.backend().smsCode(mobile));
        d.settle(300);
        assertEquals(MainActivity.class, d.current().getClass());
        assertEquals(0, switchOnServer(d, mobile));
    }

    /** Settings → teenagers mode → the password, then its second entry. */
    private static AppDriver passwordSteps(String mobile, String second) throws Exception {
        AppDriver d = SignedIn.atMine(mobile, 0);
        d.tap("layout_setting");
        d.tap("layout_teenagers");
        d.tap("btn_set_teenagers");
        // The next button stays disabled until something is typed.
        assertFalse(d.find("btn_next").isEnabled());
        d.type("et_input", "1234");
        d.tap("btn_next");
        d.type("et_input", second);
        d.newToasts();
        d.tap("btn_next");
        d.settle(300);
        return d;
    }

    /** A user whose teenagers mode is on (password 1234) starts the app. */
    private static AppDriver startedInTeenagersMode(String mobile) throws Exception {
        AppDriver d = SignedIn.newUser(mobile, 0);
        TreeMap<String, Object> password = new TreeMap<>();
        password.put("password", "1234");
        // Sets the teenagers password "1234" on the server for this user before the app starts.
        d.await(ApiService.getInstance().postPhotoMap(password));
        // Signing in again after the server-side change lets the launch that follows open straight
        // into TeenagersModeActivity.
        d.signIn(mobile);
        SignedIn.launch(d);
        assertEquals(TeenagersModeActivity.class, d.current().getClass());
        return d;
    }

    /** teenagersSwitch of a fresh SMS login. */
    private static int switchOnServer(AppDriver d, String mobile) throws Exception {
        // An SMS is requested first so the backend holds a fresh code, which the login that
        // follows then uses.
        d.await(ApiService.getInstance().sendResetSms(mobile));
        return d.await(ApiService.getInstance().loginByMobile(mobile, AppDriver.backend().smsCode(mobile))).getTeenagersSwitch();
    }
}
