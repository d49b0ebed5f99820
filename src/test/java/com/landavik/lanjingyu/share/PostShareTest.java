/*
 * Shares a seeded user's post and her profile from her detail page. Each share picks a target,
 * checks that the image card shows her content, then taps share. It asserts what happens with
 * neither app installed: a toast for WeChat and silence for QQ, with the card closed both times.
 * openMain and shown come from StartChoresTest.
 */
package com.landavik.lanjingyu.share;

import static com.landavik.lanjingyu.share.StartChoresTest.openMain;
import static com.landavik.lanjingyu.share.StartChoresTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.host.AppDriver;
import com.landavik.lanjingyu.widget.DynamicImageShareDialog;
import com.landavik.lanjingyu.widget.HelloDialog;
import com.landavik.lanjingyu.widget.PersonalImageShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sharing a user's profile and one of her posts, from her detail page (her seeded post), as image cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PostShareTest {

    @Test
    public void profileAndPostAreSharedAsImageCards() throws Exception {
        AppDriver d = openMain("13900000003");
        // A greeting dialog may cover the main screen after login; back closes it so it cannot
        // catch the later taps.
        if (shown(d, HelloDialog.class) != null) d.back();
        // Opens the detail page for user 10002 directly from the current activity, then settles so
        // her post has time to load.
        PersonalDetailsActivity.start(d.current(), "", "", 10002, 1);
        d.settle(1000);

        // The share icon of the post row opens the share choice; WeChat then brings up the post's
        // image card.
        d.tap("rl_itemThree_share");
        d.tap("tv_wechat");
        DynamicImageShareDialog post = shown(d, DynamicImageShareDialog.class);
        assertNotNull(d.describe(), post);
        assertEquals("今天的咖啡很好喝", post.mTvContent.getText().toString());
        assertEquals("小鹿", post.mTvName.getText().toString());
        d.newToasts();
        d.tap("bt_share");
        // Joining the drained toasts into one string makes the check fail on any extra toast, not
        // just a missing one.
        assertEquals("您还未安装微信，无法使用微信分享！", String.join("", d.newToasts()));
        assertFalse(post.isShowing());

        // The more button leads to the profile share, whose QQ choice brings up the profile card.
        d.tap("iv_more");
        d.tap("tv_qq");
        PersonalImageShareDialog profile = shown(d, PersonalImageShareDialog.class);
        assertNotNull(d.describe(), profile);
        assertEquals("小鹿", profile.mTvName.getText().toString());
        d.tap("bt_share");
        // the card was drawn and saved for QQ, which answers cancelled without the app
        assertNotNull(profile.shareBitmap);
        assertNotNull(profile.imagePath);
        // No toast at all is expected on the QQ path.
        assertTrue(d.newToasts().isEmpty());
        assertFalse(profile.isShowing());
    }
}
