/*
 * Robolectric tests walk the app's start, login, registration and account screens through
 * AppDriver. They check which activity is current, the toasts and dialogs, the stored prefs, and
 * the user record the backend returns. Every test first reaches a known state through a helper:
 * firstLaunchAccepted for a fresh install, signedIn for a stored login, or register for a new user
 * with a profile. Each helper puts a fresh AppDriver into the shared field d, so it must run
 * before any tap. Backend flags a test turns on are turned off again in finally blocks.
 */
package com.landavik.lanjingyu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.landavik.lanjingyu.activity.AppLockActivity;
import com.landavik.lanjingyu.activity.ChooseGenderActivity;
import com.landavik.lanjingyu.activity.InvitationCodeActivity;
import com.landavik.lanjingyu.activity.LoginActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.PasswordLoginActivity;
import com.landavik.lanjingyu.activity.PerfectInfoActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.RegisterPayActivity;
import com.landavik.lanjingyu.activity.ResetPwdActivity;
import com.landavik.lanjingyu.activity.SplashActivity;
import com.landavik.lanjingyu.activity.WelcomeActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.umeng.MipushClickActivity;
import com.landavik.lanjingyu.widget.LockPatternView.PatternCell;
import com.landavik.lanjingyu.widget.LoginVerifyDialog;
import com.landavik.lanjingyu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import app.api.ApiService;
import app.util.GesturePasswordManager;
import app.util.PrefsStore;
import backend.Backend;

