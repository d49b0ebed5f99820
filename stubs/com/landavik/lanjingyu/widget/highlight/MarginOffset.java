// Stand-in for the Lighter guide-overlay library (vendored by the app, not served): the tip view's offset in pixels.
package com.landavik.lanjingyu.widget.highlight;

public class MarginOffset {
    final int left, right, top, bottom;

    public MarginOffset(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
