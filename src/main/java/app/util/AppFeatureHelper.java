/*
 * Static helpers that switch features on or off based on the install channel string and on flags
 * read through PrefsStore. Each answer is cached in a public static int, where -1 means not
 * computed yet. Once a cache holds 0 or 1 it is never recomputed in that process, so setting it
 * back to -1 forces a fresh read. The class also keeps a once-per-day marker for each index and
 * opens an app-store page through an implicit intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.ChannelUtils;

import com.landavik.lanjingyu.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppFeatureHelper {


    /**
     * Stays -1 until isWxSwitchEnabled fills it; after that, 0 means the switch is enabled.
     */
    public static int wxSwitchCache = -1;

    public static int msgSwitchCache = -1;

    public static int vendorCache = -1;

    /**
     * Removes one fixed entry from the caller's list in place, but only when the channel equals
     * one specific value. A null list is returned as is, and every other channel gets the list
     * back unchanged.
     */
    public static List<String> removeRestrictedItem(List<String> lst) {
        if (lst == null) {
            return lst;
        }
        if ("czxiaomi".equals(ChannelUtils.getChannel(App.getInstance()))) {
            lst.remove("童颜巨乳");
        }

        return lst;
    }

    public static boolean isMsgBlurEnabled() {
        // The stored flag is read only on the first call. A stored 1 means blur is enabled; any
        // other value, including a missing key, means it is not.
        if(msgSwitchCache == -1){
            msgSwitchCache = 0;
            msgSwitchCache = PrefsStore.getInt2("msgSwitchBlur", 0);
        }
        return msgSwitchCache == 1;
    }

    public static boolean isWxSwitchEnabled() {
        if (wxSwitchCache == -1) {
            // Setting 0 before the lookup means an empty channel leaves the cache at 0, so the
            // method returns true without reading prefs.
            wxSwitchCache = 0;
            String vendor = ChannelUtils.getChannel(App.getInstance());
            if(!TextUtils.isEmpty(vendor)){
                // The first matching substring decides. A channel containing this first marker
                // forces 1 (disabled) without reading prefs. Every other non-empty channel reads
                // the same stored key, so a stored 0 or a missing key gives enabled.
                if (vendor.contains("oppo")) {
                    wxSwitchCache = 1;
                } else if (vendor.contains("vivo")) {
                    wxSwitchCache = PrefsStore.getInt2("wxSwitchOppo", 0);
                } else if(vendor.contains("xiaomi")) {
                    wxSwitchCache = PrefsStore.getInt2("wxSwitchOppo", 0);
                } else if(vendor.contains("yingyongbao")) {
                    wxSwitchCache = PrefsStore.getInt2("wxSwitchOppo", 0);
                } else if(vendor.contains("sanxing")) {
                    wxSwitchCache = PrefsStore.getInt2("wxSwitchOppo", 0);
                } else if(vendor.contains("huawei")) {
                    wxSwitchCache = PrefsStore.getInt2("wxSwitchOppo", 0);
                }
                else {
                    wxSwitchCache = PrefsStore.getInt2("wxSwitchOppo", 0);
                }
            }
        }
        return wxSwitchCache == 0;
    }

    public static boolean isSpecialVendor(String vendor) {
        // The argument matters only on the first call; later calls return the cached result
        // whatever they pass. A null argument falls back to the app's own channel.
        if (vendorCache == -1) {
            if(vendor == null){
                vendor = ChannelUtils.getChannel(App.getInstance());
            }
            if(!TextUtils.isEmpty(vendor) && (vendor.contains("oppo") || vendor.contains("vivo") || vendor.contains("huawei"))){
                vendorCache = 1;
            } else {
                vendorCache = 0;
            }
        }
        return vendorCache == 1;
    }

    public static boolean isSpecialVendorDevice(){
        return isSpecialVendor(null);
    }

    public static boolean isFirstRequestToday(Context context, int index){
        try {
            // The key is suffixed with index, so each index keeps its own last-seen day. If the
            // stored day equals today's local date, the day was already counted. Otherwise today
            // is stored and true is returned, so a second call on the same day returns false.
            String last = PrefsStore.getString2("is_today_first_request"+index,"2020-01-08");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if(!TextUtils.isEmpty(today) && !TextUtils.isEmpty(last) ){
                if(last.equals(today)){
                    return false;
                }
                PrefsStore.putString2("is_today_first_request"+index,today);
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isAlwaysEnabled(){
        return true;
    }

    public static boolean isAlwaysAllowed(){
        return true;
    }

    public static void openAppMarket(Context context, String packageName, String marketPkg){
        Uri uri = null;
        if("com.sec.android.app.samsungapps".equals(marketPkg)){
            uri =  Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
        }else{
            uri = Uri.parse("market://details?id=" + packageName);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null marketPkg leaves the intent unbound, so the system chooses which app handles it.
        if(marketPkg != null){
            intent.setPackage(marketPkg);
        }
        context.startActivity(intent);
    }
}
