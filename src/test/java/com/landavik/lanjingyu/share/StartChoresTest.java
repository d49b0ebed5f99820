/*
 * Tests what the main screen does at start-up: the update dialog in its normal and forced forms,
 * and the popup ad leading to the share posters. With WeChat present, sharing a poster earns the
 * reward. openMain and shown are also used by the other share tests. Each test configures the
 * backend's offers before openMain. withdrawOffers clears them afterwards, so an offer cannot
 * reach the next test.
 */
package com.landavik.lanjingyu.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.NewShareActivity;
import com.landavik.lanjingyu.activity.ShareFuncActivity;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.widget.AdvertisingDialog;
import com.landavik.lanjingyu.widget.UpgradeDialog;
import com.landavik.lanjingyu.widget.UserAgreementDialog2;
import com.landavik.lanjingyu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Main-screen start-up chores: the update offer and the daily popup ad that leads to the share posters and their reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartChoresTest {

    @After
    public void withdrawOffers() throws Exception {
        // Clearing the update, popup and share reward after every test keeps a later openMain free
        // of dialogs it did not ask for.
        AppDriver.backend().setUpdate(null, null, 0);
        AppDriver.backend().setPopup(null, 0, null, null);
        AppDriver.backend().setShareReward(null);
    }

    /** Signs in, starts the app from its launcher and accepts the agreement, as a user does. */
    static AppDriver openMain(String mobile) throws Exception {
        AppDriver.phone();
        AppDriver.backend();
        AppDriver d = new AppDriver();
        d.signIn(mobile);
        d.launch();
        // Unlike SignedIn.launch, only the agreement dialog is accepted here; other dialogs stay
        // up for the tests to inspect.
        if (shown(d, UserAgreementDialog2.class) != null) d.tap("bt_confirm");
        d.settle(1500);
        assertTrue(d.describe(), d.current() instanceof MainActivity);
        return d;
    }

    static <T extends Dialog> T shown(AppDriver d, Class<T> type) {
        // Returns the first showing dialog of the asked type, cast to it, or null when none
        // matches.
        for (Dialog x : d.dialogs()) if (type.isInstance(x)) return type.cast(x);
        return null;
    }

    @Test
    public void offeredUpdateIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        // Any non-empty file from the backend stands as the offered package, here one of its
        // public images.
        String url = AppDriver.backend().url() + "/files/public/default-head.png";
        // A last argument of 0 offers an optional update, shown by the visible cancel control
        // below.
        AppDriver.backend().setUpdate("修复已知问题\n优化体验", url, 0);
        AppDriver d = openMain("13900000003");
        UpgradeDialog dialog = shown(d, UpgradeDialog.class);
        assertNotNull(d.describe(), dialog);
        assertEquals("修复已知问题\n优化体验", dialog.mTvContent.getText().toString());
        assertEquals(View.VISIBLE, dialog.mFlCancel.getVisibility());

        dialog.mBtUpdate.performClick();
        d.settle(1500);
        // The download lands in the app's external Downloads dir, named after the app_name string
        // with ".apk" added.
        File apk = new File(AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                AppDriver.app().getString(R.string.app_name) + ".apk");
        assertTrue(apk.length() > 0);
        // back from the installer: the button is offered again
        assertEquals(View.VISIBLE, dialog.mBtUpdate.getVisibility());
        assertEquals(View.GONE, dialog.mPbProgressbar.getVisibility());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndItsMarketRouteLeavesTheApp() throws Exception {
        // A last-but-one argument of 1 with a market package makes the update forced: cancel is
        // hidden and back must not close the dialog.
        AppDriver.backend().setUpdate("必须更新", "", 1, "com.xiaomi.market");
        AppDriver d = openMain("13900000004");
        UpgradeDialog dialog = shown(d, UpgradeDialog.class);
        assertNotNull(d.describe(), dialog);
        assertEquals(View.INVISIBLE, dialog.mFlCancel.getVisibility());
        dialog.onBackPressed();
        d.settle(300);
        assertTrue(dialog.isShowing());

        dialog.mBtUpdate.performClick();
        d.settle(500);
        // A null current activity means the market route left the app entirely.
        assertNull(d.describe(), d.current());
    }

    @Test
    public void popupAdOpensTheSharePostersAndSharingWithoutWechatAnswersAsTheSdkDoes() throws Exception {
        AppDriver.backend().setPopup(AppDriver.backend().url() + "/files/public/avatar-male.png", 10, "", "");
        AppDriver d = openMain("13900000003");
        // withdrawOffers ran after any earlier test, so no update dialog may appear here.
        assertNull("no update unless offered", shown(d, UpgradeDialog.class));
        AdvertisingDialog ad = shown(d, AdvertisingDialog.class);
        assertNotNull(d.describe(), ad);
        ad.mTvContent.performClick();
        d.settle(2000);
        NewShareActivity share = (NewShareActivity) d.current();
        assertTrue(share.mBanner.getRealCount() > 0);
        // Every image URL must have produced a bitmap, one for each.
        assertEquals(share.imageUrls.size(), share.bitmaps.size());

        d.newToasts();
        d.tap("ll_friend_circle");
        assertTrue(d.newToasts().contains("您还未安装微信，无法使用微信分享！"));
        // Without WeChat the app stays on ShareFuncActivity after the toast.
        assertTrue(d.current() instanceof ShareFuncActivity);
    }

    @Test
    public void posterSharedToMomentsEarnsTheRewardOnceWechatAnswersOk() throws Exception {
        AppDriver.backend().setShareReward("分享朋友圈领会员");
        AppDriver.backend().setPopup(AppDriver.backend().url() + "/files/public/avatar-male.png", 10, "", "");
        AppDriver d = openMain("13900000003");
        shown(d, AdvertisingDialog.class).mTvContent.performClick();
        d.settle(2000);
        // a phone with WeChat: the poster goes there, and WeChat answers the app's entry screen
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(wechat);
        d.newToasts();
        d.tap("ll_friend_circle");
        assertTrue(d.newToasts().isEmpty());
        assertTrue(d.current() instanceof ShareFuncActivity);

        Bundle answer = new Bundle();
        new SendMessageToWX.Resp().toBundle(answer);
        // WXEntryActivity is started with the extras of a default SendMessageToWX.Resp and WeChat
        // named as the sender, as if WeChat answered the share.
        d.start(new Intent(AppDriver.app(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", wechat.packageName)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, wechat.packageName)));
        d.settle(1500);
        assertTrue(d.describe(), d.current() instanceof NewShareActivity);
        assertNotNull(d.describe(), shown(d, AdvertisingDialog.class));
    }
}
