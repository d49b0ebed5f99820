// Stand-in for Huawei HMS analytics (needs HMS Core): hands out the instance that drops events.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        // The context is ignored here, while HMS uses it to initialize Analytics Kit.
        return INSTANCE;
    }
}
