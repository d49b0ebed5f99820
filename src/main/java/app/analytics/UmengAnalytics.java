/*
 * Reports app events in two ways: most methods build a key-sorted TreeMap of fields and post it to
 * the backend through ApiService, while the reportUmeng* methods, reportLogin and reportLogout
 * also or only call Umeng's MobclickAgent. The entry helpers all lead into sendEvent, which adds
 * the device id, uid, VIP flag, internal flag and the stored coordinates before posting. sendEvent
 * caches user facts in static fields shared across calls, so the first call made while a current
 * user is available fixes those values.
 */
package app.analytics;

import app.api.ApiService;
import user.UserManager;
import app.util.DeviceUtil;
import app.util.PrefsStore;

import android.content.Context;
import android.text.TextUtils;

import com.landavik.lanjingyu.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UmengAnalytics {

    /**
     * A value of -1 means not yet resolved. Once sendEvent sets it to 0 or 1, sendEvent does not
     * read the user info again, and isVip is fixed at the same moment.
     */
    public static int internalType = -1;
    public static long cachedUid;
    public static int isVip;

    /**
     * Posts through postNptvLog rather than postNptvLogs and leaves out the uid, VIP and internal
     * fields that sendEvent adds. "buids" is included only when additionalKey is non-empty.
     */
    public static void reportTypedEvent(String typeName, int typeCode, String additionalKey) {
        TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
        extras.put("typeCode", typeCode);
        extras.put("typeName", typeName);
        extras.put("longitude", ApiService.longitude);
        extras.put("latitude", ApiService.latitude);
        if (!TextUtils.isEmpty(additionalKey)) {
            extras.put("buids", additionalKey);
        }
        ApiService.getInstance().postNptvLog(extras);
    }

    public static void sendEvent(String typeName, int typeCode, TreeMap<String, Object> params) {
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        String deviceId = DeviceUtil.getDeviceId();
        map.put("uuid", deviceId);
        // resolved once from the user info: 1 for internal or robot accounts, 0 otherwise
        if (internalType == -1) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                isVip = userInfo.getIsVip();
                if (userInfo.getInternal() == 1 || userInfo.getIsRobot() == 1) {
                    internalType = 1;
                } else {
                    internalType = 0;
                }
            }
        }
        if (internalType != -1) {
            map.put("internal", internalType);
        }
        // Zero means the uid has not been loaded, so a stored uid of 0 is looked up again on every
        // call.
        if (cachedUid == 0) {
            cachedUid = PrefsStore.getLong2("uid", 0L);
        }
        map.put("type_name", typeName);
        map.put("uid", cachedUid);
        map.put("is_vip", isVip);
        map.put("type_code", typeCode);
        map.put("longitude", ApiService.longitude);
        map.put("latitude", ApiService.latitude);
        // Caller params go in last and replace any default with the same key, as reportLogin does
        // with "uid".
        map.putAll(params);
        ApiService.getInstance().postNptvLogs(map);
    }

    public static void reportEntryEvent(String typeName, int typeCode, int entrance, long buid) {
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("entrance", entrance);
        map.put("buid", buid);
        sendEvent(typeName, typeCode, map);
    }

    public static void reportEntryEventWithExtras(String typeName, int typeCode, int entrance,
                                                  long buid, TreeMap<String, Object> extras) {
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("entrance", entrance);
        map.put("buid", buid);
        // Extras are added after entrance and buid, so an extras entry with either of those keys
        // wins.
        map.putAll(extras);
        sendEvent(typeName, typeCode, map);
    }

    public static void reportEntryEventNoBuid(String typeName, int typeCode, int entrance) {
        reportEntryEvent(typeName, typeCode, entrance, 0L);
    }

    public static void reportSimpleEvent(String typeName, int typeCode) {
        reportEntryEvent(typeName, typeCode, 0, 0L);
    }

    /**
     * Goes straight to Umeng; nothing is posted to the backend.
     */
    public static void reportUmengEvent(Context context, String eventId, Map<String, Object> attributes) {
        MobclickAgent.onEventObject(context, eventId, attributes);
    }

    public static void reportUmengSimpleEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void reportLogin(long uid) {
        TreeMap<String, Object> extras = new TreeMap<>(String::compareTo);
        extras.put("uid", uid);
        extras.put("channel", ApiService.channel);
        sendEvent("渠道登录", 11001, extras);
        // Signs the uid in as the Umeng profile account; reportLogout ends it with
        // onProfileSignOff.
        MobclickAgent.onProfileSignIn(String.valueOf(uid));
    }

    public static void reportLoginType(Context context, String loginType) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", loginType);
        MobclickAgent.onEventObject(context, "login_type", params);
    }

    public static void reportLogout() {
        MobclickAgent.onProfileSignOff();
    }
}
