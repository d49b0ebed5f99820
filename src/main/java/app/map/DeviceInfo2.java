/*
 * Holds device, app and session attributes as process-wide static fields that other code fills
 * through setters and reads through getters. Each field is volatile, so a value written on one
 * thread is seen by readers on other threads, but every field is written on its own and a group of
 * setter calls is not applied as one unit. Most string setters drop null and keep the previous
 * value.
 */
package app.map;

public final class DeviceInfo2 {
    /**
     * Each string field starts as the empty string, so a getter returns "" until something is set;
     * only setDeviceId and setManufacturer can store null.
     */
    public static volatile String appName = "";
    public static volatile int apiLevel = 0;
    public static volatile String brand = "";
    public static volatile String deviceId = "";
    public static volatile String channel = "";
    public static volatile String locale = "";
    public static volatile String networkType = "";
    public static volatile String oaid = "";
    public static volatile String resolution = "";
    public static volatile String sdkVersion = "";
    public static volatile String userAgent = "";
    /**
     * Starts at -1; within this class markReady is the only writer and sets it to 4, which
     * getStatus then reports.
     */
    public static volatile byte status = -1;
    public static volatile String model = "";
    public static volatile String serial = "";
    public static volatile String language = "";
    public static volatile String sessionId = "";
    public static volatile String region = "";
    public static volatile String authToken = "";
    public static volatile String manufacturer = "";
    /**
     * Stays 0 until setTimestamp stores a value.
     */
    public static volatile long timestamp = 0;
    public static final Object lock = new Object();

    public static byte getStatus() {
        return status;
    }

    /**
     * A null argument is ignored so the earlier channel survives, but an empty string still
     * replaces it; the other checked setters follow the same rule.
     */
    public static void setChannel(String str) {
        if (str != null) {
            channel = str;
        }
    }

    public static void setUserAgent(String str) {
        if (str != null) {
            userAgent = str;
        }
    }

    public static String getModel() {
        return model;
    }

    public static int getApiLevel() {
        return apiLevel;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Stores any int, including zero or negative values, with no range check.
     */
    public static void setApiLevel(int i) {
        apiLevel = i;
    }

    public static void setSerial(String str) {
        if (str != null) {
            serial = str;
        }
    }

    public static void setLocale(String str) {
        if (str != null) {
            locale = str;
        }
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setOaid(String str) {
        if (str != null) {
            oaid = str;
        }
    }

    public static void setLanguage(String str) {
        if (str != null) {
            language = str;
        }
    }

    /**
     * A single volatile write of 4; calling it again leaves status unchanged.
     */
    public static void markReady() {
        status = 4;
    }

    public static String getNetworkType() {
        return networkType;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setNetworkType(String str) {
        if (str != null) {
            networkType = str;
        }
    }

    public static String getResolution() {
        return resolution;
    }

    public static String getRegion() {
        return region;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setBrand(String str) {
        if (str != null) {
            brand = str;
        }
    }

    public static void setTimestamp(long j) {
        timestamp = j;
    }

    public static void setResolution(String str) {
        if (str != null) {
            resolution = str;
        }
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * No null check here, so a null argument replaces the stored manufacturer.
     */
    public static void setManufacturer(String str) {
        manufacturer = str;
    }

    /**
     * Also unchecked: passing null overwrites the device id, and readers of the public field then
     * see null.
     */
    public static void setDeviceId(String str) {
        deviceId = str;
    }

    public static void setSdkVersion(String str) {
        if (str != null) {
            sdkVersion = str;
        }
    }

    public static String getLocale() {
        return locale;
    }

    public static void setAppName(String str) {
        if (str != null) {
            appName = str;
        }
    }

    public static void setSessionId(String str) {
        if (str != null) {
            sessionId = str;
        }
    }

    public static void setRegion(String str) {
        if (str != null) {
            region = str;
        }
    }

    public static void setModel(String str) {
        if (str != null) {
            model = str;
        }
    }

    public static String getBrand() {
        return brand;
    }

    public static void setAuthToken(String str) {
        if (str != null) {
            authToken = str;
        }
    }
}
