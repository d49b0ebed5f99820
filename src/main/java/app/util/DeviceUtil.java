/*
 * Gathers device and install details: the distribution channel, system properties read through
 * reflection, Honor and MagicUI detection, and a cached device id. getChannel tries a Base64 id
 * first, then a Base64 value stored in PrefsStore under "channel", then ChannelUtils, and falls
 * back to "android", so it never returns an empty string. getDeviceId keeps the stored id in the
 * shared App.deviceId field, so later calls skip PrefsStore.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.landavik.lanjingyu.App;

import app.util.ChannelUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

    public static String getChannel(String id) {
        String channel = decodeBase64(id);
        // An empty decode (null, empty or literal "null" input, or a failed decode) falls through
        // to the stored value. A decoded channel that contains Chinese characters or punctuation
        // is replaced by the ChannelUtils value instead.
        if (TextUtils.isEmpty(channel)) {
            channel = decodeBase64(PrefsStore.getStringOrEmpty("channel"));
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelUtils.getChannel(App.getInstance());
            }
        } else if (containsChinese(channel)) {
            channel = ChannelUtils.getChannel(App.getInstance());
        }

        return TextUtils.isEmpty(channel) ? "android" : channel;
    }

    public static String getSystemProperty(String key) {
        String prop = "";
        try {
            // android.os.SystemProperties is not part of the public SDK, so it is reached by
            // reflection. get is static, so the receiver passed to invoke is ignored. Any failure
            // is logged and leaves prop as "", so callers see an empty string, never an exception.
            Class<?> mSystemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method mSystemPropertiesGetMethod = mSystemPropertiesClass.getDeclaredMethod("get", String.class);
            prop = (String) mSystemPropertiesGetMethod.invoke(mSystemPropertiesClass, key);
        } catch (ClassNotFoundException e) {
            Log.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("HONOR", "getBuildVersion Exception" + e.getMessage());
        }
        Log.i("HONOR", "getBuildVersion: " + prop);
        return prop;
    }

    /**
     * 判断字符串是否包含中文字符或中文标点
     */
    public static boolean containsChinese(String str) {
        // The character class matches any ideograph from U+4E00 to U+9FA5 or one of the listed
        // full-width punctuation marks; find() returns true on the first match anywhere in the
        // string.
        String regex = "[\u4e00-\u9fa5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static String decodeBase64(String content) {
        // The literal text "null" is handled like empty input, so it never reaches the decoder.
        if (TextUtils.isEmpty(content) || content.equals("null")) return "";
        try {
            byte[] bit = Base64.decode(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            // Decoded bytes become a String with the platform default charset.
            return new String(bit);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(App.deviceId)) {
            // The id is read under the key "dervice_id". An empty stored value leaves App.deviceId
            // as it was, so the method returns whatever App.deviceId already held.
            String deviceId = PrefsStore.getString2("dervice_id", "");
            if (!TextUtils.isEmpty(deviceId)) {
                App.deviceId = deviceId;
            }
        }
        return App.deviceId;
    }

    public static boolean isMagicUi() {
        String emui = getSystemProperty("ro.build.version.emui");
        // A missing property reads as "" and gives false; only a value naming MagicUI or MagicOS
        // counts.
        if (TextUtils.isEmpty(emui)) return false;
        // MagicUI、MagicOS
        return emui.contains("MagicUI") || emui.contains("MagicOS");
    }

    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    public static boolean isHonorNonMagic() {
        return isHonor() && !isMagicUi();
    }

}
