/*
 * Robolectric tests of a user's own profile screens, each starting from a new user registered
 * through the API. register makes a new AppDriver, signs in, runs the invitation steps and sends
 * the basic profile, then stores the uid that me() uses to read the user back from the server.
 * atMine follows register with openMine, which launches the app, clears dialogs and switches to
 * the mine tab. Tests drive the screens by view id and check both the screen and the server's copy
 * of the user. png writes the image file that picker steps use.
 */
package com.landavik.lanjingyu.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.landavik.lanjingyu.activity.EditInfoActivity;
import com.landavik.lanjingyu.activity.FaceAuthenticationActivity;
import com.landavik.lanjingyu.activity.FavoriteActivity;
import com.landavik.lanjingyu.activity.GradeActivity;
import com.landavik.lanjingyu.activity.GradeRuleActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.activity.PreviewInfoActivity;
import com.landavik.lanjingyu.activity.VerifyActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.widget.CheckVerifyDialog;
import com.landavik.lanjingyu.widget.GoddessDialog;
import com.landavik.lanjingyu.widget.VerifyDialog;
import com.landavik.lanjingyu.widget.VisitorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TreeMap;

import app.api.ApiService;

/** One's own profile: editing it, WeChat, labels, voice intro, visitors, favourites, verification, grade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class OwnProfileTest {
    /**
     * Assigned in register, so it is null until register has run.
     */
    private AppDriver d;
    /**
     * Uid of the user most recently registered, read by me().
     */
    private long uid;

    /** A new user of this mobile (SMS login, invitation code, profile) on the mine tab. */
    private void atMine(String mobile, int gender, String... fields) throws Exception {
        // register can also be called on its own, as the visitors test does so another account can
        // act before the app opens.
        register(mobile, gender, fields);
        openMine();
    }

    private void register(String mobile, int gender, String... fields) throws Exception {
        AppDriver.phone();
        AppDriver.backend();
        d = new AppDriver();
        ApiService api = ApiService.getInstance();
        d.signIn(mobile);
        // The invitation application is sent with an empty map, then the code it receives is
        // bound, all before the profile is sent.
        d.await(api.applyInvitationCode(new TreeMap<>()));
        d.await(api.bindInviteCode(d.await(api.fetchInviteCodeReceive()).inviteCode));
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", gender);
        profile.put("age", "24");
        // The nickname is 用户 plus the mobile's digits from index 7, so 13927000004 gives 用户0004,
        // which the preview test expects.
        profile.put("nickname", "用户" + mobile.substring(7));
        profile.put("inviteCode", "");
        // The basic gender, age and nickname go through fetchNearbyUser with an empty inviteCode.
        d.await(api.fetchNearbyUser(profile));
        TreeMap<String, Object> more = new TreeMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) more.put(fields[i], fields[i + 1]);
        // Extra pairs are sent only when at least one full pair was given; an odd trailing name is
        // dropped.
        if (!more.isEmpty()) d.await(api.registerWithMap(more));
        uid = AppDriver.backend().uidOf(mobile);
    }

    private void openMine() {
        d.launch();
        // bt_confirm is tapped only when a dialog is open after launch.
        if (!d.dialogs().isEmpty()) d.tap("bt_confirm");
        d.settle(1500);
        // Dialogs are cleared both before and after the tab switch so neither the tab tap nor
        // later taps are blocked.
        closeDialogs();
        d.tap("tab_view_mine");
        closeDialogs();
    }

    private void closeDialogs() {
        // Back is pressed at most three times, stopping once no dialog is open, so a dialog that
        // never closes cannot loop forever.
        for (int i = 0; i < 3 && !d.dialogs().isEmpty(); i++) d.back();
    }

    private UserInfo me() {
        // Reads the user from the server's detail for uid, so assertions see what was saved.
        return d.await(ApiService.getInstance().fetchDetail((int) uid, 1)).getUserInfo();
    }

    @Test
    public void editOwnProfile_savesNickname_needsProfession() throws Exception {
        // The meetCity value given at registration must come back from the server as 北京市.
        atMine("13927000001", 0, "meetCity", "110100");
        d.tap("tv_edit_info");
        d.type("nick_name", "新名字");
        // Saving without a profession is refused with the occupation hint.
        d.tap("btn_right");
        assertTrue(d.newToasts().contains(AppDriver.app().getString(com.landavik.lanjingyu.R.string.edit_info_occupation_hint)));
        d.tap("profession");
        // This btn_right confirms the profession picker. The chosen text is read before the second
        // save so it can be compared with the server.
        d.tap("btn_right");
        String job = ((EditInfoActivity) d.current()).mProfession.getText();
        d.tap("btn_right");
        d.settle(800);
        assertEquals("新名字", me().getNickname());
        assertEquals(job, me().getProfession());
        assertEquals("北京市", me().getMeetCityList().get(0).getCityName());
    }

    @Test
    public void wechatAndLabels_returnToEditInfo() throws Exception {
        atMine("13927000002", 0);
        d.tap("tv_edit_info");
        d.tap("et_wechat");
        d.type("et_wechat", "wx_new");
        d.tap("tv_keep_wechat");
        // Saving the account with no code image is refused.
        assertTrue(d.newToasts().contains("请选择您的微信二维码图片"));
        d.tap("iv_wx_qcode");
        d.pick(png("qr.png"));
        d.tap("tv_keep_wechat");
        d.settle(800);
        assertTrue(d.current() instanceof EditInfoActivity);
        assertEquals("wx_new", me().getWeixin());

        d.tap("meet_label");
        d.tap("btn_right");
        assertTrue(d.newToasts().contains("请选择您的个性标签"));
        d.tapText("健身");
        d.tapText("旅行");
        d.tap("btn_right");
        assertTrue(d.current() instanceof EditInfoActivity);
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("健身", "旅行")));
    }

    @Test
    public void voiceIntro_recordedAndUploaded() throws Exception {
        atMine("13927000003", 0);
        // Recording permission is granted on the shadow application, so the recorder can start
        // without a system prompt.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        d.tap("iv_edit_voice");
        d.tap("iv_status");
        // Two seconds pass between start and stop, under the three-second minimum, so the clip is
        // rejected.
        d.elapse(2000);
        d.tap("iv_status");
        assertTrue(d.newToasts().contains("语音不足3秒，请重新录制"));
        d.tap("iv_status");
        // Five seconds passes the minimum, and saving uploads the clip.
        d.elapse(5000);
        d.tap("iv_status");
        d.tap("ll_save");
        d.settle(1500);
        assertTrue(d.current() instanceof MainActivity);
        assertTrue(me().getVoice().length() > 0);
    }

    @Test
    public void previewOwnProfile_opensEditInfo() throws Exception {
        atMine("13927000004", 0, "profession", "设计师");
        d.start(new Intent(d.current(), PreviewInfoActivity.class));
        d.settle(800);
        // 用户0004 comes from register's nickname rule, and 24岁 from its fixed age.
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("预览资料", "用户0004", "24岁", "设计师")));
        d.tap("btn_right");
        assertTrue(d.current() instanceof EditInfoActivity);
    }

    @Test
    public void backControlsLeaveTheEditorsAndThePreview() throws Exception {
        atMine("13927000009", 1);
        d.tap("tv_edit_info");
        d.tap("ll_wechat");
        d.tap("btn_back");
        assertTrue(d.current() instanceof EditInfoActivity);
        // btn_left on the editor asks first, and cancel there leaves for the main screen.
        d.tap("btn_left");
        d.tap("cancel");
        assertTrue(d.current() instanceof MainActivity);
        d.start(new Intent(d.current(), PreviewInfoActivity.class));
        d.settle(800);
        d.tap("iv_back");
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void visitorsVipGated_favouritesListed() throws Exception {
        // Registered without opening the app, so another account can visit first.
        register("13927000005", 0);
        // Account 13900000001 opens this user's detail, and the new user signs back in afterwards.
        d.signIn("13900000001");
        d.await(ApiService.getInstance().fetchDetail((int) uid, 1));
        d.signIn("13927000005");
        openMine();
        d.await(ApiService.getInstance().fetchFavoriteUid(10001));
        d.tap("layout_favorite");
        d.settle(800);
        assertTrue(d.current() instanceof FavoriteActivity);
        assertTrue(d.texts().contains("晴天"));
        d.back();
        d.tap("layout_visitor");
        d.settle(800);
        // The first visitor row must open a VisitorDialog, not the visitor's profile.
        d.tapItem("recycler_view", 0, null);
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof VisitorDialog);
    }

    @Test
    public void verificationCentre_faceCheckNotPassed() throws Exception {
        atMine("13927000006", 1);
        // an unverified woman's 上传照片 asks for the verification first
        d.tap("tv_album_upload");
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof VerifyDialog);
        closeDialogs();
        d.tap("ll_verify");
        assertTrue(d.current() instanceof VerifyActivity);
        // Before real-person verification, the goddess button reads 去认证女神 and is refused with a
        // toast.
        assertEquals("去认证女神", ((TextView) d.find("tv_goddess")).getText().toString());
        d.tap("tv_goddess");
        assertTrue(d.newToasts().contains("您还未通过真人认证，无法进行女神认证"));
        d.back();
        d.tap("tv_real");
        d.settle(800);
        assertTrue(d.current() instanceof FaceAuthenticationActivity);
        d.tap("iv_next");
        assertTrue(d.newToasts().contains("请上传本人照片!"));
        d.tap("iv_photo");
        d.pick(png("me.png"));
        d.tap("iv_next");
        d.settle(800);
        // In the test environment the face check cannot get its data, so the failure text shows
        // and the server keeps verify status 0.
        assertTrue(d.texts().contains("获取认证数据失败，请重试！"));
        assertEquals(0, me().getVerifyStatus());

        // The backend marks the user verified, and opening the face screen again then shows
        // success.
        AppDriver.backend().setVerified(uid);
        d.start(new Intent(d.current(), FaceAuthenticationActivity.class));
        d.settle(500);
        assertTrue(d.texts().contains("认证成功"));
        // verified and never applied: the goddess button opens the application
        d.await(ApiService.getInstance().fetchUserCenter()); // the mine tab's reload
        d.start(new Intent(d.current(), VerifyActivity.class));
        d.tap("tv_goddess");
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof GoddessDialog);
    }

    @Test
    public void faceRecheckOnMain_failsThenLogsOut() throws Exception {
        atMine("13927000007", 1);
        // An intent extra type of -1 makes MainActivity show the recheck dialog.
        d.start(new Intent(d.current(), MainActivity.class).putExtra("type", -1));
        assertTrue(d.dialogs().get(d.dialogs().size() - 1) instanceof CheckVerifyDialog);
        d.tap("confirm");
        d.settle(500);
        assertTrue(d.texts().contains("很抱歉，认证失败了"));
        d.tap("tv_out");
        d.settle(1000);
        // After tv_out the stored token reads as empty.
        assertEquals("", app.util.PrefsStore.getStringOrEmpty("token"));
    }

    @Test
    public void gradeAndRules() throws Exception {
        atMine("13927000008", 0);
        d.start(new Intent(d.current(), GradeActivity.class));
        assertTrue(d.texts().containsAll(java.util.Arrays.asList("成长等级", "财富等级", "初识")));
        d.tapText("规则");
        assertTrue(d.current() instanceof GradeRuleActivity);
    }

    @Test
    public void cityPicker_activityRecreated_editorStaysAndPickerReopens() throws Exception {
        atMine("13927000010", 0);
        d.tap("tv_edit_info");
        d.tap("meet_city");
        // The top activity is recreated while the city picker is open. Afterwards the editor must
        // be on top with no dialog, and the picker must open again.
        d.stack.get(d.stack.size() - 1).recreate();
        d.settle(300);
        assertTrue(d.current() instanceof EditInfoActivity);
        assertTrue(d.dialogs().isEmpty());
        d.tap("meet_city");
        d.tapItem("recycler_city", 0, null);
        d.tap("tv_confirm");
        assertEquals("北京市", ((EditInfoActivity) d.current()).mMeetCity.getText());
    }

    /**
     * Writes the fixed Base64 bytes to a file of this name in the app's cache directory and
     * returns it for d.pick. Using a name again overwrites the file. It is package-private so
     * OtherProfileTest can use it too.
     */
    static java.io.File png(String name) throws Exception {
        java.io.File f = new java.io.File(AppDriver.app().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }
}
