// Stand-in for the AMap 3D map SDK (a native renderer): privacy consent is accepted.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    /**
     * Consent is not recorded here.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
