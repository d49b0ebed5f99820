/*
 * An overlay entry that keeps its layer only through a weak reference, so holding this object does
 * not keep the layer reachable. layerRef.get() may return null once the layer is collected, while
 * delegate is held strongly.
 */
package app.map;

import com.amap.api.col._3sl.ep;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BaseOverlay;

import java.lang.ref.WeakReference;

public final class OverlayLayerHolder extends BaseOverlay {
    public WeakReference<IGlOverlayLayer> layerRef;
    public ep delegate;

    public OverlayLayerHolder(IGlOverlayLayer layer, ep delegate, String id) {
        super(id);
        layerRef = new WeakReference<>(layer);
        this.delegate = delegate;
    }
}
