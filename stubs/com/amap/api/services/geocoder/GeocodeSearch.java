// Stand-in for the AMap search SDK (needs AMap's servers): reverse geocoding over the local place list (LocalPlaces).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    /** Points farther than this from every known place lie outside the known cities. */
    private static final double CITY_RANGE = 60000;

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /**
     * Never throws here, with or without privacy consent.
     */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The nearest place names the city and district; its street address is added when it lies within the query radius. */
    public final void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.point;
        LocalPlaces.Place place = LocalPlaces.nearest(point.getLatitude(), point.getLongitude());
        double distance = LocalPlaces.distance(point.getLatitude(), point.getLongitude(), place.latitude, place.longitude);
        RegeocodeAddress address = new RegeocodeAddress();
        if (distance <= CITY_RANGE) {
            address.city = place.city;
            address.formatAddress = place.province.equals(place.city) ? "" : place.province;
            address.formatAddress += place.city + place.district + (distance <= query.radius ? place.address : "");
        }
        RegeocodeResult result = new RegeocodeResult(address);
        LocalPlaces.answer(() -> {
            if (listener != null) {
                // The code is always 1000 here, even for a point outside every known city; the
                // server can answer with error codes.
                listener.onRegeocodeSearched(result, LocalPlaces.SUCCESS);
            }
        });
    }
}
