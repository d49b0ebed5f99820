/*
 * Wraps one private SharedPreferences file, created lazily from the App instance. Typed get and
 * put helpers fetch it through getPrefs, and each put is saved asynchronously with apply. The
 * class also names the keys that make up the signed-in user's data and removes them together.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.landavik.lanjingyu.App;

public class PrefsStore {
    // spkey
    public static final String PRE_MSG_DIALOG_SHOW = "app_msg_dialog_show";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String MAN_VERIFY_STATUS = "verifyStatus";
    public static final String USER_NEED_FACE_AUTH = "isUserNeedFaceAuth";
    public static final String IS_TEENAGERS_MODE = "is_teenagers_mode";
    public static final String MAN_HEAD_IMG_LOCAL_PATH = "man_headimg_local_path";

    /**
     * Volatile so the double-checked creation in getPrefs publishes a fully built instance to
     * other threads.
     */
    public static volatile SharedPreferences prefs;

    /**
     * Reads the field directly instead of calling getPrefs, so getPrefs must have run at least
     * once before this call. All removals share one editor and are applied as a single batch.
     */
    public static void clearUserData(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(UID);
        editor.remove(TOKEN);
        editor.remove(MAN_VERIFY_STATUS);
        editor.remove(USER_NEED_FACE_AUTH);
        editor.remove(IS_TEENAGERS_MODE);
        editor.remove(MAN_HEAD_IMG_LOCAL_PATH);
        editor.remove(PRE_MSG_DIALOG_SHOW);
        editor.apply();
    }

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (PrefsStore.class) {
                if (prefs == null) {
                    prefs = App.getInstance().getSharedPreferences("CityForest", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static void putLong2(String key, long value) {
        // apply updates memory at once and writes to disk in the background, returning no success
        // result.
        getPrefs().edit().putLong(key, value).apply();
    }


    public static void putString2(String key, String value) {
		getPrefs().edit().putString(key, value).apply();
	}

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }
    /**
     * A missing key reads as an empty string.
     */
    public static String getStringOrEmpty(String key) {
		return getPrefs().getString(key, "");
	}

    public static boolean getBoolean2(String key,boolean val){
        return getPrefs().getBoolean(key,val);
    }

    public static boolean getBooleanOrFalse(String key){
        return getPrefs().getBoolean(key,false);
    }

    public static int getInt2(String key, int val){
        return getPrefs().getInt(key,val);
    }

    public static long getLong2(String key, long val){
        return getPrefs().getLong(key,val);
    }

    public static String getString2(String key, String def){
        return getPrefs().getString(key,def);
    }

    public static void putBoolean2(String key,boolean val){
        getPrefs().edit().putBoolean(key,val).apply();
    }
}
