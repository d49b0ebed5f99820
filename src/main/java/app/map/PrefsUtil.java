/*
 * Reads and writes single SharedPreferences entries in a private file named by the caller. The
 * typed getter or putter is chosen from the simple class name of the value passed in.
 */
package app.map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference工具类
 */
final public class PrefsUtil {
    /**
     * 获取SharedPreferences中存储的Object。支持：String,Integer,float,long,Boolean
     */
    public static Object getValue(Context context, String fileName, String key, Object defaultObject) {
        // The default value must be non-null because its class picks the getter: 5 gives "Integer"
        // and getInt. A Double default matches no branch, so null is returned.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 保存Object到SharedPreferences中。支持：String,Integer,float,long,Boolean
     */
    public static void putValue(Context context, String fileName, String key, Object object) {

        // A value of an unsupported type, such as Double, matches no branch, so commit runs with
        // nothing changed.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }
}
