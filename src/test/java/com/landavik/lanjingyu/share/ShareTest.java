/*
 * Exercises sharing from the mine tab and the share poster screen. mineTab and pageCalls are the
 * shared helpers. mineTab opens the main screen, dismisses the greeting dialog if it shows, and
 * switches to the user tab. pageCalls feeds the page's JSON to the bridge's openShare. In the
 * JSON, viewType 0 yields the share sheet and viewType 1 yields the poster screen. The
 * poster-screen tests start NewShareActivity directly, one under a German default locale and one
 * through a subclass that records each poster's logo at capture. The last test checks that the
 * official account QR code is shown and saved. Tests that change global state, the default locale
 * or the backend popup, restore it in finally.
 */
package com.landavik.lanjingyu.share;

import static com.landavik.lanjingyu.share.StartChoresTest.openMain;
import static com.landavik.lanjingyu.share.StartChoresTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.NewShareActivity;
import com.landavik.lanjingyu.activity.ShareActivity;
import com.landavik.lanjingyu.activity.WebActivity;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.widget.HelloDialog;
import com.landavik.lanjingyu.widget.OfficialAccountDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.ShareDialog;

/**
 * Sharing from the mine tab: the invite page's share sheet and poster, and the official account;
 * and the share poster screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShareTest {
    /**
     * The toast every WeChat share path ends in, because the test device has no WeChat app.
     */
    private static final String NO_WECHAT = "您还未安装微信，无法使用微信分享！";

    static AppDriver mineTab(String mobile) throws Exception {
        AppDriver d = openMain(mobile);
        // The greeting dialog would cover the tab bar, so it is dismissed only when it is actually
        // showing.
        if (shown(d, HelloDialog.class) != null) d.back();
        d.tap("rb_user");
        d.settle(1000);
        return d;
    }

    /** What the invite page's script does through the bridge the app registers on its web view. */
    static void pageCalls(AppDriver d, String json) {
        WebActivity web = (WebActivity) d.current();
        ((WebActivity.JSInterface) shadowOf(web.ll_web).getJavascriptInterface("YYNative")).openShare(json);
        // Gives the sheet or the new activity time to appear before callers look for it.
        d.settle(500);
    }

    @Test
    public void invitePageShareSheetAnswersWithoutWechatOrQqAsTheirSdksDo() throws Exception {
        AppDriver d = mineTab("13900000003");
        d.tap("layout_share");
        WebActivity web = (WebActivity) d.current();
        String url = shadowOf(web.ll_web).getLastLoadedUrl();
        // The invite code travels in the page's query string, which the poster test below relies
        // on.
        assertTrue(url, url.contains("inviteCode="));

        pageCalls(d, "{\"viewType\":0}");
        ShareDialog sheet = shown(d, ShareDialog.class);
        assertNotNull(d.describe(), sheet);
        assertTrue(sheet.shareUrl, sheet.shareUrl.startsWith(url.substring(0, url.indexOf('?'))));
        d.newToasts();
        d.tap("btn_wechat");
        assertEquals(NO_WECHAT, String.join("", d.newToasts()));
        // The sheet closes even though the share failed.
        assertFalse(sheet.isShowing());

        // Reopened because the WeChat tap dismissed it.
        sheet.show();
        d.tap("btn_qq");
        // QQ reports nothing through a toast but still closes the sheet.
        assertTrue(d.newToasts().isEmpty());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void invitePagePosterShowsTheInviteCodeAndSharesToMoments() throws Exception {
        AppDriver d = mineTab("13900000003");
        d.tap("layout_share");
        String url = shadowOf(((WebActivity) d.current()).ll_web).getLastLoadedUrl();
        // Takes everything after "inviteCode=" to the end of the URL, e.g. ...?inviteCode=AB12
        // gives AB12.
        String code = url.substring(url.indexOf("inviteCode=") + "inviteCode=".length());

        pageCalls(d, "{\"viewType\":1}");
        ShareActivity poster = (ShareActivity) d.current();
        // Lets the poster bitmap be built before its fields are read.
        d.settle(1000);
        assertEquals("邀请码：" + code, poster.wmTvCode.getText().toString());
        assertNotNull(poster.shareBmp);
        d.newToasts();
        d.tap("ll_friend_circle");
        assertEquals(NO_WECHAT, String.join("", d.newToasts()));
    }

    /** The share poster screen, keeping what each poster's logo shows when the poster is captured. */
    public static class LogoCapturingShare extends NewShareActivity {
        /**
         * One entry per captureView call, in call order, so its size counts the captures.
         */
        public final List<Drawable> logos = new ArrayList<>();

        @Override
        public Bitmap captureView(View view) {
            // Recorded before the superclass renders the view, so it holds what the logo showed at
            // capture time.
            logos.add(((ImageView) view.findViewById(R.id.iv_logo)).getDrawable());
            return super.captureView(view);
        }
    }

    @Test
    public void sharePosterScreenShowsItsPostersWhereTheDecimalSeparatorIsAComma() throws Exception {
        AppDriver d = openMain("13900000003");
        Locale locale = Locale.getDefault();
        try {
            // German formats decimals with a comma, and setting it before start means the activity
            // is created under it.
            Locale.setDefault(Locale.GERMANY);
            d.start(new Intent(AppDriver.app(), NewShareActivity.class));
            d.settle(2000);
            NewShareActivity share = (NewShareActivity) d.current();
            // A non-empty banner shows that poster data was parsed under this locale.
            assertTrue(share.mBanner.getRealCount() > 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void sharePostersAreCapturedWithTheConfiguredLogo() throws Exception {
        // the daily ad leading to the share posters shows the first poster's picture, so that
        // picture is already loaded when the posters are built
        AppDriver.backend().setPopup(AppDriver.backend().url() + "/files/public/default-head.png", 10, "", "");
        try {
            AppDriver d = openMain("13900000003");
            d.start(new Intent(AppDriver.app(), LogoCapturingShare.class));
            d.settle(2000);
            LogoCapturingShare share = (LogoCapturingShare) d.current();
            // One capture per poster image URL.
            assertEquals(share.imageUrls.size(), share.logos.size());
            // Each logo already held a bitmap when its poster was captured.
            for (Drawable logo : share.logos) assertTrue(String.valueOf(logo), logo instanceof BitmapDrawable);
        } finally {
            // Clears the popup so later tests start without the daily ad.
            AppDriver.backend().setPopup(null, 0, null, null);
        }
    }

    @Test
    public void officialAccountDialogShowsTheQrCodeAndSavesIt() throws Exception {
        AppDriver d = mineTab("13900000003");
        d.tap("layout_official_account");
        OfficialAccountDialog dialog = shown(d, OfficialAccountDialog.class);
        assertNotNull(d.describe(), dialog);
        assertTrue(dialog.mIvIcon.getDrawable() instanceof BitmapDrawable);

        // Granted before the tap, so saving is not held up by a permission request.
        shadowOf(AppDriver.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        d.newToasts();
        d.tap("confirm");
        assertTrue(d.newToasts().contains("保存成功"));
        // The saved QR image lands, non-empty, in the app's external files directory.
        assertTrue(new File(AppDriver.app().getExternalFilesDir(null), "示例公众号.jpg").length() > 0);
    }
}
