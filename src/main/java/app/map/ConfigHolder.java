/*
 * Keeps one holder per decrypted app id and stores two boolean flags, sckey and scisf, as strings
 * through PrefsStringCache under that holder's SdkInfo. Use getInstance to share a holder; a
 * directly constructed one is not put in the map.
 */
package app.map;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ConfigHolder {
    public SdkInfo sdkInfo;

    public static final class InstanceCache {
        public static Map<String, ConfigHolder> instances = new HashMap<>();
    }

    public ConfigHolder(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public static ConfigHolder getInstance(SdkInfo sdkInfo) {
        // A second SdkInfo with the same decrypted app id gets the holder created for the first.
        if (InstanceCache.instances.get(sdkInfo.decryptAppId()) == null) {
            InstanceCache.instances.put(sdkInfo.decryptAppId(), new ConfigHolder(sdkInfo));
        }
        return InstanceCache.instances.get(sdkInfo.decryptAppId());
    }

    public final void saveConsent(Context context, boolean adult, boolean consentSet) {
        PrefsStringCache.put(context, this.sdkInfo, "sckey", String.valueOf(adult));
        // scisf is written only when adult is true, so saving false leaves any earlier scisf value
        // as it was.
        if (adult) {
            PrefsStringCache.put(context, this.sdkInfo, "scisf", String.valueOf(consentSet));
        }
    }

    public final boolean isSckey(Context context) {
        String value = PrefsStringCache.get(context, this.sdkInfo, "sckey");
        try {
            // Only the text "true", in any case, gives true; null or any other text gives false.
            return Boolean.parseBoolean(value);
        } catch (Throwable e) {
            return false;
        }
    }

    public final boolean isScisf(Context context) {
        String value = PrefsStringCache.get(context, this.sdkInfo, "scisf");
        try {
            return Boolean.parseBoolean(value);
        } catch (Throwable e) {
            return true;
        }
    }
}
