/*
 * State-list drawable that also records each non-null drawable it is given, keyed by its state
 * array. Each setter passes a shared constant array to addState, and the matching getter looks up
 * that same array object.
 */
package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

public class StateDrawable extends StateListDrawable {

    /**
     * int[] keys use identity equals and hashCode, so an equal but distinct array passed to
     * addState is stored apart and the getters never find it.
     */
    public final HashMap<int[], Drawable> drawableMap = new HashMap<>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        // A null drawable still reaches the parent but is not recorded, so the getter keeps
        // returning any earlier drawable for that set.
        if (drawable == null) {
            return;
        }
        drawableMap.put(stateSet, drawable);
    }


    /**
     * This set matches any state, and the parent picks the first matching entry in the order
     * added, so states added after it are never chosen.
     */
    public static final int[] EMPTY_STATE_SET = {};

    public static final int[] PRESSED_STATE_SET = {
            android.R.attr.state_pressed
    };

    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    /**
     * A negative attribute id means the state must be absent, so this set matches a view that is
     * not enabled.
     */
    public static final int[] NOT_ENABLED_STATE_SET = {
            -android.R.attr.state_enabled
    };
    public static final int[] FOCUSED_STATE_SET = {
            android.R.attr.state_focused
    };

    public static final int[] SELECTED_STATE_SET = {
            android.R.attr.state_selected
    };

    public void setPressed(Drawable drawable) {
        addState(PRESSED_STATE_SET, drawable);
    }

    public void setFocused(Drawable drawable) {
        addState(FOCUSED_STATE_SET, drawable);
    }

    public void setSelected(Drawable drawable) {
        addState(SELECTED_STATE_SET, drawable);
    }

    public void setEmpty(Drawable drawable) {
        addState(EMPTY_STATE_SET, drawable);
    }


    public void setNotEnabled(Drawable drawable) {
        addState(NOT_ENABLED_STATE_SET, drawable);
    }

    public void setChecked(Drawable drawable) {
        addState(CHECKED_STATE_SET, drawable);
    }


    public Drawable getEmpty() {
        return drawableMap.get(EMPTY_STATE_SET);
    }

    public Drawable getPressed() {
        return drawableMap.get(PRESSED_STATE_SET);
    }

    public Drawable getNotEnabled() {
        return drawableMap.get(NOT_ENABLED_STATE_SET);
    }

    public Drawable getSelected() {
        return drawableMap.get(SELECTED_STATE_SET);
    }


    public Drawable getChecked() {
        return drawableMap.get(CHECKED_STATE_SET);
    }

    public Drawable getFocused() {
        return drawableMap.get(FOCUSED_STATE_SET);
    }


}
