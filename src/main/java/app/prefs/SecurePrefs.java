/*
 * Stores encrypted strings in a named preferences file. putSecure encrypts with Base642 under
 * Base642.getKey() and saves the result through PrefsUtils, and getSecure reads the stored text
 * back and decrypts it. Both lock SecurePrefs.class and swallow every Throwable.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import crypto.Base642;
import util.StringUtils;

public class SecurePrefs {
    @Nullable
    public static String getSecure(Context context, String prefs, String key) {
        synchronized (SecurePrefs.class) {
            // Null is returned without touching storage when the context is null or StringUtils
            // reports prefs or key as empty.
            if (null == context || StringUtils.isEmpty(prefs) || StringUtils.isEmpty(key)) {
                return null;
            }
            String result = null;
            try {
                String ciphertext = PrefsUtils.getString3(context, prefs, key, "");
                // A missing key reads back as the empty default and skips decryption. The caller
                // then gets null, the same result as a decryption failure.
                if (!StringUtils.isEmpty(ciphertext)) {
                    result = Base642.decrypt(Base642.getKey(), ciphertext);
                }
            } catch (Throwable e) {
            }
            return result;
        }
    }

    public static void putSecure(Context context, String prefs, String key, String values) {
        synchronized (SecurePrefs.class) {
            if (StringUtils.isEmpty(prefs) || StringUtils.isEmpty(key)) {
                return;
            }
            if (null == context) {
                return;
            }
            try {
                String ciphertext = Base642.encrypt(Base642.getKey(), values);
                Map<String, String> vs = new HashMap<>();
                vs.put(key, ciphertext);
                PrefsUtils.putStrings(context, prefs, vs);
            } catch (Throwable e) {
            }
        }
    }
}
