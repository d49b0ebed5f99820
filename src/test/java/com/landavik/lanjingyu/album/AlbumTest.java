/*
 * Robolectric tests that drive the whole app through AppDriver on a 360 by 720 dp screen. Each
 * test signs in a test account, opens the user centre or another user's profile, and checks the
 * album grid, the album list or the photo preview. Shared static helpers let each test start from
 * a freshly signed-in driver with its dialogs closed.
 */
package com.landavik.lanjingyu.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.activity.MyAlbumListActivtiy;
import com.landavik.lanjingyu.activity.PersonalDetailsActivity;
import com.landavik.lanjingyu.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import app.api.ApiService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AlbumTest {

    /** Signed in with the login's SMS code, then started from the launcher past the agreement. */
    static AppDriver signedIn(String mobile) throws Exception {
        AppDriver.phone();
        AppDriver.backend();
        AppDriver d = new AppDriver();
        d.signIn(mobile);
        d.launch();
        // bt_confirm is tapped only when a dialog is up after launch, so the helper works whether
        // or not the agreement appears.
        if (!d.dialogs().isEmpty()) d.tap("bt_confirm");
        d.settle(1500);
        closeDialogs(d);
        return d;
    }

    static void closeDialogs(AppDriver d) {
        // At most three back presses, stopping as soon as no dialog is left, so a dialog that
        // ignores back cannot hang the test.
        for (int i = 0; i < 3 && !d.dialogs().isEmpty(); i++) d.back();
    }

    static File png(String name) throws Exception {
        // The same embedded image bytes are written on every call; only the name differs, so each
        // pick is a separate file in the cache.
        File f = new File(AppDriver.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }

    static int count(AppDriver d, String list) {
        // Counts the adapter's items, not the laid-out children, so rows off screen are included.
        return d.list(list).getAdapter().getItemCount();
    }

    /** A user's profile, as the home list opens it, with its album grid. */
    static void openAlbumOf(AppDriver d, int uid, int position) {
        d.start(new Intent(AppDriver.app(), PersonalDetailsActivity.class).putExtra("uid", uid));
        d.settle(500);
        // Dialogs are closed first, since one on top would take the tap meant for the grid.
        closeDialogs(d);
        d.tapItem("recycler", position, null);
    }

    // 上传照片 in the user centre uploads what the picker hands back into the album grid
    @Test
    public void userCentreGridUploadsPickedPhotos() throws Exception {
        AppDriver d = signedIn("13900000001");
        d.tap("tab_view_mine");
        closeDialogs(d);
        // The grid count is read before picking, so the check is relative: two picked files must
        // add exactly two items.
        int before = count(d, "recycler");
        d.tap("tv_album_upload");
        d.pick(png("g1.png"), png("g2.png"));
        assertEquals(before + 2, count(d, "recycler"));
    }

    // my album list adds through the picker and sorts by dragging
    @Test
    public void myAlbumListAddsAndSorts() throws Exception {
        AppDriver d = signedIn("13900000003");
        d.tap("tab_view_mine");
        closeDialogs(d);
        int before = count(d, "recycler");
        // The photo view of the last grid item is tapped, and the picker is then answered with
        // seven files.
        d.tapItem("recycler", before - 1, "photo");
        d.pick(png("m1.png"), png("m2.png"), png("m3.png"), png("m4.png"), png("m5.png"), png("m6.png"), png("m7.png"));
        // With seven more photos in the grid, the item at position 7 is expected to open the album
        // list rather than a photo.
        d.tapItem("recycler", 7, null);
        assertTrue(d.current() instanceof MyAlbumListActivtiy);
        int listed = count(d, "rv_album");
        // Adding from the album list is checked the same way, relative to the count taken before.
        d.tapItem("rv_album", listed - 1, "photo");
        d.pick(png("m8.png"));
        assertEquals(listed + 1, count(d, "rv_album"));
    }

    // the red-envelope photo the owner picks is locked for others
    @Test
    public void chosenRedEnvelopePhotoIsLockedForOthers() throws Exception {
        AppDriver d = signedIn("13900000004");
        d.tap("tab_view_mine");
        closeDialogs(d);
        d.tap("tv_album_red");
        d.tapItem("recycler", 0, "iv_red");
        d.tap("btn_right");
        assertTrue(d.texts().contains("红包照片"));

        // A second sign-in replaces the driver; this account then opens the album of uid 10004 at
        // position 0, where the red-envelope layer must show.
        d = signedIn("13900000001");
        openAlbumOf(d, 10004, 0);
        assertTrue(d.current() instanceof AlbumPreviewActivity);
        assertEquals(View.VISIBLE, d.find("layout_red_envelope").getVisibility());
    }

    // another user's ordinary photo shows neither the owner's controls nor the locked layers
    @Test
    public void anotherUsersOrdinaryPhotoShowsNoOwnerControls() throws Exception {
        AppDriver d = signedIn("13900000003");
        openAlbumOf(d, 10002, 0);
        AlbumPreviewActivity preview = (AlbumPreviewActivity) d.current();
        // The owner's controls live in the preview activity and are looked up there; the locked
        // layers belong to the first page's fragment view.
        for (String id : new String[]{"cb_fire", "tv_del"}) assertFalse(id, d.find(id).isShown());
        View page = preview.fragments.get(0).getView();
        for (int id : new int[]{R.id.layout_red_envelope, R.id.layout_mask}) assertFalse(page.findViewById(id).isShown());
        // A photo wider than half its page shows that it was laid out and loaded, not left at zero
        // size.
        assertTrue(page.findViewById(R.id.photo_view).getWidth() > page.getWidth() / 2);
    }

    // a red-envelope photo opens once paid in coins; the coins leave the viewer
    @Test
    public void redEnvelopePhotoOpensWhenPaidInCoins() throws Exception {
        // Coins are added before sign-in so the viewer can pay. The balance is read before paying,
        // so the check is a difference: a wallet at 100 must show 90 afterwards.
        AppDriver.backend().addCoins(10003, 100);
        AppDriver d = signedIn("13900000003");
        int coins = d.await(ApiService.getInstance().fetchWallet()).getAvailable();
        openAlbumOf(d, 10002, 1);
        d.tap("send_red_envelope");
        d.tap("confirm");
        d.settle(1000);
        assertEquals(View.GONE, d.find("layout_red_envelope").getVisibility());
        assertEquals(coins - 10, d.await(ApiService.getInstance().fetchWallet()).getAvailable());
    }
}