/** The start chain, login and registration, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LoginJobsTest {
    /**
     * This is the current test's driver. The setup helpers reassign it, and so do the inline new
     * AppDriver() calls, so each step acts through whichever driver was made last.
     */
    private AppDriver d;

    // ---- start, login and registration ----

    @Test
    public void launchSdkInitAndHomeRoute() throws Exception {
        // The login is stored without the UI, so the launch goes straight to the home screen.
        signedIn("13900000003");
        d.launch();
        assertScreen(MainActivity.class);
        // The toasts are joined and searched for the substring, so any toast mentioning SDK fails
        // the test.
        assertFalse(String.join(" ", d.newToasts()).contains("SDK"));
    }

    @Test
    public void oneKeyLoginNotDoneFallsBackToSmsLogin() throws Exception {
        firstLaunchAccepted();
        assertScreen(LoginActivity.class);
        // Only the login screen is on the stack, so the splash did not stay beneath it.
        assertEquals(1, d.stack.size());
        // Accepting the agreement in firstLaunchAccepted is what stored this flag.
        assertTrue(PrefsStore.getBoolean2("UserAgreement", false));
    }

    @Test
    public void smsLoginOfAUserWithAProfile() throws Exception {
        firstLaunchAccepted();
        smsLogin("13900000003");
        assertScreen(MainActivity.class);
        // The stored uid must equal the one the backend holds for that mobile.
        assertEquals(backend().uidOf("13900000003"), PrefsStore.getLong2("uid", 0));
    }

    @Test
    public void passwordLoginAndWechatWithoutTheApp() throws Exception {
        String mobile = "13755500004";
        signedIn(mobile);
        // The password is set through the API reset flow, using the code the backend recorded for
        // the SMS. The user data is then cleared so the launch shows the login screen.
        d.await(ApiService.getInstance().sendResetSms(mobile));
        d.await(ApiService.getInstance().resetPassword(mobile, backend().smsCode(mobile), "pass1234"));
        PrefsStore.clearUserData();
        d.launch();
        d.type("phone", mobile);
        d.tap("tv_passwordLogin");
        assertScreen(PasswordLoginActivity.class);
        d.tap("ll_wx");
        // With WeChat absent, the tap only shows a toast and the password screen stays open for
        // the next step.
        assertTrue(d.newToasts().contains("您还未安装微信，无法使用微信登录！"));
        d.type("password", "pass1234");
        d.tap("login");
        // For this user, password login leads to the profile page and stores the uid, just as the
        // SMS login does.
        assertScreen(PerfectInfoActivity.class);
        assertEquals(backend().uidOf(mobile), PrefsStore.getLong2("uid", 0));
    }

    @Test
    public void wechatCallbackBroadcastsTheLoginCode() throws Exception {
        // The callback is built as the WeChat SDK delivers it: a SendAuth response written into a
        // Bundle with the SDK's token key, sent to this app's package.
        d = new AppDriver();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args call = new MMessageActV2.Args();
        call.targetPkgName = AppDriver.app().getPackageName();
        call.content = "weixin://sendresp";
        call.bundle = extras;
        // as the WeChat app calls back: through the SDK's own channel to .wxapi.WXEntryActivity
        assertTrue(MMessageActV2.send(AppDriver.app(), call));
        // The settle gives the entry activity time to run and send its broadcast before the
        // broadcasts are read.
        d.settle(300);
        List<Intent> sent = shadowOf(AppDriver.app()).getBroadcastIntents();
        // The first broadcast carries the login action and the code. is_share is set, and the
        // empty stack shows the entry activity closed itself.
        assertEquals(".activity.LoginActivity.Wechat", sent.get(0).getAction());
        assertEquals("wx-code-1", sent.get(0).getStringExtra("code"));
        assertTrue(PrefsStore.getBoolean2("is_share", false));
        assertTrue(d.stack.isEmpty());
    }

    @Test
    public void faceVerificationAskedAtLoginIsNotPassed() throws Exception {
        // The flag is turned on for this one login and turned off in finally, so other tests see
        // the default.
        backend().setFaceAuth(10001, true);
        try {
            firstLaunchAccepted();
            smsLogin("13900000001");
            // Login stops at the verification dialog. Confirming returns to the login screen with
            // the dialog shown again and isUserNeedFaceAuth stored as 1.
            assertTrue(d.dialogs().get(0) instanceof LoginVerifyDialog);
            assertTrue(d.texts().contains("为了你的账号安全，本次登录需要先完成人脸识别验证"));
            d.tap("confirm");
            assertScreen(LoginActivity.class);
            assertTrue(d.dialogs().get(0) instanceof LoginVerifyDialog);
            assertEquals(1, PrefsStore.getInt2("isUserNeedFaceAuth", 0));
        } finally {
            backend().setFaceAuth(10001, false);
        }
    }

    @Test
    public void changeThePhoneNumber() throws Exception {
        register("13755500007");
        // The account screen is opened directly, on top of whatever the registration left.
        d.start(new Intent(AppDriver.app(), com.landavik.lanjingyu.activity.AccountSafeActivity.class));
        d.tap("layout_phone");
        d.tap("confirm");
        d.type("et_phone", "13755500077");
        d.tap("tv_send_sms");
        d.type("et_verify_code", backend().smsCode("13755500077"));
        d.tap("confirm");
        assertTrue(d.newToasts().contains("绑定手机成功"));
        // The new number is shown masked, and the signed-in uid now belongs to the new mobile on
        // the backend.
        assertTrue(d.texts().contains("137****0077"));
        assertEquals(PrefsStore.getLong2("uid", 0), backend().uidOf("13755500077"));
    }

    @Test
    public void newUserCompletesTheProfile() throws Exception {
        firstLaunchAccepted();
        smsLogin("13755500008");
        assertScreen(PerfectInfoActivity.class);
        // left unfinished, the profile page is where the next start goes
        (d = new AppDriver()).launch();
        // The fresh AppDriver keeps the prefs, so the unfinished profile is still what the app
        // starts on.
        assertScreen(PerfectInfoActivity.class);
        d.tap("iv_photo");
        pickImage();
        d.type("et_nickname", "阿明");
        d.tap("ll_male");
        d.tap("bt_next");
        // bt_next with no age picked only shows a toast. The settle waits past the same-button
        // guard before bt_next is tapped again.
        assertTrue(d.newToasts().contains("请选择年龄"));
        d.settle(1000);
        pickAge();
        d.tap("bt_next");
        assertScreen(MainActivity.class);
        UserInfo me = me();
        assertEquals("阿明", me.getNickname());
        // pickAge confirms the preselected age, which the backend then records as 20.
        assertEquals(20, me.getAge());
        assertEquals(1, me.getIsComplete());
        // The picked image was uploaded, so the avatar URL has the thumbnail path. The avatar
        // itself is the failure message.
        assertTrue(me.getAvatar(), me.getAvatar().contains("/files/thumbnail/avatar/"));
    }

    @Test
    public void chooseGender() throws Exception {
        signedIn("13755500009");
        d.start(new Intent(AppDriver.app(), ChooseGenderActivity.class));
        d.tap("iv_clickMale");
        // confirm is tapped twice before the invitation screen shows. Picking iv_clickMale stores
        // gender 0 and marks the profile complete.
        d.tap("confirm");
        d.tap("confirm");
        assertScreen(InvitationCodeActivity.class);
        assertEquals(1, me().getIsComplete());
        assertEquals(0, me().getGender());
    }

    @Test
    public void invitationGateTakesAnInvitersCode() throws Exception {
        register("13755500010");
        PrefsStore.clearUserData();
        // register stops before any invitation code. After the prefs are cleared, logging in again
        // resumes at the invitation gate with a toast.
        d.launch();
        // the agreement was accepted at registration: the login goes straight through
        d.type("phone", "13755500010");
        d.tap("fetch_code");
        d.type("verification_code", backend().smsCode("13755500010"));
        d.tap("login");
        assertTrue(d.newToasts().contains("上次注册未完成，请继续"));
        assertScreen(InvitationCodeActivity.class);
        d.type("et_code", "ZZZZZZ");
        d.tap("btn_confirm");
        // An unknown code is refused with a toast. After the 1 s guard, a real user's code passes
        // the gate and sets isVerifyCode.
        assertTrue(d.newToasts().contains("邀请码无效"));
        d.settle(1000);
        d.type("et_code", backend().inviteCodeOf(10002));
        d.tap("btn_confirm");
        assertScreen(MainActivity.class);
        assertEquals(1, me().getIsVerifyCode());
    }

    @Test
    public void invitationGateAppliesForAFreeCode() throws Exception {
        register("13755500011");
        // signedIn and launch together reopen the app at the invitation gate that register left
        // unfinished.
        relaunch("13755500011");
        d.tap("iv_apple");
        d.type("et_city", "北京");
        d.tap("confirm");
        // City alone is refused until a channel is picked, and isVerifyCode stays 0 until the form
        // is accepted.
        assertTrue(d.newToasts().contains("请输入从哪里知道我们的"));
        assertEquals(0, me().getIsVerifyCode());
        d.tap("tv_channel");
        d.tap("tv_2");
        d.tap("confirm");
        assertScreen(MainActivity.class);
        assertEquals(1, me().getIsVerifyCode());
    }

    @Test
    public void payToRegisterStaysUnpaid() throws Exception {
        register("13755500012");
        // Register-pay is on only while the app starts and routes. The finally turns it off before
        // the payment screen is used.
        backend().setRegisterPay(true);
        try {
            relaunch("13755500012");
        } finally {
            backend().setRegisterPay(false);
        }
        assertScreen(RegisterPayActivity.class);
        // The first package is chosen and paid. Payment fails here, so the screen stays and the
        // user is neither VIP nor verified.
        d.tapItem("rv_list", 0, null);
        d.tapText("立即支付");
        d.settle(1500);
        assertTrue(d.newToasts().contains("支付失败！"));
        assertScreen(RegisterPayActivity.class);
        assertEquals(0, me().getIsVip());
        assertEquals(0, me().getIsVerifyCode());
    }

    @Test
    public void resetThePasswordBySms() throws Exception {
        String mobile = "13755500013";
        signedIn(mobile);
        d.start(new Intent(AppDriver.app(), ResetPwdActivity.class));
        d.type("phone", mobile);
        d.tap("fetch_code");
        d.type("verification_code", backend().smsCode(mobile));
        d.type("password", "newpass99");
        d.tap("btn_reset");
        assertTrue(d.newToasts().contains("重置密码成功"));
        // A successful reset closes the screen. A password login through the API then returns the
        // same uid.
        assertTrue(d.stack.isEmpty());
        assertEquals(backend().uidOf(mobile), d.await(ApiService.getInstance().loginByPassword(mobile, "newpass99")).getUserInfo().getUid());
    }

    @Test
    public void introPagerEndsAtLogin() throws Exception {
        AppDriver.phone();
        d = new AppDriver();
        d.start(new Intent(AppDriver.app(), WelcomeActivity.class));
        // The button stays hidden until the last page. Index 2 is the third page, and the 600 ms
        // settle lets the tap's transition finish.
        assertFalse(d.find("button").isShown());
        ((ViewPager) d.find("view_pager")).setCurrentItem(2);
        d.tap("button");
        d.settle(600);
        assertScreen(LoginActivity.class);
    }

    @Test
    public void pushTapRoutesByAccount() throws Exception {
        d = new AppDriver();
        // With no stored login the push tap opens login. After an SMS login, the same tap opens
        // home.
        d.start(new Intent(AppDriver.app(), MipushClickActivity.class));
        assertScreen(LoginActivity.class);
        firstLaunchAccepted();
        smsLogin("13900000003");
        d.start(new Intent(AppDriver.app(), MipushClickActivity.class));
        assertScreen(MainActivity.class);
    }

    // ---- rules and error paths ----

    @Test
    public void launchRefusesAnEmulator() throws Exception {
        d = new AppDriver();
        // The build fingerprint and hardware are set so the app treats the device as an emulator,
        // as the toast confirms.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        ShadowBuild.setHardware("ranchu");
        d.launch();
        d.tap("bt_confirm");
        assertTrue(d.newToasts().contains("此应用不支持模拟器设备！"));
        assertScreen(SplashActivity.class);
        // the next start, agreement stored: refused and closed
        d.launch();
        assertTrue(d.newToasts().contains("此应用不支持模拟器设备！"));
        assertEquals(1, d.stack.size());
    }

    @Test
    public void agreementCancelClosesTheApp() throws Exception {
        AppDriver.phone();
        d = new AppDriver();
        d.launch();
        // Cancelling closes every screen and leaves the agreement unstored.
        d.tap("bt_cancel");
        assertTrue(d.stack.isEmpty());
        assertFalse(PrefsStore.getBoolean2("UserAgreement", false));
    }

    @Test
    public void smsLoginRefusesEmptyInputAndAWrongCode() throws Exception {
        firstLaunchAccepted();
        // An empty phone number is refused at fetch_code, and an empty code at login. The wrong
        // code passes the agreement prompt and is then refused.
        d.tap("fetch_code");
        assertTrue(d.newToasts().contains("手机号不能为空"));
        d.type("phone", "13755500020");
        d.tap("login");
        assertTrue(d.newToasts().contains("验证码不能为空"));
        d.settle(1000);
        d.tap("fetch_code");
        d.type("verification_code", "000000");
        d.tap("login");
        d.tap("bt_confirm");
        assertTrue(d.newToasts().contains("验证码错误"));
        assertScreen(LoginActivity.class);
    }

    @Test
    public void debugServerSwitchNeedsADebuggableBuild() throws Exception {
        firstLaunchAccepted();
        // Five taps on login open nothing until FLAG_DEBUGGABLE is set. After that, five taps open
        // a dialog whose input switches ApiClient.baseUrl to the typed URL.
        for (int i = 0; i < 5; i++) d.tap("login");
        assertTrue(d.dialogs().isEmpty());
        AppDriver.app().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        for (int i = 0; i < 5; i++) d.tap("login");
        d.type("input", backend().url());
        d.tap("confirm");
        assertTrue(d.newToasts().contains("切换为" + backend().url()));
        assertEquals(backend().url(), app.api.ApiClient.baseUrl);
    }

    @Test
    public void launchOpensADeepLinkOverHome() throws Exception {
        signedIn("13900000003");
        // The data parameter is URL-encoded JSON with target and targetid. A user target opens the
        // profile over home, and a dynamic target passes targetid as plazaId.
        d.start(new Intent(Intent.ACTION_VIEW, Uri.parse("lanjingyu://open?data=" + Uri.encode("{\"target\":\"user\",\"targetid\":10001}"))));
        d.settle(1000);
        assertScreen(PersonalDetailsActivity.class);
        assertTrue(d.texts().contains("晴天"));
        assertTrue(d.stack.get(0).get() instanceof MainActivity);
        d.start(new Intent(Intent.ACTION_VIEW, Uri.parse("lanjingyu://open?data=" + Uri.encode("{\"target\":\"dynamic\",\"targetid\":1000}"))));
        assertEquals(1000, d.current().getIntent().getIntExtra("plazaId", 0));
    }

    @Test
    public void launchWithAnAppLockAsksForThePattern() throws Exception {
        signedIn("13900000003");
        // Any saved pattern makes the launch stop at the lock screen, which is told it came from
        // the splash.
        new GesturePasswordManager().savePattern(Arrays.asList(PatternCell.of(0, 0), PatternCell.of(0, 1), PatternCell.of(1, 1), PatternCell.of(2, 1)));
        d.launch();
        assertScreen(AppLockActivity.class);
        assertEquals("SplashActivity", d.current().getIntent().getStringExtra("from"));
    }

    @Test
    public void invitationGateExitReturnsToLogin() throws Exception {
        register("13755500021");
        relaunch("13755500021");
        // Leaving the invitation gate and confirming returns to login and clears the stored uid to
        // 0.
        d.back();
        d.tap("confirm");
        assertScreen(LoginActivity.class);
        assertEquals(0, PrefsStore.getLong2("uid", 0));
    }

    // ---- steps ----

    private static Backend backend() throws Exception {
        return AppDriver.backend();
    }

    /** A phone with the app just installed: launched, agreement accepted. */
    private void firstLaunchAccepted() {
        AppDriver.phone();
        d = new AppDriver();
        d.launch();
        // Tapping bt_confirm accepts the agreement prompt shown on the first launch.
        d.tap("bt_confirm");
        // a person reads the next screen before tapping on (the app ignores a same-button tap within 1 s)
        d.settle(1000);
    }

    /** An app that was used before: agreement stored and the user signed in. */
    private void signedIn(String mobile) throws Exception {
        AppDriver.phone();
        d = new AppDriver();
        // The agreement flag is stored as well, so a launch skips the prompt.
        d.signIn(mobile);
        PrefsStore.putBoolean2("UserAgreement", true);
    }

    private void relaunch(String mobile) throws Exception {
        signedIn(mobile);
        d.launch();
    }

    /** The login screen's SMS login, agreement prompt accepted. */
    private void smsLogin(String mobile) throws Exception {
        d.type("phone", mobile);
        d.tap("fetch_code");
        d.type("verification_code", backend().smsCode(mobile));
        d.tap("login");
        // bt_confirm accepts the agreement prompt shown at login, and the settle lets the login
        // reply arrive.
        d.tap("bt_confirm");
        d.settle(500);
    }

    /** A new user registered from the launcher: SMS login and the profile page, no invitation code. */
    private void register(String mobile) throws Exception {
        firstLaunchAccepted();
        smsLogin(mobile);
        // substring(9) keeps the last two of the eleven digits, so 13755500010 gives the nickname
        // 新人10.
        d.type("et_nickname", "新人" + mobile.substring(9));
        pickAge();
        d.tap("bt_next");
    }

    /** The age picker, its preselected age confirmed. */
    private void pickAge() {
        d.tap("tv_age");
        d.tap("btn_right");
    }

    /** The gallery the image picker opened answers with one new image. */
    private void pickImage() throws Exception {
        // An 8x8 blank bitmap is written as a PNG to the cache dir. PNG is lossless, so the
        // quality of 100 has no effect.
        File png = new File(AppDriver.app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        d.pick(png);
    }

    private UserInfo me() {
        // The user center is fetched anew on every call, so assertions see the backend's state
        // after the UI steps.
        return d.await(ApiService.getInstance().fetchUserCenter()).getUserInfo();
    }

    private void assertScreen(Class<? extends Activity> screen) {
        // The settle lets pending transitions finish. The screen description is the failure
        // message, and no current activity compares as null.
        d.settle(300);
        assertEquals(d.describe(), screen, d.current() == null ? null : d.current().getClass());
    }
}
