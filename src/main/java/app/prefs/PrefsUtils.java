/*
 * Reads and writes String values in a private SharedPreferences file chosen by name.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsUtils {
    public static String getString3(Context context, String name, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static void putStrings(Context context, String name, Map<String, String> kv) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            for (String key : kv.keySet()) {
                // A null value in the map removes the key, because Android's editor treats
                // putString with null as a removal.
                editor.putString(key, kv.get(key));
            }
            // commit writes synchronously, once for the whole map, and its success result is not
            // checked.
            editor.commit();
        }
    }
}
