// Stand-in for the AMap search SDK (needs AMap's servers): privacy consent is accepted.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    /**
     * Consent is not recorded here.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
