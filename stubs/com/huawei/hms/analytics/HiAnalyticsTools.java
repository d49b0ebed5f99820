// Stand-in for Huawei HMS analytics (needs HMS Core): logging switch (nothing to log).
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    /**
     * Does nothing here, while HMS turns on Analytics Kit's debug logs.
     */
    public static void enableLog() {
    }
}
