/*
 * Callback that receives each updated AMapLocation value.
 */
package app.callback2;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    void onLocationChanged(AMapLocation location);
}
