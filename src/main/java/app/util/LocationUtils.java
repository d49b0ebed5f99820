/*
 * Checks whether any location provider is on, and opens the system location settings screen for a
 * result from either an Activity or a Fragment.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * 定位服务状态检测和设置工具类
 */
public class LocationUtils {
    
    /**
     * 检查定位服务是否开启
     * @param context 上下文
     * @return true 表示定位已开启（或无法获取定位服务），false 表示定位未开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is reported as enabled rather than disabled.
        if (locationManager == null) {
            return true;
        }
        
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        
        // Either GPS or network location is enough.
        return isGpsEnabled || isNetworkEnabled;
    }
    
    /**
     * 跳转到手机定位设置页面
     * @param activity 当前Activity
     * @param requestCode 请求码
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The result arrives in this Activity's onActivityResult with requestCode. Failures,
            // such as a device with no settings screen for this action, are only printed.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 跳转到手机定位设置页面
     * @param fragment 当前Fragment
     * @param requestCode 请求码
     */
    public static void openLocationSettings(Fragment fragment, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Starting through the Fragment delivers the result to the Fragment's own
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
