package app.map;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

/**
 * Zoom step: adds amount to the current zoom, clamps it through ZoomLimiter with mapConfig, and
 * applies it.
 */
public final class ZoomCameraUpdate extends AbstractCameraUpdateMessage {
    @Override
    public final void runCameraUpdate(IGLMapState iGLMapState) {
        zoom = iGLMapState.getMapZoomer() + amount;
        zoom = ZoomLimiter.clamp(mapConfig, zoom);
        normalChange(iGLMapState);
    }

    @Override
    public final void mergeCameraUpdateDelegate(AbstractCameraUpdateMessage abstractCameraUpdateMessage) {
        // When merged, this adds amount to the other message's zoom without clamping.
        abstractCameraUpdateMessage.zoom += amount;
    }
}
