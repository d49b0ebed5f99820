/*
 * The constructor sets the client up once for a single high-accuracy fix that includes the
 * address. start asks for a fix. onLocationChanged stores a successful fix in ApiService's static
 * fields, then passes every result, failed ones too, to the listener. After destroy releases the
 * client, the other methods do nothing.
 */
package app.push;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.landavik.lanjingyu.App;

import app.api.ApiService;
import app.callback2.LocationListener;
import app.util.Logger;

/**
 * Locates the device once per start() with the AMap location client. Each good fix becomes the
 * position and city the API requests carry (ApiService.latitude/longitude/cityName) and goes to the
 * listener.
 */
public class LocationReporter {
    private AMapLocationClient client;
    private LocationListener listener;

    public LocationReporter() {
        // Constructing the client can throw; client then stays null, and start, getLastLocation
        // and destroy do nothing.
        try {
            client = new AMapLocationClient(App.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode: each startLocation delivers one fix and stops, so start must be called
            // again for a fresh one.
            option.setOnceLocation(true);
            // Needed for getCity to be filled in.
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(this::onLocationChanged);
        } catch (Exception e) {
            Logger.error("LocationReporter", "location client unavailable: " + e);
        }
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (client != null) {
            client.startLocation();
        }
    }

    /**
     * The last fix the location service has, or null.
     */
    public AMapLocation getLastLocation() {
        return client == null ? null : client.getLastKnownLocation();
    }

    public void destroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        listener = null;
    }

    private void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            ApiService.latitude = String.valueOf(location.getLatitude());
            ApiService.longitude = String.valueOf(location.getLongitude());
            // An empty city keeps the previous one, so the stored coordinates and city can then
            // come from different fixes.
            if (location.getCity() != null && !location.getCity().isEmpty()) {
                ApiService.cityName = location.getCity();
            }
        } else {
            Logger.error("LocationReporter", "location failed: " + location.getErrorCode() + " " + location.getErrorInfo());
        }
        // Called for failed fixes too, so the listener has to check getErrorCode itself.
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
