// Stand-in for the AMap 3D map SDK (a native renderer): how a text label is drawn (read only; no caller sets one).
package com.amap.api.maps.model;

import android.graphics.Color;
import android.graphics.Typeface;

public final class TextOptions {
    private String text;
    private LatLng position;
    private Typeface typeface = Typeface.DEFAULT;
    private int fontSize = 20;
    private int fontColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private int alignX;
    private int alignY;
    private float rotate;
    private float zIndex;
    private boolean visible = true;

    /**
     * There are no setters here, so every getter returns its default; the SDK's TextOptions has
     * builder methods that set each field.
     */
    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public float getRotate() {
        return rotate;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
