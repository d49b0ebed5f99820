// Stand-in for the NetEase IM UIKit's NimUIKitImpl (the map opener for location messages).
package com.netease.nim.uikit;

import android.content.Context;

public class NimUIKitImpl {
    private static LocationProvider locationProvider;

    public interface LocationProvider {
        void openMap(Context context, double longitude, double latitude, String address);
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }
}
