// Stand-in for Huawei HMS analytics (needs HMS Core): events are accepted and dropped.
package com.huawei.hms.analytics;

import android.os.Bundle;

public class HiAnalyticsInstance {
    HiAnalyticsInstance() {
    }

    /**
     * Empty here, while HMS reports the custom event.
     */
    public void onEvent(String eventId, Bundle params) {
    }
}
