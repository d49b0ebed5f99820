/*
 * Shared app constants: two storage paths under a CrazyCall subfolder, ARGB colors and
 * privacy-page URLs built on ApiClient.BASE_URL.
 */
package app.config;

import android.graphics.Color;

import com.landavik.lanjingyu.App;

import app.api.ApiClient;

public interface AppConstants {
    /**
     * Both paths end in a slash so callers can append a file name directly; they are built when
     * the interface is first initialized, so App.getInstance() must already return a live instance
     * by then.
     */
    String EXTERNAL_CACHE_DIR = App.getInstance().getExternalCacheDir() + "/CrazyCall/";
    String FILES_DIR = App.getInstance().getFilesDir() + "/CrazyCall/";

    /**
     * The three theme colors share one value.
     */
    int COLOR_ACCENT = Color.parseColor("#ccffd3ad");
    int COLOR_PRIMARY = Color.parseColor("#ccffd3ad");
    int COLOR_SECONDARY = Color.parseColor("#ccffd3ad");
    int COLOR_GREY = Color.parseColor("#88d6d6d6");

    String PRIVACY_PERSONAL_INFO_URL =
        ApiClient.BASE_URL + "/privacy/crazycall/personal-info/index.html";
    String PRIVACY_SDK_URL = ApiClient.BASE_URL + "/privacy/crazycall/sdk.html";
}
