/*
 * Robolectric tests of settings the server stores: privacy, blacklist, auto-reply and push
 * switches. Each test gets a signed-in driver from SignedIn, changes a setting through the
 * screens, and reads it back through ApiService. For privacy it reads it from a new SMS login made
 * by freshLogin. touch sends a down event and then an end event to the centre of a switch view.
 */
package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.NewVipActivity;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.bean.PushBean;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TreeMap;

import app.api.ApiService;

/** Privacy, blacklist, auto-reply and push options, each kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class OptionsTest {

    @Test
    public void goingInvisible() throws Exception {
        String mobile = "13917170041";
        AppDriver d = SignedIn.atMine(mobile, 0);
        d.tap("layout_setting");
        d.tap("layout_privacy");
        // Earlier toasts are drained so the next check sees only the toast from this tap.
        d.newToasts();
        d.tapText("隐身");
        d.settle(500);
        assertEquals("[设置成功]", d.newToasts().toString());
        // The privacy status is read from a new login rather than from the open session.
        assertEquals(4, freshLogin(d, mobile).getPrivacyStatus());
    }

    @Test
    public void privacyRulesForWomen() throws Exception {
        AppDriver d = SignedIn.atMine("13917170042", 1);
        d.tap("layout_setting");
        d.tap("layout_privacy");
        d.newToasts();
        d.tapText("查看相册需付费");
        // A woman with no approved photos is refused the paid-album option.
        assertEquals("[请添加4张审核通过的照片]", d.newToasts().toString());
        d.tapText("隐身");
        d.settle(500);
        assertTrue(d.texts().toString(), d.texts().contains("会员才可开启隐身哦"));
        d.tapText("开通会员");
        assertEquals(NewVipActivity.class, d.current().getClass());
    }

    @Test
    public void blacklistUnblocksAndBlocksAgain() throws Exception {
        AppDriver d = SignedIn.atMine("13917170043", 0);
        // User 10003 is blacklisted through the API before the list screen opens.
        d.await(ApiService.getInstance().addBlacklist(10003));
        d.tap("layout_setting");
        d.tap("layout_blickList");
        d.settle(500);
        assertTrue(d.texts().contains("阿杰"));
        // The first option tap unblocks, the button then offers to block again, and the server
        // list is empty. The second tap blocks again.
        d.tap("option");
        d.settle(300);
        assertTrue(d.texts().contains("对他屏蔽"));
        assertTrue(d.await(ApiService.getInstance().fetchBlacklist()).isEmpty());
        d.tap("option");
        d.settle(300);
        assertEquals(10003, d.await(ApiService.getInstance().fetchBlacklist()).get(0).getUid());
        d.tapText("阿杰");
        assertEquals(PersonalDetailsActivity.class, d.current().getClass());
    }

    @Test
    public void autoReplySavedForVerifiedWomen() throws Exception {
        String mobile = "13917170044";
        AppDriver d = SignedIn.newUser(mobile, 1);
        // The backend marks the user verified, then the user signs in again before the app
        // launches.
        AppDriver.backend().setVerified(AppDriver.backend().uidOf(mobile));
        d.signIn(mobile);
        SignedIn.launch(d);
        d.tap("tab_view_mine");
        d.tap("layout_auto_reply");
        d.type("et_message", "你好，稍后回复");
        // The switch is turned on with a touch rather than a click, and the server must then store
        // switch value 1.
        touch(d.find("switcher"));
        d.newToasts();
        d.tap("bt_save");
        d.settle(300);
        assertEquals("[保存成功]", d.newToasts().toString());
        assertEquals("你好，稍后回复", d.await(ApiService.getInstance().fetchAutoReply()).getContent());
        assertEquals(1, d.await(ApiService.getInstance().fetchAutoReply()).getSwitchX());
    }

    @Test
    public void autoReplyNeedsVipForMen() throws Exception {
        AppDriver d = SignedIn.atMine("13917170045", 0);
        d.tap("layout_auto_reply");
        d.type("et_message", "你好");
        d.tap("bt_save");
        assertTrue(d.texts().contains("开通会员后才可以预设留言"));
    }

    @Test
    public void pushSwitchesFollowTheServer() throws Exception {
        AppDriver d = SignedIn.atMine("13917170046", 0);
        d.tap("layout_setting");
        d.tap("layout_message_push");
        SwitchView revenue = d.find("layout_revenue_alert").findViewById(R.id.switcher);
        // The switch starts at state 4, loaded from the server.
        assertEquals("on as the server has it", 4, revenue.state);
        touch(revenue, MotionEvent.ACTION_CANCEL); // a list scroll that starts on the switch
        d.settle(600);
        assertEquals("a cancelled gesture leaves it on", 4, revenue.state);
        d.newToasts();
        touch(revenue);
        d.settle(1200);
        assertEquals("[设置成功]", d.newToasts().toString());
        List<PushBean> push = d.await(ApiService.getInstance().fetchPushList());
        // After one touch, type 101 must be off and every other push type still on.
        for (PushBean p : push) assertEquals("type " + p.getType(), p.getType() == 101 ? 0 : 1, p.getStatus());
    }

    private static UserInfo freshLogin(AppDriver d, String mobile) throws Exception {
        // An SMS is requested first so the backend has a code for this login.
        d.await(ApiService.getInstance().sendResetSms(mobile));
        return d.await(ApiService.getInstance().loginByMobile(mobile, AppDriver.backend().smsCode(mobile))).getUserInfo();
    }

    /** A finger's tap on a switch. */
    private static void touch(View v) {
        touch(v, MotionEvent.ACTION_UP);
    }

    /** A finger down on a switch, then the gesture's end. */
    private static void touch(View v, int end) {
        long t = SystemClock.uptimeMillis();
        // DOWN and then the given end action, both stamped with time t and placed at the view's
        // centre in its own coordinates. Each event is recycled once dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, end}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
