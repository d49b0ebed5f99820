/*
 * Encrypts one value with Base642 and saves it under a key through PrefsUtils. It returns silently
 * on bad arguments or on any Throwable.
 */
package app.prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crypto.Base642;
import util.StringUtils;

public final class SecurePrefsWriter {
    /**
     * static synchronized locks SecurePrefsWriter.class, not SecurePrefs.class, so writes here are
     * not serialized with SecurePrefs calls.
     */
    public static synchronized void writeSecure(Context context, String prefs, String key, String value) {
        if (StringUtils.isEmpty(prefs) || StringUtils.isEmpty(key)) {
            return;
        }
        if (null == context) {
            return;
        }
        try {
            String ciphertext = Base642.encrypt(Base642.getKey(), value);
            Map<String, String> vs = new HashMap<>();
            vs.put(key, ciphertext);
            PrefsUtils.putStrings(context, prefs, vs);
        } catch (Throwable e) {
        }
    }

}
