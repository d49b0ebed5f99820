/*
 * Sends a fixed set of user events (page entries, clicks, payment and VIP success, login and
 * registration) to the HMS HiAnalytics SDK, each tagged with the user id under "$UserID". init()
 * stores the SDK instance in the shared static field, and every log method reads it, so init()
 * must run first or the events are dropped. Every method, init() included, does nothing when
 * DeviceUtil.isHonorNonMagic() is true. Each catches any Exception, so a failure inside the SDK
 * does not reach the caller.
 */
package app.analytics;

import app.util.DeviceUtil;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.landavik.lanjingyu.App;

public class AnalyticsEvents {

    /**
     * Stays null until init() succeeds; each log method checks it and returns without sending
     * anything while it is null.
     */
    public static HiAnalyticsInstance instance;

    /**
     * All the event methods here follow the same steps: skip on the device check, skip when there
     * is no instance, then put the uid in a fresh Bundle and pass it to onEvent under a fixed
     * event name.
     */
    public static void logEnterWalletPage(long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("$UserID", uid);
            instance.onEvent("EnterWalletPage", bundle);
        } catch (Exception e) { }
    }

    public static void logVipClick(long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("$UserID", uid);
            instance.onEvent("$VipClick", bundle);
        } catch (Exception e) { }
    }

    public static void logWalletPayClick(long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("$UserID", uid);
            instance.onEvent("WalletPayClick", bundle);
        } catch (Exception e) { }
    }

    public static void logEnterVipPage(long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("$UserID", uid);
            instance.onEvent("EnterVipPage", bundle);
        } catch (Exception e) { }
    }

    /**
     * Records a completed wallet payment. When isDebuggable() is false, the caller's amount is
     * sent unchanged under "WalletMoney", so 30.0f is reported as 30.0f.
     */
    public static void logWalletSuccess(float amount, long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // a fixed amount is reported when isDebuggable() holds
            if (App.getInstance().isDebuggable()) {
                bundle.putFloat("WalletMoney", 0.01f);
            } else {
                bundle.putFloat("WalletMoney", amount);
            }
            bundle.putLong("$UserID", uid);
            instance.onEvent("WalletSuc", bundle);
        } catch (Exception e) { }
    }

    /**
     * Works the same way as logWalletSuccess but for VIP purchases, using the "$VipMoney"
     * parameter and the "$VipSuc" event name.
     */
    public static void logVipSuccess(float amount, long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // a fixed amount is reported when isDebuggable() holds
            if (App.getInstance().isDebuggable()) {
                bundle.putFloat("$VipMoney", 0.01f);
            } else {
                bundle.putFloat("$VipMoney", amount);
            }
            bundle.putLong("$UserID", uid);
            instance.onEvent("$VipSuc", bundle);
        } catch (Exception e) { }
    }

    public static void logLoginSuccess(long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("$UserID", uid);
            instance.onEvent("LoginSuc", bundle);
        } catch (Exception e) { }
    }

    public static void logRegisterAccount(long uid) {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("$UserID", uid);
            instance.onEvent("$RegisterAccount", bundle);
        } catch (Exception e) { }
    }

    public static void init() {
        if (DeviceUtil.isHonorNonMagic()) {
            return;
        }
        try {
            // Turns on the SDK's log output before the instance is fetched. If either call throws,
            // instance stays null and later events are skipped.
            HiAnalyticsTools.enableLog();
            instance = HiAnalytics.getInstance(App.getInstance());
        } catch (Exception e) { }
    }
}
