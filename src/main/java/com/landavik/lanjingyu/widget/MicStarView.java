/*
 * Holds a progress value and a maximum as plain floats with getters and setters; nothing in this
 * class draws them or checks their range.
 */
package com.landavik.lanjingyu.widget;

import android.widget.LinearLayout;

public class MicStarView extends LinearLayout {

    public float progress;
    public float max;

    protected MicStarView() {
        super(null);
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
