/*
 * Sets, changes, removes and uses the gesture lock through the settings screen and at app start.
 * lockScreen signs a new user in and opens the gesture page, draw feeds a pattern to the lock
 * view, and warning reads its message line. GesturePasswordManager.hasPattern checks what is
 * stored after each flow.
 */
package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landavik.lanjingyu.activity.AppLockActivity;
import com.landavik.lanjingyu.activity.LoginActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.SettingActivity;
import com.landavik.lanjingyu.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.GesturePasswordManager;
import app.util.PrefsStore;

/** The gesture lock: set, change and remove it in settings, unlock with it at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLockTest {
    /**
     * Patterns as strings of cell digits handed to AppDriver.draw: L joins four cells, the least
     * accepted, and Z joins seven.
     */
    private static final String L = "1478", Z = "1235789";

    @Test
    public void setChangeAndRemove() throws Exception {
        AppDriver d = lockScreen("13917170011");
        // A pattern is set by drawing it twice; the first draw only asks for the repeat.
        draw(d, L);
        assertEquals("请再次绘制解锁图案", warning(d));
        draw(d, L);
        d.settle(1500);
        assertEquals(SettingActivity.class, d.current().getClass());
        assertTrue(new GesturePasswordManager().hasPattern());

        d.tap("layout_gesture_password");
        // Changing starts by drawing the current pattern; a new one equal to the old is refused,
        // then Z is drawn twice to replace it.
        draw(d, L);
        d.tapText("设置新密码");
        draw(d, L);
        assertEquals("不能与原密码相同，请重新绘制", warning(d));
        draw(d, Z);
        draw(d, Z);
        d.settle(1500);
        assertEquals(SettingActivity.class, d.current().getClass());

        d.tap("layout_gesture_password");
        // L is now the wrong pattern, leaving four tries; after the right one, Z, the remove
        // option clears the stored pattern.
        draw(d, L);
        assertEquals("密码错误，还可以再输入4次", warning(d));
        draw(d, Z);
        d.tapText("取消开锁密码");
        assertEquals(SettingActivity.class, d.current().getClass());
        assertFalse(new GesturePasswordManager().hasPattern());
    }

    @Test
    public void shortOrUnmatchedPatternsAreRefused() throws Exception {
        AppDriver d = lockScreen("13917170012");
        // Three cells are too few; after that, a second draw that differs from the first is
        // refused, and nothing is stored.
        draw(d, "123");
        assertEquals("至少连接4个点，请重新绘制", warning(d));
        draw(d, L);
        draw(d, Z);
        assertEquals("与上次绘制不一致，请重新绘制", warning(d));
        assertFalse(new GesturePasswordManager().hasPattern());
    }

    @Test
    public void unlocksAtStart() throws Exception {
        AppDriver d = lockScreen("13917170013");
        draw(d, L);
        draw(d, L);
        d.settle(1500);
        // With a pattern stored, a new launch lands on AppLockActivity, and drawing it goes on to
        // MainActivity.
        d.launch();
        assertEquals(AppLockActivity.class, d.current().getClass());
        draw(d, L);
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void fiveWrongUnlocksLogOut() throws Exception {
        AppDriver d = lockScreen("13917170014");
        draw(d, L);
        draw(d, L);
        d.settle(1500);
        d.launch();
        // Five wrong draws count the remaining tries down 4, 3, 2, 1, 0; the limit dialog's
        // confirm then logs out, clearing the token and the pattern.
        for (int i = 4; i >= 0; i--) {
            draw(d, Z);
            assertEquals("密码错误，还可以再输入" + i + "次", warning(d));
        }
        assertTrue(d.texts().contains("解锁次数超过限制"));
        d.tap("confirm");
        d.settle(500);
        assertEquals(LoginActivity.class, d.current().getClass());
        assertEquals("", PrefsStore.getStringOrEmpty("token"));
        assertFalse(new GesturePasswordManager().hasPattern());
    }

    private static AppDriver lockScreen(String mobile) throws Exception {
        // Signs a new user in at the mine tab, then opens settings and the gesture page.
        AppDriver d = SignedIn.atMine(mobile, 0);
        d.tap("layout_setting");
        d.tap("layout_gesture_password");
        return d;
    }

    private static String warning(AppDriver d) {
        return ((TextView) d.find("tv_warning")).getText().toString();
    }

    private static void draw(AppDriver d, String cells) {
        d.draw("lock_pattern_view", cells);
    }
}
