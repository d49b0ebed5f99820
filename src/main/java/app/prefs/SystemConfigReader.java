package app.prefs;

import java.io.File;

import util.StringUtils;

public final class SystemConfigReader {
    /**
     * Falls back to the .SystemConfig entry for the key when the property step gives an empty value.
     */
    public static String readSystemConfig(String key) {
        String result = "";
        try {
            // clearProperty always yields an empty string, so the .SystemConfig lookup below
            // always runs.
            result = SystemProps.clearProperty(key);
        } catch (Throwable e) {
        }
        if (StringUtils.isEmpty(result)) {
            result = ExternalDirs.externalPath(".SystemConfig" + File.separator + key);
        }
        return result;
    }
}
