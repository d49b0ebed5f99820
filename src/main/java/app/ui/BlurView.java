/*
 * Overlay image view with a blurred window snapshot; count tracks fade-ins not yet matched by
 * fade-outs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.util.BlurUtils;

public class BlurView extends androidx.appcompat.widget.AppCompatImageView {

    public int count = 0;

    public BlurView(Context context) {
        super(context);
    }

    public void blur() {
        Activity activity = (Activity) getContext();
        // Snapshots only while count is 0 or below; the context must be an Activity whose decor
        // view is laid out, as a zero size makes createBitmap throw.
        if (count <= 0) {
            View dv = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(dv.getWidth(), dv.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            dv.draw(canvas);
            setBackground(new BitmapDrawable(getResources(), BlurUtils.blur(activity, bitmap, 10, 0.2f)));
            count = 0;
        }
    }

    public void fadeIn() {
        // Tests the old value: 0 becomes 1 and fades in, a second call makes 2 without animating.
        if (count++ <= 0) {
            animate().alpha(1).setDuration(300).start();
        }
    }

    public void fadeOut() {
        count--;
        // Fades out only when this call brings count back to 0 or below; from 2 it just drops to
        // 1.
        if (count <= 0) {
            animate().alpha(0).setDuration(300).start();
        }
    }

}
