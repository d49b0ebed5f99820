// Stand-in for Umeng's device-id library umeng-asms (native): a random id made once and kept in the app's preferences.
package com.umeng.umzid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ZIDManager {
    private static ZIDManager instance;

    private ZIDManager() {
    }

    public static synchronized ZIDManager getInstance() {
        if (instance == null) {
            instance = new ZIDManager();
        }
        return instance;
    }

    public synchronized String getZID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_zid", Context.MODE_PRIVATE);
        String zid = prefs.getString("zid", "");
        if (zid.isEmpty()) {
            zid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("zid", zid).apply();
        }
        return zid;
    }

    public String getSDKVersion() {
        // A fixed string here, not a reported version.
        return "1.2.0";
    }
}
