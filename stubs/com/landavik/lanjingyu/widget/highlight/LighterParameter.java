// Stand-in for the Lighter guide-overlay library (vendored by the app, not served): what to highlight and where its tip goes.
package com.landavik.lanjingyu.widget.highlight;

import android.view.View;

import com.landavik.lanjingyu.widget.highlight.shape.RectShape;

public class LighterParameter {
    /** Where the tip view stands relative to the highlighted view. */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    int highlightedViewId;
    View tipView;
    RectShape shape;
    MarginOffset offset;
    int direction = BOTTOM;

    public static class Builder {
        private final LighterParameter p = new LighterParameter();

        public Builder setHighlightedViewID(int id) {
            p.highlightedViewId = id;
            return this;
        }

        public Builder setTipView(View view) {
            p.tipView = view;
            return this;
        }

        public Builder setLighterShape(RectShape shape) {
            p.shape = shape;
            return this;
        }

        public Builder setTipViewRelativeOffset(MarginOffset offset) {
            p.offset = offset;
            return this;
        }

        public Builder setTipViewRelativeDirection(int direction) {
            p.direction = direction;
            return this;
        }

        public LighterParameter build() {
            return p;
        }
    }
}
