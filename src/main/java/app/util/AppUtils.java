/*
 * Static helpers that read the app's or an APK's version through PackageManager, keep a
 * once-per-day flag in PrefsStore, build a printable User-Agent string and supply a fixed industry
 * category table. Each method stands alone and keeps no state of its own. The version and
 * User-Agent lookups go through App.getInstance(), so they need the application object to exist.
 * Lookup failures are caught and turned into defaults (0, 1, "未知版本" or an empty string) instead of
 * being thrown.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;

import com.landavik.lanjingyu.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppUtils {

    /**
     * Returns 0 when the file is missing or when PackageManager cannot parse it as a package
     * archive.
     */
    public static long getApkVersionCode(Context context, File apkFile) {
        if (!FileUtils2.fileExists(apkFile))
            return 0;
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
        if (info != null) {
            // From API 28 the long version code also carries the major version; older releases
            // only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                return info.getLongVersionCode();
            else
                return info.versionCode;
        }
        return 0;
    }

    /**
     * Returns true on the first call of a calendar day for this key and false on later calls that
     * same day; with no stored value the default "" never matches today, so the first call ever
     * returns true.
     */
    public static boolean checkDailyFlag(String key) {
        String str = PrefsStore.getString2(key, "");
        // The day is formatted as yyyy-MM-dd in the default time zone, so the flag resets at local
        // midnight.
        String now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
        // Today is stored before the comparison, so every call, including one that returns false,
        // leaves today recorded for the next call.
        PrefsStore.putString2(key, now);
        return !str.equals(now);
    }

    public static String getUserAgent() {
        String userAgent = null;
        try {
            // If the WebView call throws, the JVM's http.agent property is used instead; if that
            // is also null, the method returns "".
            userAgent = WebSettings.getDefaultUserAgent(App.getInstance());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Builds a fresh map on every call with nine top-level categories, the last being "无" with the
     * single entry "无"; callers get mutable lists they can change without touching other calls. A
     * HashMap does not keep insertion order, so iterating the keys will not follow the order
     * written here.
     */
    public static Map<String, List<String>> getIndustryCategories() {
        Map<String, List<String>> industryMap = new HashMap<>();

        List<String> 信息技术 = new ArrayList<>();
        信息技术.add("互联网");
        信息技术.add("IT");
        信息技术.add("通讯");
        信息技术.add("电信运营");
        信息技术.add("网络游戏");
        industryMap.put("信息技术", 信息技术);

        List<String> 金融保险 = new ArrayList<>();
        金融保险.add("投资");
        金融保险.add("股票/基金");
        金融保险.add("保险");
        金融保险.add("银行");
        金融保险.add("信托/担保");
        industryMap.put("金融保险", 金融保险);

        List<String> 商业服务 = new ArrayList<>();
        商业服务.add("咨询");
        商业服务.add("个体经营");
        商业服务.add("美容美发");
        商业服务.add("旅游");
        商业服务.add("酒店餐饮");
        商业服务.add("休闲娱乐");
        商业服务.add("贸易");
        商业服务.add("汽车");
        商业服务.add("房地产");
        商业服务.add("物业管理");
        商业服务.add("装修/装潢");
        商业服务.add("侦探");
        industryMap.put("商业服务", 商业服务);

        List<String> 工程制造 = new ArrayList<>();
        工程制造.add("建筑");
        工程制造.add("土木工程");
        工程制造.add("机械制造");
        工程制造.add("电子");
        工程制造.add("生物医药");
        工程制造.add("食品");
        工程制造.add("服装");
        工程制造.add("能源");
        industryMap.put("工程制造", 工程制造);

        List<String> 交通运输 = new ArrayList<>();
        交通运输.add("航空");
        交通运输.add("铁路");
        交通运输.add("航运/船舶");
        交通运输.add("公共交通");
        交通运输.add("物流运输");
        industryMap.put("交通运输", 交通运输);

        List<String> 文化传媒 = new ArrayList<>();
        文化传媒.add("媒体出版");
        文化传媒.add("设计");
        文化传媒.add("文化传播");
        文化传媒.add("广告创意");
        文化传媒.add("动漫");
        文化传媒.add("公关/会展");
        文化传媒.add("摄影");
        industryMap.put("文化传媒", 文化传媒);

        List<String> 娱乐体育 = new ArrayList<>();
        娱乐体育.add("影视");
        娱乐体育.add("运动体育");
        娱乐体育.add("音乐");
        娱乐体育.add("模特");
        industryMap.put("娱乐体育", 娱乐体育);

        List<String> 公共事业 = new ArrayList<>();
        公共事业.add("医疗");
        公共事业.add("法律");
        公共事业.add("教育");
        公共事业.add("科研");
        公共事业.add("公益");
        industryMap.put("公共事业", 公共事业);

        List<String> none = new ArrayList<>();
        none.add("无");
        industryMap.put("无", none);

        return industryMap;
    }

    public static long getVersionCode() {
        // Stays 1 if the package lookup throws.
        long versionCode = 1;
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getInstance().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                versionCode = pi.getLongVersionCode();
            else
                versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName;
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getInstance().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback name is returned only when the lookup throws.
            versionName = "未知版本";
        }
        return versionName;
    }

}
