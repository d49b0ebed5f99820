// Stand-in for MMKV (native key-value store): the default store kept in the app's SharedPreferences file "mmkv.default".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static MMKV defaultKV;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the default store; returns the directory it lives in. */
    public static String initialize(Context context) {
        defaultKV = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        // Returns the shared_prefs folder, unlike MMKV, whose initialize returns its own root
        // folder.
        return new File(context.getFilesDir().getParentFile(), "shared_prefs").getPath();
    }

    /** Null until initialize(Context) has run. */
    public static MMKV defaultMMKV() {
        return defaultKV;
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
