// Stand-in for the AMap location SDK (native, needs a device): startLocation() reports the device position from system properties (device.*) on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The device: where it is, read at each startLocation(); a property overrides its default. */
    static final String[][] DEVICE = {
            {"device.latitude", "30.2585"},
            {"device.longitude", "120.1636"},
            {"device.province", "浙江省"},
            {"device.city", "杭州市"},
            {"device.district", "上城区"},
            {"device.address", "浙江省杭州市上城区东坡路7号"},
    };
    /** The last fix of any client, as the SDK caches it for getLastKnownLocation(). */
    static AMapLocation lastLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    /**
     * Never throws here, even before updatePrivacyAgree; the SDK's constructor throws while
     * privacy consent has not been given.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Each call gives exactly one fix here; the SDK keeps reporting at its interval unless the
        // option asks for a single fix.
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static String device(int i) {
        return System.getProperty(DEVICE[i][0], DEVICE[i][1]);
    }

    private void report() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(device(0)));
        location.setLongitude(Double.parseDouble(device(1)));
        location.setTime(System.currentTimeMillis());
        if (option.needAddress) {
            location.province = device(2);
            location.city = device(3);
            location.district = device(4);
            location.address = device(5);
        }
        lastLocation = location;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
