/*
 * Drives the password screens through a freshly registered user and checks each result twice: by
 * the toast the screen raises, and by logging in through the API with the new password. Every test
 * starts from SignedIn.atMine with its own mobile, so each registers a distinct user. enter fills
 * both boxes of the set screen and confirms it. field reaches the input inside one labelled row of
 * the change screen.
 */
package com.landavik.lanjingyu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.ChangePasswordActivity;
import com.landavik.lanjingyu.activity.SetPasswordActivity;
import com.landavik.lanjingyu.activity.SettingActivity;
import com.landavik.lanjingyu.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.ApiService;

/** Setting and changing the login password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PasswordTest {

    @Test
    public void setThenChangeInSettings() throws Exception {
        String mobile = "13917170021";
        AppDriver d = SignedIn.atMine(mobile, 0);
        d.tap("layout_setting");
        // The entry is found by its visible label rather than by view id.
        d.tapText("密码设置");
        enter(d, "abc123", "abc123");
        assertTrue(d.newToasts().contains("设置密码成功"));
        assertEquals(SettingActivity.class, d.current().getClass());
        // A password login through the API confirms that the server stored the new password, not
        // just the screen.
        d.await(ApiService.getInstance().loginByPassword(mobile, "abc123"));

        // Once a password exists, the same settings entry carries the change label, so tapping
        // that label opens the change flow.
        d.tapText("修改密码");
        assertTrue(d.texts().contains("修改密码"));
        enter(d, "xyz789", "xyz789");
        assertTrue(d.newToasts().contains("修改密码成功"));
        d.await(ApiService.getInstance().loginByPassword(mobile, "xyz789"));
    }

    @Test
    public void entriesMustMatchAndBeLongEnough() throws Exception {
        AppDriver d = SignedIn.atMine("13917170022", 0);
        d.tap("layout_setting");
        d.tap("layout_password");
        // Five characters is one short of the six-character minimum, so the screen refuses before
        // it compares the two entries.
        enter(d, "abc12", "abc12");
        assertEquals("[密码不得少于6位]", d.newToasts().toString());
        // Both entries are six characters long but differ in the last one, which raises the
        // mismatch message instead.
        enter(d, "abc123", "abc124");
        assertEquals("[两次输入的密码不一致]", d.newToasts().toString());
        assertEquals(SetPasswordActivity.class, d.current().getClass());
    }

    @Test
    public void changeScreenChecksTheOldPassword() throws Exception {
        String mobile = "13917170023";
        AppDriver d = SignedIn.atMine(mobile, 0);
        // A password is set through the API first, so the change screen has an old password to
        // check against.
        d.await(ApiService.getInstance().changePassword(1, null, "abc123", "abc123"));
        d.start(new Intent(AppDriver.app(), ChangePasswordActivity.class));
        field(d, "original_pwd").setText("wrong1");
        field(d, "new_pwd").setText("xyz789");
        field(d, "confirm_pwd").setText("xyz789");
        // Discards earlier toasts, so the next read holds only the save's answer.
        d.newToasts();
        d.tap("btn_save");
        assertEquals("[原密码错误]", d.newToasts().toString());
        // Only the old password is corrected; the new and confirm boxes keep their values from the
        // rejected attempt.
        field(d, "original_pwd").setText("abc123");
        d.tap("btn_save");
        assertEquals("[修改密码成功]", d.newToasts().toString());
        d.await(ApiService.getInstance().loginByPassword(mobile, "xyz789"));
    }

    private static void enter(AppDriver d, String password, String again) {
        d.type("et_password", password);
        d.type("et_password_again", again);
        // Toasts are drained before the tap, so callers read only what confirming raised; the 300
        // ms settle lets the answer arrive.
        d.newToasts();
        d.tap("bt_comform");
        d.settle(300);
    }

    private static EditText field(AppDriver d, String item) {
        // Each row of the change screen wraps its own et_content box, so the row id picks which
        // input is returned.
        return d.find(item).findViewById(R.id.et_content);
    }
}
