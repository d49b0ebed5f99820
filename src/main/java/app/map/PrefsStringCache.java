/*
 * Caches strings per app id in a static in-memory map and persists them encrypted in a
 * SharedPreferences file. put always updates the memory map, then stores a non-empty value
 * encrypted by SymmetricCipher and encoded by Base64Codec under the key followed by the app id.
 * get returns a non-empty memory hit directly, otherwise decodes and decrypts the stored
 * preference; it never refills the memory map.
 */
package app.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public final class PrefsStringCache {
    /**
     * A plain HashMap, so concurrent get and put calls on it are not synchronized.
     */
    public static HashMap<String, String> memoryCache = new HashMap<>();

    // Memory cache is keyed by app id + key, the encrypted preference by key + app id
    public static String get(Context context, SdkInfo sdkInfo, String key) {
        if (sdkInfo == null || TextUtils.isEmpty(sdkInfo.decryptAppId())) {
            return null;
        }
        String cacheKey = sdkInfo.decryptAppId() + key;
        String cached = memoryCache.get(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        String result = "";
        String prefKey = key + sdkInfo.decryptAppId();
        if (!(context == null || TextUtils.isEmpty(prefKey))) {
            result = Base64Codec.decodeToString(SymmetricCipher.decrypt(Base64Codec.decode(context.getSharedPreferences("d7afbc6a38848a6801f6e449f3ec8e53", 0).getString(prefKey, ""))));
        }
        return result;
    }

    public static void put(Context context, SdkInfo sdkInfo, String key, String value) {
        if (sdkInfo != null && !TextUtils.isEmpty(sdkInfo.decryptAppId())) {
            String prefKey = key + sdkInfo.decryptAppId();
            HashMap<String, String> hashMap = memoryCache;
            hashMap.put(sdkInfo.decryptAppId() + key, value);
            if (context != null && !TextUtils.isEmpty(prefKey)) {
                String prefsName = "d7afbc6a38848a6801f6e449f3ec8e53";
                if (!TextUtils.isEmpty(prefsName)) {
                    // An empty value is still placed in memory, but get skips empty memory hits
                    // and so returns the older persisted value instead.
                    if (!TextUtils.isEmpty(value)) {
                        String encodeToString = Base64Codec.encodeToString(SymmetricCipher.encrypt(Base64Codec.toBytes(value)));
                        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
                        edit.putString(prefKey, encodeToString);
                        edit.commit();
                    }
                }
            }
        }
    }
}
