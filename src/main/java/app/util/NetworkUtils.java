/*
 * Reports connectivity through ConnectivityManager's active NetworkInfo and detects an HTTP proxy
 * from JVM system properties. Both checks turn any exception into a negative answer.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 网络状态判断工具类
 * 提供网络可用性检查和代理设置检测功能
 */
public class NetworkUtils {
    /**
     * APN首选项URI
     */
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    
    /**
     * 内部标志位
     */
    public static byte flag = 0;

    /**
     * 获取当前激活的网络信息
     * 
     * @param context Android上下文
     * @return 网络信息对象，如果获取失败则返回null
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no service, or without the network-state permission, the call throws and null
            // is returned.
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 检查系统是否设置了HTTP代理
     * 
     * @return 如果设置了HTTP代理则返回true，否则返回false
     */
    public static boolean isProxySet() {
        try {
            // 获取代理主机和端口
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPortStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1 and a non-numeric one throws into the catch, so both give
            // false even when a host is set.
            int proxyPort = Integer.parseInt(proxyPortStr != null ? proxyPortStr : "-1");
            return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * 检查网络是否可用
     * 
     * @param context Android上下文
     * @return 如果网络可用则返回true，否则返回false
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
        // No active network, or a failed lookup, counts as unavailable; otherwise isAvailable()
        // decides.
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }
}
