/*
 * Dialog that lays a full-size, initially transparent BlurView over the host activity's decor view
 * when constructed. onCreate snapshots and blurs the screen into it, attaching the window fades it
 * in only when shouldAnimate is set, and detaching always fades it out.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.landavik.lanjingyu.widget.MainTwoDialog;

public class BlurDialog extends MainTwoDialog {


    public BlurView blurView;
    public boolean shouldAnimate;

    public BlurDialog(@NonNull Activity activity) {
        super(activity);
        ViewGroup dv = (ViewGroup) activity.getWindow().getDecorView();
        if (blurView == null) {
            blurView = new BlurView(activity);
            blurView.setAlpha(0);
            // -1 by -1 is MATCH_PARENT both ways, so the overlay covers the whole decor view.
            dv.addView(blurView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blurView != null && shouldAnimate) {
            blurView.fadeIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (blurView != null) {
            blurView.blur();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurView != null) {
            blurView.fadeOut();
        }
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }
}
