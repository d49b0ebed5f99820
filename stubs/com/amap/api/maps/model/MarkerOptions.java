// Stand-in for the AMap 3D map SDK (a native renderer): how a marker is drawn, kept as given.
package com.amap.api.maps.model;

/**
 * Options are only stored here: this stub has no getters and draws nothing, unlike AMap's
 * MarkerOptions, which a map reads.
 */
public final class MarkerOptions {
    private LatLng position;
    private boolean visible = true;
    private float zIndex;
    private float rotateAngle;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions rotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
