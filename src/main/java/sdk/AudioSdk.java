/*
 * Static SDK entry points that return a fixed version string and set the shared SdkConfig logging
 * flag.
 */
package sdk;

import android.content.Context;

import config.SdkConfig;

public class AudioSdk {

    public static String getVersion() {
        return "1.1.2";
    }

    public static void setLogEnabled(Context context, boolean enable) {
        SdkConfig.logEnabled = enable;
    }
}
