/*
 * Opens the task centre through the popup ad and checks one task's reward in both the list and the
 * backend. The test taps a done task's claim button twice and expects the coins to rise by 10
 * once. It also opens the rules dialog and follows a task that is still to do to its screen. The
 * popup is set before openMain and withdrawn in withdrawAd, so later tests start without it.
 */
package com.landavik.lanjingyu.share;

import static com.landavik.lanjingyu.share.StartChoresTest.openMain;
import static com.landavik.lanjingyu.share.StartChoresTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.MyDynamicActivity;
import com.landavik.lanjingyu.activity.TaskListActivity;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.widget.AdvertisingDialog;
import app.ui.TaskDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The task centre, opened from the popup ad that leads to it: claiming a done task's coins, the rules, and going to a task still to do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TaskCentreTest {

    @After
    public void withdrawAd() throws Exception {
        AppDriver.backend().setPopup(null, 0, null, null);
    }

    @Test
    public void doneNoviceTaskRewardIsClaimedOnce() throws Exception {
        // The "page-task" argument is what sends the ad's tap to TaskListActivity.
        AppDriver.backend().setPopup(AppDriver.backend().url() + "/files/public/avatar-male.png", 0, "page-task", "");
        AppDriver d = openMain("13900000003");
        shown(d, AdvertisingDialog.class).mTvContent.performClick();
        d.settle(1500);
        assertTrue(d.describe(), d.current() instanceof TaskListActivity);
        long uid = AppDriver.backend().uidOf("13900000003");
        // The coin count before claiming, read from the backend, is the baseline for the +10
        // check.
        int coins = AppDriver.backend().user(uid).coins;

        // row 0 is the novice header; row 1 "上传头像" is done (the seeded user has an avatar)
        TextView button = d.list("recyclerView").findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_button);
        assertEquals("待领取", button.getText().toString());
        // The claim must turn the button to its claimed label and add exactly 10 coins on the
        // backend.
        d.tapItem("recyclerView", 1, "tv_button");
        assertEquals("已领取", button.getText().toString());
        assertEquals(coins + 10, AppDriver.backend().user(uid).coins);
        // A second tap on the same claimed row must leave the coins unchanged.
        d.tapItem("recyclerView", 1, "tv_button");
        assertEquals(coins + 10, AppDriver.backend().user(uid).coins);

        d.tap("btn_right");
        // btn_right opens the rules as a TaskDialog, which back closes before the list is used
        // again.
        assertNotNull(shown(d, TaskDialog.class));
        d.back();
        // "发布第一条动态" is still to do: its button leads to one's own posts
        d.tapItem("recyclerView", 5, "tv_button");
        assertTrue(d.current() instanceof MyDynamicActivity);
    }
}
