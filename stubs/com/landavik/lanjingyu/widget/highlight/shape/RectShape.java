// Stand-in for the Lighter guide-overlay library (vendored by the app, not served): a rounded-rectangle highlight.
package com.landavik.lanjingyu.widget.highlight.shape;

public class RectShape {
    public final float xRadius, yRadius;

    public RectShape(float xRadius, float yRadius, float blurRadius) {
        this.xRadius = xRadius;
        this.yRadius = yRadius;
    }
}
