/*
 * Turns AppBarLayout vertical offsets into three coarse states. An offset of 0 is EXPANDED, an
 * offset whose magnitude reaches threshold is COLLAPSED, and anything between is INTERNEDIATE.
 * onStateChanged runs only when the new state differs from the one stored in state. Every offset,
 * changed or not, is then passed as an absolute value to onOffsetChanged2.
 */
package app.callback2;

import com.google.android.material.appbar.AppBarLayout;

import app.util.DisplayUtils;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public AppBarState state;
    /**
     * Defaults to 80 dp converted to pixels; the constructor keeps this default when given zero or
     * a negative value.
     */
    public int threshold = DisplayUtils.dp2px(80.0F);

    public AppBarStateListener(int threshold) {
        if (threshold > 0) {
            this.threshold = threshold;
        }
    }

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE;
    }

    public abstract void onStateChanged(AppBarState state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Example: with threshold 200, offset -250 gives COLLAPSED and -120 gives INTERNEDIATE.
        // state starts as null, so the first offset always fires onStateChanged.
        if (offset == 0) {
            if (state != AppBarState.EXPANDED) {
                state = AppBarState.EXPANDED;
                onStateChanged(state);
            }
        } else if (Math.abs(offset) >= threshold) {
            if (state != AppBarState.COLLAPSED) {
                state = AppBarState.COLLAPSED;
                onStateChanged(state);
            }
        } else {
            if (state != AppBarState.INTERNEDIATE) {
                state = AppBarState.INTERNEDIATE;
                onStateChanged(state);
            }
        }

        onOffsetChanged2(Math.abs(offset));
    }

    public abstract void onOffsetChanged2(int scrollY);
}
