/*
 * Wraps server endpoints in RxJava Observables or fire-and-forget calls. Most public methods put
 * the request fields into a key-sorted TreeMap and pass it, with the endpoint path, to
 * buildHeaders, buildHeadersNoTime or buildHeadersFull to get a signed header map. They then call
 * the matching method on getApiService() and map the reply through a static parse or check helper
 * before moving to the Android main thread. The helpers turn a reply whose ret is not 0 into a
 * ForestException, and some also write the session into PrefsStore, UserManager and GuestState.
 * The signature covers the path, the sorted non-null parameters, the header timestamp and a salt,
 * so the map must already hold every signed field when the header builder runs. Header values also
 * come from shared static state on this class and on CityFragment and MainActivity.
 */
package app.api;

import app.analytics.AnalyticsEvents;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import state.GuestState;
import network.ApiCallback;
import transformer.TransformerHelper;
import user.UserManager;
import app.util.AppUtils;
import app.util.DeviceUtil;
import app.util.PrefsStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.bean.ApkVersionBean;
import com.landavik.lanjingyu.bean.ApplyListResponseBean;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.AuthenticateInfo;
import com.landavik.lanjingyu.bean.AutoReply;
import com.landavik.lanjingyu.bean.CheckPopupsBean;
import com.landavik.lanjingyu.bean.CityForestListBean;
import com.landavik.lanjingyu.bean.CoinBillBean;
import com.landavik.lanjingyu.bean.FavoriteBean;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.GlobalTabBean;
import com.landavik.lanjingyu.bean.HCPayBean;
import com.landavik.lanjingyu.bean.InviteUrlBean;
import com.landavik.lanjingyu.bean.MemberPrice;
import com.landavik.lanjingyu.bean.OSSInfo;
import com.landavik.lanjingyu.bean.PayWaySwitchBean;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.PlayListBean;
import com.landavik.lanjingyu.bean.PlayRecommendUserBean;
import com.landavik.lanjingyu.bean.PlazaPopupConfigBean;
import com.landavik.lanjingyu.bean.PublishBean;
import com.landavik.lanjingyu.bean.PublishConfigBean;
import com.landavik.lanjingyu.bean.PushBean;
import com.landavik.lanjingyu.bean.ReportList;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.ResultArray;
import com.landavik.lanjingyu.bean.ResultObject;
import com.landavik.lanjingyu.bean.ShareRewardBean;
import com.landavik.lanjingyu.bean.TaskListBean;
import com.landavik.lanjingyu.bean.UpdataDataBean;
import com.landavik.lanjingyu.bean.UserBalanceBean;
import com.landavik.lanjingyu.bean.UserCenter;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.UsersBean;
import com.landavik.lanjingyu.bean.VerifyProgressBean;
import com.landavik.lanjingyu.bean.VisitorBean;
import com.landavik.lanjingyu.bean.Wallet;
import com.landavik.lanjingyu.bean.WechatQcodeBean;
import com.landavik.lanjingyu.bean.YunInfo;
import com.landavik.lanjingyu.bean.respond.ApplyPhotoBean;
import com.landavik.lanjingyu.bean.respond.AppointmentRespondBean;
import com.landavik.lanjingyu.bean.respond.AuthFaceidBean;
import com.landavik.lanjingyu.bean.respond.AuthenticateCallbackBean;
import com.landavik.lanjingyu.bean.respond.BannerListBean;
import com.landavik.lanjingyu.bean.respond.CheckAccountBean;
import com.landavik.lanjingyu.bean.respond.CheckPopupBean;
import com.landavik.lanjingyu.bean.respond.CheckPublishBean;
import com.landavik.lanjingyu.bean.respond.CheckVipDiscountStatusBean;
import com.landavik.lanjingyu.bean.respond.CityForestObjectBean;
import com.landavik.lanjingyu.bean.respond.DetailBean;
import com.landavik.lanjingyu.bean.respond.DynamicTalkBean;
import com.landavik.lanjingyu.bean.respond.GiveLikeBean;
import com.landavik.lanjingyu.bean.respond.LoginBean;
import com.landavik.lanjingyu.bean.respond.ReceiveFreeCodeBean;
import com.landavik.lanjingyu.bean.respond.RegisterBean;
import com.landavik.lanjingyu.bean.respond.ShareListBean;
import com.landavik.lanjingyu.bean.respond.ShareProfitListBean;
import com.landavik.lanjingyu.bean.respond.UploadRealPhotoBean;
import com.landavik.lanjingyu.bean.respond.UserAlbumBean;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.fragment.CityFragment;
import com.landavik.lanjingyu.message.chat.attachment.SystemMessageAttachment;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Single shared client built on ApiClient, which supplies getApiService() and getSetting. Request
 * methods return cold Observables: nothing is sent until a caller subscribes, except in the void
 * methods, which subscribe themselves.
 */
public class ApiService extends ApiClient {
    /**
     * Set lazily by getInstance. Most request methods call instance.getApiService() rather than
     * their own getApiService(), so they need this field to be non-null, which holds once
     * getInstance has run at least once.
     */
    public static ApiService instance;
    /**
     * Both are read once, when the class is loaded, and sent unchanged on every request as the
     * User-Agent and version headers.
     */
    public static final String USER_AGENT = AppUtils.getUserAgent();
    public static final String VERSION_NAME = AppUtils.getVersionName();
    /**
     * Shared, mutable request state read each time headers are built. cityName replaces any
     * loginCityName entry, and latitude and longitude become the location headers only while
     * CityFragment.locationStatus is 0. An empty latitude or longitude is sent as "0".
     */
    public static String cityName = "未知";
    public static String latitude = "0";
    public static String longitude = "0";
    /**
     * Overwritten by setChannel from every constructor call. buildHeadersFull writes "android"
     * back into it whenever it is empty, and sends the value as both channel and channelId.
     */
    public static String channel = "android";

    /**
     * Reads the saved "channel" preference through setChannel. Because channel is static, each new
     * ApiService replaces the channel that every later request sends.
     */
    public ApiService() {
        setChannel(PrefsStore.getStringOrEmpty("channel"));
    }

    /**
     * Double-checked creation under the class lock: the first caller builds the instance, and
     * through the constructor also sets the shared channel. Later calls return the same object.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Default builder: location headers on and requireAuth off, so the unique header is always the
     * empty string on requests signed this way.
     */
    public final HashMap<String, String> buildHeaders(String url, TreeMap<String, Object> params) {
        return buildHeadersNoTime(url, params, true);
    }

    /**
     * With needLocation false, the longitude and latitude headers are read from params instead of
     * the static fields. requireAuth stays off. A timestamp header is still added, and it is also
     * used for the signature.
     */
    public final HashMap<String, String> buildHeadersNoTime(String url, TreeMap<String, Object> params, boolean needLocation) {
        return buildHeadersFull(url, params, needLocation, false);
    }

    /**
     * Builds the full header map for one request. The timestamp is read once, so the timestamp
     * header and the signature carry the same value. params may be null. When needLocation is true
     * and params already holds loginCityName, that entry is rewritten before signing. The rewrite
     * lands in the caller's own map, so a body built from the same map sends the rewritten value.
     */
    public final HashMap<String, String> buildHeadersFull(String url, TreeMap<String, Object> params, boolean needLocation, boolean requireAuth) {
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> headers = new HashMap<>();

        // Authorization is always set, even when no token is stored: it is "token " followed by
        // whatever getStringOrEmpty returns for the token key. fetchFaceIdentify and
        // submitFaceSign overwrite it after this method returns.
        String token = PrefsStore.getStringOrEmpty("token");
        headers.put("Authorization", "token " + token);

        headers.put("User-Agent", USER_AGENT);

        if (needLocation) {
            // CityFragment.locationStatus 0 lets the stored coordinates out. Any other value sends
            // "0" for both, whatever latitude and longitude hold.
            if (CityFragment.locationStatus == 0) {
                headers.put("longitude", TextUtils.isEmpty(longitude) ? "0" : longitude);
                headers.put("latitude", TextUtils.isEmpty(latitude) ? "0" : latitude);
            } else {
                headers.put("longitude", "0");
                headers.put("latitude", "0");
            }
            // Only a key the caller already put is touched; loginCityName is never added here. A
            // null cityName becomes "", so a login call that stored a null cityName both signs and
            // sends "" for that key.
            if (params != null && params.containsKey("loginCityName")) {
                String currentCity = cityName;
                params.put("loginCityName", currentCity != null ? currentCity : "");
            }
        } else if (params != null) {
            // Only reached when needLocation is false, as in postNptvLog and postNptvLogs. The
            // values are cast to String, so params must hold String coordinates. A missing key
            // puts a null value into the header map. With null params no location headers are
            // added.
            headers.put("longitude", (String) params.get("longitude"));
            headers.put("latitude", (String) params.get("latitude"));
        }

        headers.put("version", VERSION_NAME);
        headers.put("union", "CF000001");

        // The fallback is written back into the static field, so later requests and any other
        // reader of channel see "android" too.
        if (TextUtils.isEmpty(channel)) {
            channel = "android";
        }
        headers.put("channel", channel);
        headers.put("channelId", channel);

        // Build.MODEL is the device model string reported by Android.
        headers.put("phoneType", Build.MODEL);
        headers.put("timestamp", String.valueOf(timestamp));

        // requireAuth only chooses whether the device id, when one is known, goes into "unique". It
        // does not change the Authorization header.
        if (requireAuth && DeviceUtil.getDeviceId() != null) {
            // Only requireAuth true with a known device id fills this header.
            // DeviceUtil.getDeviceId() is called twice, once for the null check and once for the
            // value.
            headers.put("unique", DeviceUtil.getDeviceId());
        } else {
            headers.put("unique", "");
        }

        // Fixed values sent with every request. shareId carries MainActivity.pendingInternalUrl,
        // or "" while that is null.
        headers.put("idfa", "0");
        headers.put("appid", "26");
        headers.put("shareId", MainActivity.pendingInternalUrl == null ? "" : MainActivity.pendingInternalUrl);
        // Signed last, after params may have been changed above. The header map itself is not part
        // of the signature, so replacing a header afterwards, as fetchFaceIdentify does with
        // Authorization, leaves sign unchanged.
        headers.put("sign", buildSignature(url, params, timestamp));

        return headers;
    }

    // MD5 hex of the encoded path plus sorted non-null parameters, followed by timestamp and salt
    public final String buildSignature(String url, TreeMap<String, Object> params, long timestamp) {
        try {
            // The base starts with the path alone. Keys follow TreeMap order, ascending by
            // String.compareTo. Example: url "/a" with params {b=2, a=1} gives "/a&a=1&b=2".
            // Values are appended through their toString, so the int 10 and the String "10" sign
            // identically.
            StringBuilder sb = new StringBuilder(url);

            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object value = entry.getValue();
                    // A null value is skipped entirely, so a key mapped to null signs exactly like
                    // an absent key, even though the map may still be sent as the request body.
                    if (value == null) continue;
                    sb.append("&").append(entry.getKey()).append("=").append(value);
                }
            } else {
                // A null or empty map still adds one "&": "/a" signs as "/a&". A map whose only
                // entries are null adds nothing, which gives a different base, "/a" alone.
                sb.append("&");
            }

            // Uri.encode keeps letters, digits and _-!.~'()* and percent-encodes everything else,
            // including "/", "&" and "=". The replace calls then encode !'()* as well, leaving
            // only _-.~ raw. Example: "/a&a=1" becomes "%2Fa%26a%3D1". The timestamp and the
            // sign_salt setting are then appended without encoding.
            String signBase = Uri.encode(sb.toString())
                    .replace("!", "%21")
                    .replace("'", "%27")
                    .replace("(", "%28")
                    .replace(")", "%29")
                    .replace("*", "%2A")
                    + timestamp
                    + getSetting("sign_salt");

            // getBytes uses the platform default charset, UTF-8 on Android. MD5 yields 16 bytes,
            // so the result is always 32 lowercase hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hashBytes = digest.digest(signBase.getBytes());

            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : hashBytes) {
                // b & 0xFF maps the signed byte onto 0..255 before formatting. Single-digit
                // results are padded: byte -1 gives "ff", and byte 10 gives "a", then "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexBuilder.append(hex);
            }
            return hexBuilder.toString();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * DeviceUtil.getChannel decides the final value from the stored one. The result is written
     * into the static field shared by all instances.
     */
    public void setChannel(String channel) {
        ApiService.channel = DeviceUtil.getChannel(channel);
    }

    public Observable<WechatQcodeBean> fetchWechatQcode() {
        // Null params: the signature base is the path followed by "&". The reply must carry a
        // WechatQcodeBean, or the cast in parseWechatQcode fails inside map and reaches the
        // subscriber as an error.
        return instance.getApiService().getWechatQcode(buildHeaders("/c3/kzpi/dpo-be-simrxp", null))
                .map(result -> parseWechatQcode(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> fetchVerificationCode(String mobile) {
        // requireAuth is true, so unique carries the device id when one is known. doOnNext throws
        // ForestException on a non-zero ret, which ends the stream with that error. Otherwise the
        // ResultObject passes through unchanged.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getApiService().postSendSmsCode(buildHeadersFull("/c3/urdwh/zphx-zgz", params, true, true), mobile)
                .doOnNext(result -> checkSendSmsCode(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Error mapping and threading come from TransformerHelper.defaultTransformer, not from a local
     * parse step.
     */
    public Observable<ResultObject> logout() {
        // Null params and requireAuth true. Unlike the other calls here, the reply goes through
        // the shared transformer rather than a ret check in this class.
        HashMap<String, String> headers = buildHeadersFull("/c3/urdwh/rko", null, true, true);
        return instance.getApiService().getStatusResult(headers)
                .compose(TransformerHelper.defaultTransformer());
    }

    public Observable<ResultObject> unbindWithdrawBind() {
        // An empty map signs the same as null, as the path followed by "&". checkAccountCheck
        // returns the reply unchanged when ret is 0.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getAccountCheck(buildHeaders("/c3/kzpi/khnwhx-kzpi-vmmrkho", params))
                .map(result -> checkAccountCheck(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InviteUrlBean> fetchInviteUrl() {
        // The reply is cast to InviteUrlBean after the ret check.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/ztvip-kiu", null);
        return instance.getApiService().getInviteUrl(headers)
                .map(result -> parseInviteUrl(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InviteUrlBean> fetchInviteConfig() {
        // Same path as fetchShareConfig2, which calls getUserShareConfig instead and reads the
        // reply as a GlobalBean. Here the reply is read as an InviteUrlBean.
        return instance.getApiService().getInviteConfig(buildHeaders("/c3/kzpi/ztvip-mrhjwd", null))
                .map(result -> parseInviteConfig(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> sendSmsCode(String mobile) {
        // Unlike fetchVerificationCode, this uses plain buildHeaders, so unique is "". timeout
        // sits before doOnNext: if nothing arrives within 1500 ms, the stream fails with a
        // TimeoutException rather than a ForestException.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getApiService().postSendCode(buildHeaders("/c3/kzpi/zphx-zgz", params), mobile)
                .timeout(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(result -> checkSendCode(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> sendResetSms(String mobile) {
        // requireAuth is true. The same 1.5 s timeout applies, and a non-zero ret surfaces as
        // ForestException through checkResetSms.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getApiService().postSmsReset(buildHeadersFull("/c3/urdwh/zphx-urdwh-mrxp", params, true, true), mobile)
                .timeout(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(result -> checkResetSms(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> changePassword(int type, String oldPassword, String newPassword, String confirmPassword) {
        // The map is signed under the server's field names, while postChangePassword receives the
        // raw arguments. The signature covers only the map, so when a field is added both the map
        // and the argument list must change together. getApiService() is called on this object
        // rather than on the static instance.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("passwdType", type);
        params.put("oldPasswd", oldPassword);
        params.put("newPasswd", newPassword);
        params.put("checkNewPasswd", confirmPassword);
        return getApiService().postChangePassword(buildHeaders("/c3/kzpi/mtvhdp-qvzzbx", params), type, oldPassword, newPassword, confirmPassword)
                .doOnNext(result -> checkChangePassword(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> resetPassword(String mobile, String smsCode, String newPassword) {
        // Signed keys are mobile, smsCode and passwd. requireAuth is true, so unique carries the
        // device id when known.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("passwd", newPassword);
        HashMap<String, String> headers = buildHeadersFull("/c3/urdwh/ipzpo-qbx", params, true, true);
        return instance.getApiService().resetPassword(headers, mobile, smsCode, newPassword)
                .doOnNext(result -> checkResetPassword(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LoginBean> loginByMobile(String mobile, String smsCode) {
        // The same map is signed and sent as the body. checkOneself is fixed at 1, and parentId
        // comes from the saved preference, defaulting to 0. If cityName is null here,
        // buildHeadersFull turns the entry into "", and that "" is both signed and sent.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("code", smsCode);
        params.put("loginCityName", cityName);
        params.put("checkOneself", 1);
        params.put("parentId", PrefsStore.getInt2("parentId", 0));

        HashMap<String, String> headers = buildHeadersFull("/c3/urdwh/zgz", params, true, true);
        return instance.getApiService().postLoginByMobile(headers, params)
                .map(result -> parseLoginByMobile(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On ret 0, the steps run in this order. Store the token; report registration when isRegister
     * is 1; tag YunInfo with the uid; save registerPay and uid; copy trial VIP fields if present;
     * set user, YunInfo and photos in UserManager; set verifyStatus 1 and VerifySteps 2. A
     * non-zero ret throws before any write, so the old session stays. The reply must carry
     * userInfo and yunInfo, which are dereferenced without checks.
     */
    private LoginBean parseLoginByMobile(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        LoginBean loginBean = (LoginBean) result.getData();
        // The token is stored first. If a later step throws, the new token stays saved while the
        // rest of the session is not updated.
        PrefsStore.putString2("token", loginBean.getToken());
        UserInfo userInfo = loginBean.getUserInfo();
        if (loginBean.getIsRegister() == 1) {
            verifyRegisterUid(userInfo.getUid());
        }
        YunInfo yunInfo = loginBean.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        PrefsStore.putInt2("registerPay", loginBean.getRegisterPay());
        PrefsStore.putLong2("uid", userInfo.getUid());

        // Trial VIP data arrives beside the user rather than inside it. It is copied onto userInfo
        // before setCurrentUser, so the stored user carries it.
        if (((LoginBean) result.getData()).getTrialVipInfo() != null) {
            userInfo.setIsTrialVip(((LoginBean) result.getData()).getTrialVipInfo().getIsTrialVip());
            userInfo.setTrialVipExpireTime(((LoginBean) result.getData()).getTrialVipInfo().getTrialVipExpireTime());
        }

        UserManager.getInstance().setCurrentUser(userInfo);
        UserManager.getInstance().setYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(loginBean.getPhotoInfos(), true);
        PrefsStore.putInt2("verifyStatus", 1);
        PrefsStore.putInt2("VerifySteps", 2);
        return loginBean;
    }

    public Observable<LoginBean> loginByPassword(String mobile, String password) {
        // Sends checkOneself and loginCityName but no parentId, unlike loginByMobile and
        // loginByAccessCode.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("passwd", password);
        params.put("checkOneself", 1);
        params.put("loginCityName", cityName);
        HashMap<String, String> headers = buildHeadersFull("/c3/urdwh/grnwup", params, true, true);
        return instance.getApiService().postLoginByPassword(headers, params)
                .map(result -> parseLoginByPassword(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same checks, writes and order as parseLoginByMobile. A reply with ret 0 must carry userInfo
     * and yunInfo.
     */
    private LoginBean parseLoginByPassword(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        LoginBean loginBean = (LoginBean) result.getData();
        PrefsStore.putString2("token", loginBean.getToken());
        UserInfo userInfo = loginBean.getUserInfo();
        if (loginBean.getIsRegister() == 1) {
            verifyRegisterUid(userInfo.getUid());
        }
        YunInfo yunInfo = loginBean.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        PrefsStore.putInt2("registerPay", loginBean.getRegisterPay());
        PrefsStore.putLong2("uid", userInfo.getUid());

        if (((LoginBean) result.getData()).getTrialVipInfo() != null) {
            userInfo.setIsTrialVip(((LoginBean) result.getData()).getTrialVipInfo().getIsTrialVip());
            userInfo.setTrialVipExpireTime(((LoginBean) result.getData()).getTrialVipInfo().getTrialVipExpireTime());
        }

        UserManager.getInstance().setCurrentUser(userInfo);
        UserManager.getInstance().setYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(loginBean.getPhotoInfos(), true);
        PrefsStore.putInt2("verifyStatus", 1);
        PrefsStore.putInt2("VerifySteps", 2);
        return loginBean;
    }

    public Observable<LoginBean> loginByAccessCode(String accessCode, String authCode) {
        // The same map is the body. Both codes are signed as given, and a null one is left out of
        // the signature.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("accessCode", accessCode);
        params.put("authCode", authCode);
        params.put("loginCityName", cityName);
        params.put("parentId", PrefsStore.getInt2("parentId", 0));
        HashMap<String, String> headers = buildHeadersFull("/c3/urdwh/zpmipo-jipp", params, true, true);
        return instance.getApiService().postLoginByAccessCode(headers, params)
                .map(result -> parseLoginWithYun(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Differs from the other login parsers in two ways: a null userInfo throws ForestException
     * even when ret is 0, and registerPay is saved before YunInfo is read.
     */
    private LoginBean parseLoginWithYun(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        LoginBean loginBean = (LoginBean) result.getData();
        PrefsStore.putString2("token", loginBean.getToken());
        UserInfo userInfo = loginBean.getUserInfo();
        // The token was already saved above, so a reply with ret 0 but no userInfo throws while
        // leaving the new token stored.
        if (userInfo == null) {
            throw new ForestException(result);
        }
        if (loginBean.getIsRegister() == 1) {
            verifyRegisterUid(userInfo.getUid());
        }
        PrefsStore.putInt2("registerPay", loginBean.getRegisterPay());
        YunInfo yunInfo = loginBean.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        PrefsStore.putLong2("uid", userInfo.getUid());

        if (((LoginBean) result.getData()).getTrialVipInfo() != null) {
            userInfo.setIsTrialVip(((LoginBean) result.getData()).getTrialVipInfo().getIsTrialVip());
            userInfo.setTrialVipExpireTime(((LoginBean) result.getData()).getTrialVipInfo().getTrialVipExpireTime());
        }

        UserManager.getInstance().setCurrentUser(userInfo);
        UserManager.getInstance().setYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(loginBean.getPhotoInfos(), true);
        PrefsStore.putInt2("verifyStatus", 1);
        PrefsStore.putInt2("VerifySteps", 2);
        return loginBean;
    }

    public Observable<LoginBean> loginByWechat(String code, String inviteCode, int codeType) {
        // The same map is signed and sent as the body, including the fixed appid entry,
        // checkOneself 1, parentId and loginCityName.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("code", code);
        params.put("inviteCode", code);
        params.put("appid", "WECHAT_APP_ID_PLACEHOLDER");
        params.put("parentId", PrefsStore.getInt2("parentId", 0));
        params.put("loginCityName", cityName);
        params.put("checkOneself", 1);
        // A non-empty inviteCode overwrites the inviteCode entry and adds type = codeType. With an
        // empty or null one, no type key is sent.
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
            params.put("type", codeType);
        }
        HashMap<String, String> headers = buildHeadersFull("/c3/urdwh/bpwewh", params, true, true);
        return instance.getApiService().postLoginByWechat(headers, params)
                .map(result -> parseLoginByWechat(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same steps as parseLoginWithYun without its userInfo null check, so the reply must carry
     * userInfo and yunInfo.
     */
    private LoginBean parseLoginByWechat(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        LoginBean loginBean = (LoginBean) result.getData();
        PrefsStore.putString2("token", loginBean.getToken());
        UserInfo userInfo = loginBean.getUserInfo();
        if (loginBean.getIsRegister() == 1) {
            verifyRegisterUid(userInfo.getUid());
        }
        PrefsStore.putInt2("registerPay", loginBean.getRegisterPay());
        YunInfo yunInfo = loginBean.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        PrefsStore.putLong2("uid", userInfo.getUid());

        if (((LoginBean) result.getData()).getTrialVipInfo() != null) {
            userInfo.setIsTrialVip(((LoginBean) result.getData()).getTrialVipInfo().getIsTrialVip());
            userInfo.setTrialVipExpireTime(((LoginBean) result.getData()).getTrialVipInfo().getTrialVipExpireTime());
        }

        UserManager.getInstance().setCurrentUser(userInfo);
        UserManager.getInstance().setYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(loginBean.getPhotoInfos(), true);
        PrefsStore.putInt2("verifyStatus", 1);
        PrefsStore.putInt2("VerifySteps", 2);
        return loginBean;
    }

    /**
     * The Boolean result is the server's oneselfSwitch (true only when it equals 1), not whether
     * the login is valid.
     */
    public Observable<Boolean> fetchLoginStatus(int flag) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("loginCityName", cityName);
        params.put("flag", flag);
        params.put("checkOneself", 1);
        // Plain buildHeaders, so unique is "" here, unlike the login calls. The map, with flag and
        // checkOneself 1, is also the body.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/mtpml-urdwh", params);
        return instance.getApiService().getLoginStatus(headers, params)
                .map(result -> parseLoginResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> fetchCheckLogin() {
        // Same as fetchLoginStatus with flag 0.
        return fetchLoginStatus(0);
    }

    /**
     * Any exception from startActivity is caught and shown as a bottom toast, for example
     * ActivityNotFoundException when no installed app handles the VIEW intent for this URL.
     * Nothing is rethrown.
     */
    public void openInBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            ToastHelper.showBottom(context, "未检测到外部浏览器");
        }
    }

    public Observable<HCPayBean> createAlipayOrder(RequestOrder order) {
        // Same six order fields as createOrder plus ymdPayType "ZFB". The reply is an HCPayBean;
        // openAlipay takes its nested DataBean type.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("plazaId", order.getPlazaId());
        params.put("ymdPayType", "ZFB");
        HashMap<String, String> headers = buildHeaders("/c3/qvfgpho/fgx-rixpi", params);
        return instance.getApiService().createHcPayOrder(headers, params)
                .map(result -> parseHCPay(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds an AggregatePayRequest XML document from the bean's getters and Base64-encodes its
     * default-charset bytes. Flag 2 is Base64.NO_WRAP, so the text has no line breaks. The request
     * is posted to the gateway's transReq endpoint, and the Alipay client is opened with a dopay
     * link carrying the same encoded text. The bean's values are inserted exactly as they are.
     */
    public void openAlipay(Activity activity, HCPayBean.DataBean bean) {
        String request = Base64.encodeToString(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AggregatePayRequest>\n<MerchantNo>"
                + bean.getMerchantNo() + "</MerchantNo>\n<MerchantOrderNo>" + bean.getMerchantOrderNo()
                + "</MerchantOrderNo>\n<PayType>" + bean.getPayType() + "</PayType>\n<Amount>" + bean.getAmount()
                + "</Amount>\n<Subject>" + bean.getSubject() + "</Subject>\n<Desc>" + bean.getDesc()
                + "</Desc>\n<CompanyNo>" + bean.getCompanyNo() + "</CompanyNo>\n<RandomStr>" + bean.getRandomStr()
                + "</RandomStr>\n<AdviceUrl>" + bean.getAdviceUrl() + "</AdviceUrl>\n<SubAppid>" + bean.getSubAppid()
                + "</SubAppid>\n<UserId>" + bean.getUserId() + "</UserId>\n<SubMerchantType>"
                + bean.getSubMerchantType() + "</SubMerchantType>\n<PayWay>" + bean.getPayWay()
                + "</PayWay>\n<SignInfo>" + bean.getSignInfo() + "</SignInfo>\n</AggregatePayRequest>").getBytes(), 2);
        // The gateway's address is a setting (pay_gateway), overridden by the system property api.pay_gateway.
        String gateway = System.getProperty("api.pay_gateway", getSetting("pay_gateway"));
        // The post is asynchronous, its result is ignored, and errors go to ApiCallback. The
        // client launch below does not wait for it.
        instance.getApiService().postPayRequest(gateway + "/scan/v2/transReq", request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/scan/v2/transReq"));
        // If no app handles the alipays: link, startActivity throws and the dialog offers the
        // install page through openAlipayDownload. By then the payment request has already been
        // posted.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("alipays://platformapi/startApp?appId=20000067&url=" + gateway + "/scan/merchant/dopay?requestDomain="
                            + request)));
        } catch (Exception e) {
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", (dialog, which) -> openAlipayDownload(activity, dialog, which))
                    .setNegativeButton("取消", null).show();
        }
    }

    public Observable<ResultObject<GiveLikeBean>> toggleGiveLike(int plazaId, int variant) {
        // variant 0 selects the first endpoint and any other value selects V2. Only the chosen
        // branch of the conditional runs, so only that endpoint's path is signed. The reply is
        // returned without a ret check, so subscribers must test ret themselves.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (variant == 0
                ? instance.getApiService().giveLike(buildHeaders("/c3/quvav/uwlp", params), plazaId)
                : instance.getApiService().giveLikeV2(buildHeaders("/c3/quvav/nirvx-uwlp", params), plazaId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject<GiveLikeBean>> toggleGiveLikeWithState(int plazaId, int status) {
        // status 0 selects the first endpoint and any other value selects V2, each signed with its
        // own path. ret is not checked here.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (status == 0
                ? instance.getApiService().giveLikeByPlaza(buildHeaders("/c3/quvav/ipgrcp-uwlp", params), plazaId)
                : instance.getApiService().giveLikeByPlazaV2(buildHeaders("/c3/quvav/ipgrcp-nirvx-uwlp", params), plazaId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a comment on a plaza post. replyUid is the uid of the author being replied to, or 0
     * for a comment on the post itself. variant 0 selects the first endpoint; any other value
     * selects V2.
     */
    public Observable<ResultObject<GiveLikeBean>> sendPlazaComment(int plazaId, String content, int replyUid, int variant) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // The reply is returned without a ret check. replyUid is signed under the key uid.
        params.put("plazaId", plazaId);
        params.put("content", content);
        params.put("uid", replyUid);
        return (variant == 0
                ? instance.getApiService().postPlazaComment(buildHeaders("/c3/quvav/mrggpho", params), plazaId, content, replyUid)
                : instance.getApiService().postPlazaCommentV2(buildHeaders("/c3/quvav/nirvx-mrggpho", params), plazaId, content, replyUid))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> toggleCommentLike(int plazaId, int commentId, int status) {
        // status 0 selects the first endpoint and any other value selects V2. Both plazaId and
        // commentId are signed. ret is not checked.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("commentId", commentId);
        return (status == 0
                ? instance.getApiService().postCommentLike(buildHeaders("/c3/quvav/mrggpho-xpu", params), plazaId, commentId)
                : instance.getApiService().postCommentLikeV2(buildHeaders("/c3/quvav/nirvx-mrggpho-xpu", params), plazaId, commentId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> reportPlaza(int uid, int reportType, String remarks, int plazaId) {
        // The signed keys differ from the argument names: uid goes under pid and reportType under
        // content. postPlazaReport receives the raw arguments in their own order, so map and
        // arguments must be kept in step by hand.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", uid);
        params.put("content", reportType);
        params.put("remarks", remarks);
        params.put("plazaId", plazaId);
        HashMap<String, String> headers = buildHeaders("/c3/ipqrio/ivxwr-ipqrio", params);
        return instance.getApiService().postPlazaReport(headers, uid, reportType, remarks, plazaId)
                .map(result -> checkPlazaReportResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> reportUser(int pid, int content, String remarks, String imgList) {
        // remarks and imgList are left out of both the signature and the body when
        // TextUtils.isEmpty is true for them, that is, when they are null or "". The same map is
        // the body.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        params.put("content", content);
        if (!TextUtils.isEmpty(remarks)) {
            params.put("remarks", remarks);
        }
        if (!TextUtils.isEmpty(imgList)) {
            params.put("imgList", imgList);
        }
        HashMap<String, String> headers = buildHeaders("/c3/ipqrio/kzpi-ipqrio", params);
        return instance.getApiService().postReport(headers, params)
                .map(result -> checkReportResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<String>> fetchReportList(int type) {
        // Unlike the other parsers, parseReportList reads a ReportList and builds its
        // ForestException from ret and msg. getApiService() is called on this object.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        return getApiService().getReportList(buildHeaders("/c3/ipqrio/ipqrio-uwzo", params), type)
                .map(list -> parseReportList(list))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> fetchFavoriteList(TreeMap<String, Object> params) {
        // The caller's map is signed and sent as is. If it contains loginCityName, buildHeaders
        // overwrites that entry in the caller's map with the current cityName.
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/qknuwzt", params);
        return instance.getApiService().postFavoriteList(headers, params)
                .map(result -> parseFavorite(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DynamicTalkBean> fetchDynamicTalk(TreeMap<String, Object> params) {
        // Shares its path with fetchCheckPublish. Each calls its own endpoint method and parser.
        HashMap<String, String> headers = buildHeaders("/c3/quvav/kzpi-xfhvgwm", params);
        return instance.getApiService().postDynamicTalk(headers, params)
                .map(result -> parseDynamicTalk(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GlobalBean.ShareConfigBean> fetchShareConfig(TreeMap<String, Object> params) {
        // The caller's map is signed and sent. The reply's data is cast straight to
        // ShareConfigBean. fetchShareConfig2 reads it from a GlobalBean instead.
        HashMap<String, String> headers = buildHeaders("/c3/vmowcwof/ztvip-rcpicwpb", params);
        return instance.getApiService().getShareConfig(headers, params)
                .map(result -> parseShareConfig(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GlobalBean.ShareConfigBean> fetchShareConfig2(TreeMap<String, Object> params) {
        // Same path as fetchInviteConfig but another endpoint method. parseUserShareConfig unwraps
        // getShareConfig() from a GlobalBean.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/ztvip-mrhjwd", params);
        return instance.getApiService().getUserShareConfig(headers, params)
                .map(result -> parseUserShareConfig(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> bindInviteCode(String inviteCode) {
        // requireAuth is true. The signed key is inviteCode, and the endpoint receives the String
        // alone.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("inviteCode", inviteCode);
        HashMap<String, String> headers = buildHeadersFull("/c3/kzpi/cpiwjf-jipp-mrxp", params, true, true);
        return instance.getApiService().postBindInviteCode(headers, inviteCode)
                .map(result -> checkBindInviteCode(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> searchCity(String city) {
        // city is signed as searchCity, and the map is the body. The reply is read as a
        // FavoriteBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("searchCity", city);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/dpo-urmvowrh-zpvimt-qrbpi", params);
        return getApiService().postSearchCity(headers, params)
                .map(result -> parseSearchCity(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AppointmentRespondBean> fetchAppointmentList(int page, int gender, String cityName, int order, int listType) {
        // The cityName parameter hides the static field. The caller's value goes out as
        // meetCityName, and listType is signed as ltype. The endpoint receives the raw arguments
        // in its own order.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("gender", gender);
        params.put("meetCityName", cityName);
        params.put("order", order);
        params.put("ltype", listType);
        HashMap<String, String> headers = buildHeaders("/c3/quvav/quvav-uwzo", params);
        return getApiService().getAppointmentList(headers, page, gender, cityName, order, listType)
                .map(result -> parseAppointmentRespond(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VerifyProgressBean> fetchVerifyProgress() {
        // An empty map is signed and no body is passed. The static cityName is not involved.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/vkotphowmvop/cpiwjf-qirdipzz", params);
        return instance.getApiService().getVerifyProgress(headers)
                .map(result -> parseVerifyProgress(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthenticateCallbackBean> submitAuthenticate(TreeMap<String, Object> params) {
        // Signs a copy of the caller's map, so buildHeaders' loginCityName rewrite touches only
        // the copy. The body is the caller's original map.
        TreeMap<String, Object> signParams = new TreeMap<>(String::compareTo);
        signParams.putAll(params);
        return instance.getApiService().postAuthenticateCallback(buildHeaders("/c3/vkotphowmvop/cpiwjf-mvuunvml", signParams), params)
                .map(result -> parseAuthenticateCallback(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> fetchBigTypeList(int bigType, int type) {
        // The reply is returned whole after the ret check, not unwrapped.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("bigType", bigType);
        params.put("type", type);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl/vbvix", params);
        return getApiService().getBigTypeList(headers, bigType, type)
                .map(result -> parseBigTypeResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<String>> fetchGenderTags(int gender) {
        // The data is cast to a raw List. Element types are not checked at this point.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("gender", gender);
        return instance.getApiService().getGenderList(buildHeaders("/c3/kzpi/zfzopg-uvnpu", params), gender)
                .map(result -> parseGenderList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserInfo> fetchNearbyUser(TreeMap<String, Object> params) {
        // Writes longitude, latitude and loginCityName into the caller's map before signing, so
        // the caller sees those entries afterwards. requireAuth is true. parseRegisterUser stores
        // the user and YunInfo, or returns an empty UserInfo when the reply has no user.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("loginCityName", cityName);
        HashMap<String, String> headers = buildHeadersFull("/c3/kzpi/mrgqupop", params, true, true);
        return getApiService().getNearbyUsers(headers, params)
                .map(result -> parseRegisterUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthenticateInfo> fetchAuthenticateInfo() {
        // Null params: signed as the path followed by "&".
        HashMap<String, String> headers = buildHeaders("/c3/vkotphowmvop/vkotphowmvop-xpovwuz", null);
        return instance.getApiService().getAuthenticateInfo(headers)
                .map(result -> parseAuthenticateInfo(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> updateMsgStatus(int msgId, int type, int status, String images) {
        // images is signed as img. The reply is returned without a ret check or parse, so callers
        // must test ret.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("msgId", msgId);
        params.put("type", type);
        params.put("status", status);
        params.put("img", images);
        HashMap<String, String> headers = buildHeaders("/c3/gzd/mtvhdp", params);
        return instance.getApiService().updateMessageStatus(headers, msgId, type, status, images)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * tab 1, 2 and 3 select the three tab endpoints. Any other value falls through to the default
     * list.
     */
    public Observable<PlayListBean> fetchPlayList(int page, int tab) {
        // The static cityName goes under cityName. The same map is both signed and sent to
        // whichever of the four endpoints is chosen, and each branch signs its own path.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("cityName", cityName);
        return (tab != 1
                ? tab != 2
                ? tab != 3 ? instance.getApiService().getPlayListDefault(buildHeaders("/c3/ovzl-dvgpz/qknuwm-uwzo", params), params)
                : instance.getApiService().getPlayListByThirdTab(buildHeaders("/c3/ovzl-dvgpz/ipmpwcp-uwzo", params), params)
                : instance.getApiService().getPlayListBySecondTab(buildHeaders("/c3/ovzl-dvgpz/qknuwzt-uwzo", params), params)
                : instance.getApiService().getPlayListByFirstTab(buildHeaders("/c3/ovzl-dvgpz/yrwh-uwzo", params), params))
                .map(result -> parsePlayList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlazaPopupConfigBean> fetchPlazaPopupConfig() {
        // An empty map is signed and no body is sent.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/quvav/dpo-qrqkq-mrhjwd", params);
        return instance.getApiService().getPlazaPopupConfig(headers)
                .map(result -> parsePlazaPopupConfig(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> logoffAccount() {
        // page is the empty String rather than null, so the key stays in the signature, signing as
        // "&page=". The endpoint receives the same "".
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", "");
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vmmrkho-urd-rko", params);
        return instance.getApiService().logoffAccount(headers, "")
                .map(result -> parseLogoffAccount(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckVipDiscountStatusBean> fetchVipDiscountStatus() {
        // content is "" both in the signature and as the argument. A null there would drop the key
        // from the signature.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", "");
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/mtpml-cwq-xwzmrkho-zovokz", params);
        return instance.getApiService().getVipDiscountStatus(headers, "")
                .map(result -> parseVipDiscount(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublishBean> publishDynamic(String content, String img, String video, int commentStatus, int genderStatus, String topic) {
        // version is fixed at 1. A null img, video or topic is skipped by buildSignature while its
        // key stays in the body map.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", content);
        params.put("img", img);
        params.put("commentStatus", commentStatus);
        params.put("genderStatus", genderStatus);
        params.put("version", 1);
        params.put("video", video);
        params.put("topic", topic);
        HashMap<String, String> headers = buildHeaders("/c3/quvav/xfhvgwm", params);
        return instance.getApiService().postDynamic(headers, params)
                .map(result -> parsePublish(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> submitGoddessVerify(String name) {
        // Signs an empty map and sends it as the body. checkApplyStatus passes the reply through
        // when ret is 0.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vqquf-drxxpzz", params);
        return instance.getApiService().getApplyStatus(headers, params)
                .map(result -> checkApplyStatus(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> closeTeenagersMode(TreeMap<String, Object> params) {
        // The caller's map is both signed and sent. checkRecordMapResult returns the reply
        // unchanged when ret is 0.
        HashMap<String, String> headers = buildHeaders("/c3/opphvdpiz/ipuwpcp", params);
        return instance.getApiService().postRecordMap(headers, params)
                .map(result -> checkRecordMapResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> claimTaskAward(String taskId) {
        // taskId is a String here, unlike the int taskId of fetchTaskStatus and sendInvite. The
        // reply is read as a FavoriteBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgp/vbvix", params);
        return instance.getApiService().getTaskType(headers, taskId)
                .map(result -> parseTaskType(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlayListBean.ListBean> fetchTaskDetail(String taskId, int status) {
        // status is signed under getUser, while getTaskDetail receives taskId and status as
        // arguments.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        params.put("getUser", status);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/xpovwu", params);
        return instance.getApiService().getTaskDetail(headers, taskId, status)
                .map(result -> parseListItem(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> fetchTaskStatus(int taskId) {
        // The map itself is the body. parseTaskStatus reads a FavoriteBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/mtpml-yrwh", params);
        return instance.getApiService().getTaskStatus(headers, params)
                .map(result -> parseTaskStatus(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckPublishBean> fetchCheckPublish(int type) {
        // content is "" in both the signature and the argument. The path is the same as
        // fetchDynamicTalk's.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", "");
        HashMap<String, String> headers = buildHeaders("/c3/quvav/kzpi-xfhvgwm", params);
        return instance.getApiService().getCheckPublish(headers, "")
                .map(result -> parseCheckPublish(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApkVersionBean> fetchApkVersion() {
        // Null params: the signature base is the path plus "&".
        HashMap<String, String> headers = buildHeaders("/c3/cpizwrh/mtpml-cpizwrh", null);
        return instance.getApiService().getApkVersion(headers)
                .map(result -> parseApkVersion(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void reportCitySwitch() {
        // Fire-and-forget: the method returns nothing, ignores a successful reply and passes
        // errors to an ApiCallback labelled with the path. The subscription is not kept, so
        // callers cannot cancel it.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/kzp-urmvowrh-zpvimt-qrbpi", params);
        getApiService().postSearchCityState(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/trgp/kzp-urmvowrh-zpvimt-qrbpi"));
    }

    public void updateLoginCityGender(int gender) {
        // The static cityName is signed as login_city and read again for the argument. Both reads
        // see the same value unless another thread changes the field in between. Fire-and-forget
        // like reportCitySwitch.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("login_city", cityName);
        params.put("gender", gender);
        HashMap<String, String> headers = buildHeaders("/c3/xpuvf/vmmrgqvhf-mtvo", params);
        instance.getApiService().postLoginCityGender(headers, cityName, gender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/xpuvf/vmmrgqvhf-mtvo"));
    }

    public Observable<PublishConfigBean> fetchPublishConfig() {
        // An empty map is signed and no body is passed.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/qknuwzt-mrhjwd", params);
        return instance.getApiService().getPublishConfig(headers)
                .map(result -> parsePublishConfig(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> sendInvite(String uid, int taskId) {
        // uid is a String and taskId an int. The map itself is the body.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("taskId", taskId);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/whcwop", params);
        return instance.getApiService().getTaskUser(headers, params)
                .map(result -> parseTaskUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlayListBean.ListBean.TaskInfoBean> fetchTaskInfo(TreeMap<String, Object> params) {
        // The caller's map is signed and sent as is.
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/pxwo", params);
        return instance.getApiService().getTaskInfo(headers, params)
                .map(result -> parseTaskInfo(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShareRewardBean> fetchShareReward() {
        // Null params; the reply is cast to ShareRewardBean.
        HashMap<String, String> headers = buildHeaders("/c3/vmowcwof/ztvip-be-zkmmpzz", null);
        return instance.getApiService().getShareReward(headers)
                .map(result -> parseShareReward(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type and fire are sent only when they are 0 or 1. Any other value leaves that key out of
     * both the signature and the body.
     */
    public Observable<ResultObject> setPhotoType(int photoId, int type, int fire) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", photoId);
        if (type == 0 || type == 1) {
            params.put("type", type);
        }
        if (fire == 0 || fire == 1) {
            params.put("fire", fire);
        }
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/qtror-zpo", params);
        // doOnNext throws ForestException on a non-zero ret. Otherwise the reply passes through
        // unchanged.
        return instance.getApiService().postPidSettings(headers, params)
                .doOnNext(result -> checkPidSettings(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> fetchPlazaType(int plazaId, int type) {
        // Both keys are signed. The reply is returned without a ret check.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("type", type);
        HashMap<String, String> headers = buildHeaders("/c3/quvav/mrggpho-zpo", params);
        return instance.getApiService().postPlazaType(headers, plazaId, type)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Wallet> fetchWalletInfo() {
        // This and the other Wallet calls (fetchWalletSummary, fetchCoinWallet,
        // fetchWalletBalance, fetchWallet) hit different endpoints but all parse the data as
        // Wallet after the ret check.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/bwotxivb-qvdp", params);
        return instance.getApiService().getWalletDetail(headers)
                .map(result -> parseWalletDetail(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UpdataDataBean> getUpdateData() {
        // support is the String "10" in both the signature and the argument. Since values are
        // appended by toString, the int 10 would sign the same. parseUpdataData also rewrites the
        // share flags in PrefsStore.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("support", String.valueOf(10));
        HashMap<String, String> headers = buildHeaders("/c3/durnvu/qrq-kq", params);
        return instance.getApiService().getUpdataData(headers, String.valueOf(10))
                .map(result -> parseUpdataData(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GlobalTabBean> getGlobalTab() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // An empty map is signed and no body is passed.
        return instance.getApiService().getGlobalTab(buildHeaders("/c3/durnvu/ovn", params))
                .map(result -> parseGlobalTab(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TaskListBean> fetchTaskList() {
        // Called through this object's getApiService(), not the static instance.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl/uwzo", params);
        return getApiService().getTaskList(headers)
                .map(result -> parseTaskList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlayRecommendUserBean> fetchRecommendUsers(String publicStatus, String cityName) {
        // The cityName parameter, not the static field, is signed and sent. The map itself is the
        // body.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("publicStatus", publicStatus);
        params.put("cityName", cityName);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/ipmrggphx-kzpi", params);
        return instance.getApiService().getPlayRecommendUsers(headers, params)
                .map(result -> parseRecommendUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> applyInvitationCode(TreeMap<String, Object> params) {
        // The caller's map is signed and sent. The data is returned untyped.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vqquf-jipp-mrxp", params);
        return instance.getApiService().postApplyFreeCode(headers, params)
                .map(result -> parseApplyFreeCode(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Wallet> fetchWalletSummary() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/whmrgp-rcpicwpb", params);
        return instance.getApiService().getWalletSummary(headers)
                .map(result -> parseWalletSummary(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CoinBillBean> fetchCoinBill(int page) {
        // page is signed and also passed on its own.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/mrwh-nwuu", params);
        return instance.getApiService().getCoinBill(headers, page)
                .map(result -> parseCoinBill(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Wallet> fetchCoinWallet() {
        // An empty map is signed and no body is passed.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getCoinWallet(buildHeaders("/c3/kzpi/mrwh-nvuvhmp", params))
                .map(result -> parseCoinWallet(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayWaySwitchBean> fetchPayWaySwitch() {
        // An empty map is signed. The reply is cast to PayWaySwitchBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/qvfgpho/qvf-bvf-zbwomt", params);
        return instance.getApiService().getPayWaySwitch(headers)
                .map(result -> parsePayWaySwitch(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Wallet> fetchWalletBalance() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/bvuupo-gvh", params);
        return instance.getApiService().getWallet(headers)
                .map(result -> parseWalletBalance(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void loadConfig() {
        // Fire-and-forget: the reply is discarded, and nothing from it is stored here. Errors go
        // to an ApiCallback labelled with the path.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vxx-ztvip-hkg", params);
        getApiService().postVipCheck(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/kzpi/vxx-ztvip-hkg"));
    }

    public Observable<MemberPrice> fetchMemberPrice() {
        // Null params; the reply is cast to MemberPrice.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/gpgnpi-mphopi", null);
        return instance.getApiService().getMemberPrice(headers)
                .map(result -> parseMemberPrice(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserBalanceBean> fetchUserBalance() {
        // observeOn comes before map, so parseUserBalance already runs on the main thread. The
        // second observeOn keeps the result there.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/nvuvhmp", params);
        return instance.getApiService().getUserBalance(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> parseUserBalance(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> convertCashToCoin() {
        // An empty map is signed and no body is passed. The reply is read as a FavoriteBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().postCashToCoin(buildHeaders("/c3/kzpi/nvuvhmp-zbwomt-mrwh", params))
                .map(result -> parseCashToCoin(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlayListBean.ListBean> submitTask(int taskId, String content, int duration) {
        // content is signed as works and duration as duration. The same map is the body.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        params.put("works", content);
        params.put("duration", duration);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/mrggwo-brilz", params);
        return instance.getApiService().postSubmitTask(headers, params)
                .map(result -> parseSubmitTask(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> fetchTaskClose(String taskId) {
        // taskId is a String here. checkTaskClose returns the reply when ret is 0.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgpz/otvhlz", params);
        return instance.getApiService().postTaskClose(headers, params)
                .map(result -> checkTaskClose(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Wallet> fetchWallet() {
        // An empty map is signed and the data is read as Wallet.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/bvuupo", params);
        return instance.getApiService().getWalletBase(headers)
                .map(result -> parseWallet(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<AppointmentInfo>> fetchOnlineList(int page, int uid, int type) {
        // The reply is a ResultArray, and parseAppointmentList returns its data list after the ret
        // check.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("uid", uid);
        params.put("type", type);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/quvav-vuu-uwzo", params);
        return getApiService().getAppointments(headers, page, uid, type)
                .map(array -> parseAppointmentList(array))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AppointmentInfo> fetchAppointment(int plazaId, int variant) {
        // variant 0 selects the first detail endpoint and any other value selects V2, each signed
        // with its own path.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (variant == 0 ? getApiService().getPlazaDetail(buildHeaders("/c3/quvav/xpovwu", params), plazaId)
                : getApiService().getPlazaDetailV2(buildHeaders("/c3/quvav/nirvx-xpovwu", params), plazaId))
                .map(result -> parseAppointmentInfo(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ApplyListResponseBean>> fetchApplyList(int plazaId) {
        // The reply is a ResultArray, read as a list of ApplyListResponseBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return getApiService().getApplyList(buildHeaders("/c3/quvav/vqquf-uwzo", params), plazaId)
                .map(array -> parseApplyList(array))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> updatePrivacySettings(int privacyStatus, int money, int locationStatus, int accountStatus, int videoVerifyStatus, int goddessVideoMoney) {
        // Out-of-range codes are dropped instead of sent. Example: (2, 50, 5, 1, 0, 0) sends
        // privacyStatus=2, money=50, accountStatus=1, videoVerifyStatus=0 and goddessVideoMoney=0,
        // while locationStatus 5 is left out. money is only sent with privacyStatus 2, and
        // goddessVideoMoney is always sent.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if ((privacyStatus == 1 || privacyStatus == 2 || privacyStatus == 3) || privacyStatus == 4) {
            params.put("privacyStatus", privacyStatus);
            if (privacyStatus == 2) {
                params.put("money", money);
            }
        }
        if (locationStatus == 0 || locationStatus == 1) {
            params.put("locationStatus", locationStatus);
        }
        if (accountStatus == 0 || accountStatus == 1) {
            params.put("accountStatus", accountStatus);
        }
        if (videoVerifyStatus == 0 || videoVerifyStatus == 1) {
            params.put("videoVerifyStatus", videoVerifyStatus);
        }
        params.put("goddessVideoMoney", goddessVideoMoney);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/qiwcvmf", params);
        return getApiService().postPrivacy(headers, params)
                .doOnNext(result -> checkPrivacyResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UsersBean> getHelloUsers() {
        // The first observeOn moves parseUsers onto the main thread, since map runs after it.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/dpo-mtvo-kzpiz", params);
        return instance.getApiService().getUsers(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> parseUsers(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UserInfo>> fetchBlacklist() {
        // Null params; the ResultArray data is returned as a UserInfo list.
        return getApiService().getUserList(buildHeaders("/c3/kzpi/nuvml-uwzo", null))
                .map(array -> parseUserList(array))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> removeBlacklist(int uid) {
        // doOnNext throws ForestException on a non-zero ret and otherwise passes the reply
        // through.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().removeUser(buildHeaders("/c3/kzpi/nuvml-xpu", params), uid)
                .doOnNext(result -> checkRemoveUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> recoverBurnedPhotos() {
        // Null params. Calls getAccountInfo, and checkAccountInfo only tests ret.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/mupvi-jwip-urrl", null);
        return getApiService().getAccountInfo(headers)
                .doOnNext(result -> checkAccountInfo(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> fetchSubscribe(String content) {
        // content itself is never sent. Only subscribe "1" is added, and only when content is
        // non-empty. With empty content the map is empty and signs as the path plus "&".
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (!TextUtils.isEmpty(content)) {
            params.put("subscribe", "1");
        }
        HashMap<String, String> headers = buildHeaders("/c3/vkotphowmvop/mrggwo-cpiwjf", params);
        return instance.getApiService().postSubscribe(headers, params)
                .map(result -> checkSubscribeResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> postPhotoMap(TreeMap<String, Object> params) {
        // The caller's map is signed and sent. checkPhotoMapResult returns the reply on ret 0.
        HashMap<String, String> headers = buildHeaders("/c3/opphvdpiz/zpoowhd", params);
        return instance.getApiService().postPhotoMap(headers, params)
                .map(result -> checkPhotoMapResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> savePhotoSort(String sort) {
        // sort is signed and passed on its own as the endpoint's argument.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("sort", sort);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/qtror-zrio", params);
        return instance.getApiService().postSortedList(headers, sort)
                .doOnNext(result -> checkSortResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void postNptvLog(TreeMap<String, Object> params) {
        // needLocation is false, so the longitude and latitude headers come from the caller's
        // params, which must hold them as Strings. Fire-and-forget: errors go to ApiCallback.
        HashMap<String, String> headers = buildHeadersNoTime("/c3/nptvcwri/nptvcwri", params, false);
        instance.getApiService().postEventLog(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/nptvcwri/nptvcwri"));
    }

    public void postLogs(TreeMap<String, Object> params) {
        // Uses buildHeaders, so the location headers come from the static fields. Fire-and-forget.
        HashMap<String, String> headers = buildHeaders("/c3/wg/vqq-mvuunvml", params);
        instance.getApiService().postCallbackLog(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/wg/vqq-mvuunvml"));
    }

    public void postNptvLogs(TreeMap<String, Object> params) {
        // Same header rules as postNptvLog.
        HashMap<String, String> headers = buildHeadersNoTime("/c3/nptvcwri/nptvcwri-zvf-tpuur", params, false);
        instance.getApiService().postEventDetailLog(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/nptvcwri/nptvcwri-zvf-tpuur"));
    }

    public void uploadDeviceInfo(TreeMap<String, Object> params) {
        // Plain buildHeaders with the caller's map as body. Fire-and-forget.
        HashMap<String, String> headers = buildHeaders("/c3/nptvcwri/iwzl-xpcwmp", params);
        instance.getApiService().postEventInfo(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/nptvcwri/iwzl-xpcwmp"));
    }

    public Observable<ResultObject> updateStatus(int type, int status) {
        // Both keys are signed. doOnNext throws ForestException on a non-zero ret.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("status", status);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/qkzt-zpo", params);
        return instance.getApiService().postUpdateStatus(headers, type, status)
                .doOnNext(result -> checkUpdateStatus(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<SystemMessageAttachment>> fetchSystemMessages(int type, int page) {
        // The reply is a ResultArray, and its data is returned as a SystemMessageAttachment list.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("page", page);
        HashMap<String, String> headers = buildHeaders("/c3/gzd/uwzo", params);
        return instance.getApiService().getSystemMessages(headers, type, page)
                .map(array -> parseSystemMessages(array))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<PushBean>> fetchPushList() {
        // Null params; ResultArray data is returned after the ret check.
        return instance.getApiService().getPushList(buildHeaders("/c3/kzpi/qkzt-uwzo", null))
                .map(array -> parsePushList(array))
                .observeOn(AndroidSchedulers.mainThread());
    }

    // type -4 sends the selected city together with its coordinates
    public Observable<DetailBean> fetchDetail(int uid, int status) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        String lat = "0";
        String lon = "0";
        String state;
        // For status -4, the coordinates come from CityFragment.selectedCity only when
        // CityFragment.locationState equals "1", and otherwise both stay "0". meetCity then
        // carries locationState itself, which must be non-null because equals is called on it.
        if (status == -4) {
            if (CityFragment.locationState.equals("1")) {
                lat = CityFragment.selectedCity.getLatitude();
                lon = CityFragment.selectedCity.getLongitude();
            }
            state = CityFragment.locationState;
        } else {
            state = lat;
        }
        params.put("meetCity", state);
        params.put("latitude", lat);
        params.put("longitude", lon);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/xpovwu", params);
        // The map is the body. uid, meetCity, latitude and longitude are all signed.
        return getApiService().getMeetDetail(headers, params)
                .map(result -> parseMeetDetail(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VisitorBean> fetchVisitors(int page, int pageSize) {
        // page and pageSize are signed and passed separately.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("pageSize", pageSize);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/cwzwori-uwzo", params);
        return instance.getApiService().getVisitors(headers, page, pageSize)
                .map(result -> parseVisitor(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> fetchFavoriteUid(int uid) {
        // The reply is read as a FavoriteBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/jvcriwop", params);
        return getApiService().getFavoriteUid(headers, uid)
                .map(result -> parseFavoriteUid(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CityForestListBean>> fetchFavoriteList() {
        // This overload takes no map. It lists CityForestListBean items from a ResultArray and is
        // unrelated to fetchFavoriteList(TreeMap).
        return getApiService().getFavoriteUserList(buildHeaders("/c3/kzpi/jvcriwop-uwzo", null))
                .map(array -> parseFavoriteUserList(array))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> checkImei(String imei) {
        // timeout before doOnNext: no reply within 1500 ms ends the stream with a
        // TimeoutException. A non-zero ret ends it with ForestException.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("imei", imei);
        HashMap<String, String> headers = buildHeaders("/c3/durnvu/vmowcp", params);
        return instance.getApiService().postCheckImei(headers, imei)
                .timeout(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(result -> checkImeiResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailBean> fetchUserDetail(long uid, int status) {
        // uid is a long, signed by its decimal text. The 1.5 s timeout applies before parsing.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", status);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/xpovwu-cwq-urrl", params);
        return getApiService().getUserDetail(headers, uid, status)
                .timeout(1500L, TimeUnit.MILLISECONDS)
                .map(result -> parseUserDetail(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailBean> fetchDetailByUid(long uid) {
        // Only uid is signed.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().getUserDetailByUid(buildHeaders("/c3/trgp/mtvo-xpovwu", params), uid)
                .map(result -> parseUserDetailByUid(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailBean> fetchDetail() {
        // An empty map is signed and no body is passed.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return getApiService().getDetail(buildHeaders("/c3/trgp/zpuj-xpovwu", params))
                .map(result -> parseDetail(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> fetchFavoriteByUid(int uid) {
        // Same shape as fetchFavoriteUid but on another path.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/jvcriwop-xpu", params);
        return getApiService().getFavoriteByUid(headers, uid)
                .map(result -> parseFavoriteByUid(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserCenter> fetchUserCenter() {
        // parseUserCenter also saves the user, the photos and GuestState.isSubscribed.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/mphopi", null);
        return getApiService().getUserCenter(headers)
                .map(result -> parseUserCenter(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> deletePid(int pid) {
        // On ret 0, doOnNext removes pid from UserManager before the reply reaches the main
        // thread. On a non-zero ret nothing is removed and the stream ends with ForestException.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/qtror-xpu", params);
        return instance.getApiService().deletePidItem(headers, pid)
                .doOnNext(result -> updateUserState(pid, result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> fetchPlazaInfo(int plazaId) {
        // checkPlazaInfo returns the whole reply on ret 0.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        HashMap<String, String> headers = buildHeaders("/c3/quvav/xpu", params);
        return getApiService().getPlazaInfo(headers, plazaId)
                .map(result -> checkPlazaInfo(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FavoriteBean> fetchFavoriteTask(String taskId) {
        // The map itself is the body. taskId is a String.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        HashMap<String, String> headers = buildHeaders("/c3/ovzl-dvgp/divho", params);
        return instance.getApiService().getTaskFavorite(headers, params)
                .map(result -> parseFavoriteTask(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailBean> fetchOrderDetail(long uid, int status, String orderId) {
        // uid, status (signed as type) and orderId are signed. Nothing arrives within 1500 ms
        // means a TimeoutException.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", status);
        params.put("orderId", orderId);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/xpovwu-qvf-urrl", params);
        return getApiService().getOrderDetail(headers, uid, status, orderId)
                .timeout(1500L, TimeUnit.MILLISECONDS)
                .map(result -> parseOrderDetail(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> bindAccount(String content, String name, String card) {
        // content is signed as account, name as accountName and card as idCard. The endpoint
        // receives the three arguments.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("account", content);
        params.put("accountName", name);
        params.put("idCard", card);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vuwqvf-vmmrkho", params);
        return instance.getApiService().submitAccountInfo(headers, content, name, card)
                .doOnNext(result -> checkBindAccount(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void updateBlockUser(long uid, int status) {
        // Fire-and-forget; status is signed as type. Errors go to ApiCallback.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", status);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/zpo-xpuvf-mtvo-owqz", params);
        getApiService().updateBlockUser(headers, uid, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/kzpi/zpo-xpuvf-mtvo-owqz"));
    }

    public Observable<ResultObject> reportError(int type, String status, TreeMap<String, Object> error) {
        // error is a nested TreeMap, so the signature appends its toString, for example "{code=1,
        // msg=x}", with its keys in sorted order. status is signed as request_url.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("request_url", status);
        params.put("error", error);
        HashMap<String, String> headers = buildHeaders("/c3/nptvcwri/urd", params);
        return instance.getApiService().postReportError(headers, params)
                .map(result -> checkReportError(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckPopupBean> fetchPopupCheck() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // The Integer 1 signed for type and isCheck matches the literal 1, 1 passed to
        // getPopupCheck. The first observeOn makes parseCheckPopup run on the main thread.
        Integer enabled = 1;
        params.put("type", enabled);
        params.put("isCheck", enabled);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/oiwddpi-qrqkq", params);
        return instance.getApiService().getPopupCheck(headers, 1, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> parseCheckPopup(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckPopupsBean> fetchVisitorPopups(long buid) {
        // getFee is fixed at 1 in both the signature and the argument.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("buid", buid);
        params.put("getFee", 1);
        return instance.getApiService().getUserFee(buildHeaders("/c3/kzpi/dpo-mtvo-owgpz", params), buid, 1)
                .map(result -> parseCheckPopups(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UploadRealPhotoBean> uploadRealPhoto(String content) {
        // content is signed and passed alone.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", content);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/kqurvx-ipvu-qtror", params);
        return instance.getApiService().postRealPhoto(headers, content)
                .map(result -> parseUploadRealPhoto(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthFaceidBean> fetchFaceIdentify(String token, int mode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", mode);
        HashMap<String, String> headers = buildHeaders("/c3/vkotphowmvop/dpo-vkot-jvmpwx", params);
        // The supplied token replaces the stored one in Authorization after signing. Authorization
        // is not part of the signature, so sign still holds. The stored token is left unchanged.
        headers.put("Authorization", "token " + token);
        return getApiService().getAuthFaceid(headers, mode)
                .map(result -> parseAuthFaceidWithToken(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthFaceidBean> fetchFaceidByType(int mode) {
        // Same endpoint as fetchFaceIdentify, but with the stored token in Authorization.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", mode);
        return getApiService().getAuthFaceid(buildHeaders("/c3/vkotphowmvop/dpo-vkot-jvmpwx", params), mode)
                .map(result -> parseAuthFaceid(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> setAutoReply(TreeMap<String, Object> params) {
        // The caller's map is signed and sent. checkSetAutoReply returns the reply on ret 0.
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/zpo-vkor-ipquf", params);
        return instance.getApiService().postAutoReply(headers, params)
                .map(result -> checkSetAutoReply(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AutoReply.DetailBean> fetchAutoReply() {
        // Null params. parseAutoReplyDetail returns only getDetail() of the AutoReply data.
        return instance.getApiService().getAutoReply(buildHeaders("/c3/kzpi/dpo-vkor-ipquf", null))
                .map(result -> parseAutoReplyDetail(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ReceiveFreeCodeBean> fetchInviteCodeReceive() {
        // inviteCode is "" in both the signature and the argument.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("inviteCode", "");
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/ipmpwcp-jipp-mrxp", params);
        return instance.getApiService().getInviteCodeReceive(headers, "")
                .map(result -> parseReceiveFreeCode(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShareProfitListBean> fetchShareProfit(int page) {
        // page is signed and passed on its own.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        HashMap<String, String> headers = buildHeaders("/c3/ztvip/ztvip-qirjwo-uwzo", params);
        return instance.getApiService().getShareProfitList(headers, page)
                .map(result -> parseShareProfit(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ShareListBean>> fetchShareList(int page) {
        // The data is cast to a raw List of ShareListBean, without an element check.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getApiService().getShareList(buildHeaders("/c3/ztvip/ztvip-uwzo", params), page)
                .map(result -> parseShareList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> uploadPhotoImg(int uid, String imageUrl) {
        // imageUrl is signed as img. doOnNext throws ForestException on a non-zero ret.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("img", imageUrl);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/xpovwu-vqquf", params);
        return getApiService().postUploadPhoto(headers, uid, imageUrl)
                .doOnNext(result -> checkUploadPhoto(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RegisterBean> registerAccount(String avatar, String blurAvatar, String age, String nickname, String profession, String meetCity, String weixin, String qq, String height, String weight, String signature, String tag, String avatarRequestId, String blurAvatarRequestId, String backgroundImage, String shape, String character, String meetScene) {
        // Builds the parameter map with buildUserParams and hands it to registerWithMap.
        return registerWithMap(buildUserParams(avatar, blurAvatar, age, nickname, profession, meetCity, weixin, qq, height, weight, signature, tag, avatarRequestId, blurAvatarRequestId, backgroundImage, shape, character, meetScene));
    }

    public Observable<RegisterBean> registerWithMap(TreeMap<String, Object> params) {
        // Same path as updateProfile and uploadVoice. parseRegister saves the user and throws
        // unless ret is 0 and userInfo is present.
        return getApiService().postRegister(buildHeaders("/c3/kzpi/kqxvop", params), params)
                .map(result -> parseRegister(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * avatar, blurAvatar, age, nickname, signature and tag are always put, even when null, and
     * buildSignature then leaves null ones out of the signature. The other fields are put only
     * when non-null. longitude and latitude are fixed "0". loginCityName is later reset to the
     * current cityName by buildHeaders.
     */
    public final TreeMap<String, Object> buildUserParams(String avatar, String blurAvatar, String age, String nickname, String profession, String meetCity, String weixin, String qq, String height, String weight, String signature, String tag, String avatarRequestId, String blurAvatarRequestId, String backgroundImage, String shape, String character, String meetScene) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("avatar", avatar);
        params.put("blurAvatar", blurAvatar);
        params.put("age", age);
        params.put("nickname", nickname);
        if (profession != null) {
            params.put("profession", profession);
        }
        if (meetCity != null) {
            params.put("meetCity", meetCity);
        }
        if (weixin != null) {
            params.put("weixin", weixin);
        }
        if (qq != null) {
            params.put("qq", qq);
        }
        if (height != null) {
            params.put("height", height);
        }
        if (weight != null) {
            params.put("weight", weight);
        }
        params.put("signature", signature);
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("loginCityName", cityName);
        params.put("tag", tag);
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        if (backgroundImage != null) {
            params.put("backgroundImage", backgroundImage);
        }
        if (shape != null) {
            params.put("shape", shape);
        }
        if (character != null) {
            params.put("character", character);
        }
        if (meetScene != null) {
            params.put("meetScene", meetScene);
        }
        return params;
    }

    public Observable<UserInfo> updateProfile(String avatar, String blurAvatar, String avatarRequestId, String blurAvatarRequestId) {
        // All four avatar fields are always signed, and a null one is skipped in the signature.
        // parseAvatarUser reads the reply as a LoginBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("avatar", avatar);
        params.put("blurAvatar", blurAvatar);
        params.put("avatarRequestId", avatarRequestId);
        params.put("blurAvatarRequestId", blurAvatarRequestId);
        return getApiService().postAvatar(buildHeaders("/c3/kzpi/kqxvop", params), avatar, blurAvatar, avatarRequestId, blurAvatarRequestId)
                .map(result -> parseAvatarUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserInfo> uploadVoice(String voice, int duration) {
        // duration is signed as voice_duration. parseVoiceUser saves the returned user.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("voice", voice);
        params.put("voice_duration", duration);
        return getApiService().postVoice(buildHeaders("/c3/kzpi/kqxvop", params), voice, duration)
                .map(result -> parseVoiceUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Called by the login parsers when isRegister is 1. It sends the "__register" event through
     * MobclickAgent with userid as a String, then calls AnalyticsEvents.logRegisterAccount with
     * the same uid.
     */
    public final void verifyRegisterUid(long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", String.valueOf(uid));
        MobclickAgent.onEventObject(App.getInstance(), "__register", params);
        AnalyticsEvents.logRegisterAccount(uid);
    }

    public Observable<UserInfo> loginBySmsCode(String mobile, String smsCode, long uid) {
        // The uid argument is not sent. saveAccountUser uses it to look up the locally stored user
        // and set its account to mobile.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/nwhx-grnwup", params);
        return instance.getApiService().postSmsLogin(headers, mobile, smsCode)
                .map(result -> saveAccountUser(uid, mobile, result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void cancelBlock(long uid) {
        // Fire-and-forget; the map with uid is the body. Errors go to ApiCallback.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vkor-ipquf", params);
        instance.getApiService().postCancelBlock(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/kzpi/vkor-ipquf"));
    }

    public void fetchGlobalConfig() {
        HashMap<String, String> headers = buildHeaders("/c3/durnvu/whxpe", null);
        // parseGlobalConfig runs inside map, so its PrefsStore writes happen before the delay, and
        // a parse failure also triggers a retry. retry(2, ignoreError) resubscribes on any error
        // up to two times, three attempts in all. delay postpones only the emitted item by 3 s.
        getApiService().getGlobalConfig(headers)
                .map(result -> parseGlobalConfig(result))
                .retry(2L, error -> ignoreError(error))
                .delay(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/durnvu/whxpe"));
    }

    public void postUuid(String uuid) {
        // uuid is signed and passed on its own. Fire-and-forget.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uuid", uuid);
        HashMap<String, String> headers = buildHeaders("/c3/nptvcwri/vmowcvowrh", params);
        instance.getApiService().postUuid(headers, uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new ApiCallback("/c3/nptvcwri/vmowcvowrh"));
    }

    public ResultObject<OSSInfo> fetchOssInfo() throws IOException {
        // A blocking Retrofit call: execute() runs on the calling thread, so this must not run on
        // the main thread. IOException propagates. body() is null for an unsuccessful HTTP
        // response.
        return (ResultObject) getApiService().getOssInfoCall(buildHeaders("/c3/kzpi/rzz-dpozoz", null)).execute().body();
    }

    public Observable<Map<String, String>> fetchPeerMap() {
        // The data is cast to a raw Map, without checking key or value types.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/be-qkn-simrxp", params);
        return instance.getApiService().getPeerMap(headers)
                .map(result -> parseMap(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BannerListBean> fetchBanner() {
        // u is "" in both the signature and the argument.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("u", "");
        return instance.getApiService().getBannerList(buildHeaders("/c3/nvhhpi/uwzo", params), "")
                .map(result -> parseBannerList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PhotoInfo> fetchPhotoInfo(int uid, int photoId) {
        // parsePhotoInfo returns getPhotoInfo() from an ApplyPhotoBean.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("photoId", photoId);
        HashMap<String, String> headers = buildHeaders("/c3/trgp/vqquf-qtror", params);
        return getApiService().getPhotoInfo(headers, uid, photoId)
                .map(result -> parsePhotoInfo(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> unbindAccount() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/ipuwpcp-be-qkn", params);
        // passResult returns the reply as is, so a non-zero ret reaches the subscriber as a normal
        // item, not an error.
        return instance.getApiService().getExtraResult(headers)
                .map(result -> passResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<PhotoInfo>> addAlbumPhotos(String photosJson) {
        // photosJson is signed as content. parsePhotoList saves the returned photos with the false
        // flag.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", photosJson);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/vunkg", params);
        return instance.getApiService().postAlbumPhotos(headers, photosJson)
                .map(result -> parsePhotoList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> addBlacklist(int uid) {
        // doOnNext throws ForestException on a non-zero ret and otherwise passes the reply
        // through.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        HashMap<String, String> headers = buildHeaders("/c3/kzpi/nuvml", params);
        return getApiService().postBlacklist(headers, uid)
                .doOnNext(result -> checkBlacklist(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<String>> fetchUserTags(long uid) {
        // The data is cast to a raw List of Strings.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return instance.getApiService().getUserContentList(buildHeaders("/c3/kzpi/kzpi-vqqivwzp-uwzo", params), uid)
                .map(result -> parseUserContentList(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> submitUserContent(long uid, String content) {
        // The reply is returned without a ret check.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("content", content);
        return instance.getApiService().postUserContent(buildHeaders("/c3/kzpi/kzpi-vqqivwzp", params), uid, content)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> submitUserMsg(int uid, String content) {
        // checkContentToUser throws on a non-zero ret and returns the reply otherwise.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("content", content);
        return instance.getApiService().postContentToUser(buildHeaders("/c3/trgp/zphx-mrhovmo", params), uid, content)
                .map(result -> checkContentToUser(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> submitAmount(float amount) {
        // amount is a float, so the signed text comes from Float.toString: 10f signs as "10.0" and
        // 0.5f as "0.5".
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("amount", amount);
        return instance.getApiService().postAmount(buildHeaders("/c3/kzpi/zphuwhnw-bwotxivb", params), amount)
                .map(result -> checkAmountResult(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty or null faceSign is sent as the literal string "null", so the faceSign key is never
     * dropped from the signature.
     */
    public Observable<ResultObject> submitFaceVerify(String faceSign, int verifyStatus, String orderNo) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("faceSign", TextUtils.isEmpty(faceSign) ? "null" : faceSign);
        params.put("verifyStatus", verifyStatus);
        // A null orderNo is left out of the signature, since buildSignature skips null values,
        // unlike faceSign.
        params.put("orderNo", orderNo);
        HashMap<String, String> headers = buildHeaders("/c3/vkotphowmvop/rhpzpuj-mvuunvml", params);
        return getApiService().postFaceVerify(headers, params)
                .map(result -> checkFaceVerify(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultObject> submitFaceSign(String token, String faceSign, int verifyStatus, String orderNo) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("faceSign", TextUtils.isEmpty(faceSign) ? "null" : faceSign);
        params.put("verifyStatus", verifyStatus);
        params.put("orderNo", orderNo);
        HashMap<String, String> headers = buildHeaders("/c3/vkotphowmvop/rhpzpuj-mvuunvml", params);
        // Replaces the stored token after signing, as fetchFaceIdentify does. The first observeOn
        // puts checkFaceSign on the main thread.
        headers.put("Authorization", "token " + token);
        return getApiService().postFaceVerify(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> checkFaceSign(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseOrder> createOrder(RequestOrder order) {
        // Signs the six order fields and passes the same values as separate arguments.
        // createWxOrder adds appid, createVideoOrder adds videoId, and createAlipayOrder adds
        // ymdPayType on top of these.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("plazaId", order.getPlazaId());
        return instance.getApiService()
                .postCreateOrder(buildHeaders("/c3/qvfgpho/vuwqvf-rixpi", params), order.getType(), order.getKey(), order.getBuid(),
                        order.getPhotoId(), order.getAmount(), order.getPlazaId())
                .map(result -> parseCreateOrder(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseOrder> createWxOrder(RequestOrder order, String appId) {
        // appId is signed as appid and passed between amount and plazaId, in the endpoint's
        // argument order.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("appid", appId);
        params.put("plazaId", order.getPlazaId());
        return instance.getApiService()
                .postOrderWithAppId(buildHeaders("/c3/qvfgpho/be-rixpi", params), order.getType(), order.getKey(),
                        order.getBuid(), order.getPhotoId(), order.getAmount(), appId, order.getPlazaId())
                .map(result -> parseOrderWithAppId(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseOrder> createVideoOrder(RequestOrder order) {
        // videoId is signed in addition to the six order fields and passed last.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("plazaId", order.getPlazaId());
        params.put("videoId", order.getVideoId());
        return instance.getApiService()
                .postVideoOrder(buildHeaders("/c3/qvfgpho/zphuwh-mrwh-rixpi", params), order.getType(), order.getKey(),
                        order.getBuid(), order.getPhotoId(), order.getAmount(), order.getPlazaId(), order.getVideoId())
                .map(result -> parseVideoOrder(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseOrder> createPayOrderByType(int type, String key, String payType) {
        // Only type, key and payType are signed and sent.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("key", key);
        params.put("payType", payType);
        return instance.getApiService().postPayTypeOrder(buildHeaders("/c3/qvfgpho/bpn-rixpi", params), type, key, payType)
                .map(result -> parsePayTypeOrder(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WechatQcodeBean> fetchWechatQcodeFallback() {
        // Returns exactly what fetchWechatQcode returns.
        return fetchWechatQcode();
    }

    public Observable<CityForestObjectBean> searchUsers(int page, int gender, String meetCity, String keyword, int type,
            String lat, String lon, int isOnline, int isOrde, String searchCity, int isVip, int defaultPage) {
        // getPhoto is 7 when CityFragment.showPhotoMode is 1 and 0 otherwise. It is computed
        // twice, once for the signature and once for the argument, so a change of showPhotoMode in
        // between would make the two differ. version is fixed at 1 in both.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("gender", gender);
        params.put("meetCity", meetCity);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("isOnline", isOnline);
        params.put("isOrde", isOrde);
        params.put("searchCity", searchCity);
        params.put("isVip", isVip);
        params.put("defaultPage", defaultPage);
        params.put("getPhoto", CityFragment.showPhotoMode == 1 ? 7 : 0);
        params.put("version", 1);
        params.put("latitude", lat);
        params.put("longitude", lon);
        return getApiService()
                .getCityUsers(buildHeaders("/c3/trgp/uwzo", params), page, gender, meetCity, keyword, type, lat, lon, isOnline,
                        isOrde, searchCity, isVip, CityFragment.showPhotoMode == 1 ? 7 : 0, defaultPage, 1)
                .map(result -> parseCityForest(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckAccountBean> fetchCheckAccount(String path, long uid) {
        // The path decides the endpoint: that one literal selects getCheckAccount, and any other
        // path selects getCheckAccountAlt. Whatever path is given is also the one signed.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return ("/c3/kzpi/mtpml-vmmrkho".equals(path) ? instance.getApiService().getCheckAccount(buildHeaders(path, params), uid)
                : instance.getApiService().getCheckAccountAlt(buildHeaders(path, params), uid))
                .map(result -> parseCheckAccount(result))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getUserInfo must return a user for this uid, since the result is dereferenced right away. The
     * account is updated and saved only after ret is 0.
     */
    public static UserInfo saveAccountUser(long uid, String mobile, ResultObject result) throws Exception {
        // ret is checked before anything is read or saved.
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        userInfo.setAccount(mobile);
        UserManager.getInstance().saveUser(userInfo);
        return userInfo;
    }

    /**
     * dialog and which are unused. The parameters match the click listener lambda that openAlipay
     * passes to the dialog.
     */
    public static void openAlipayDownload(Activity activity, DialogInterface dialog, int which) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://d.alipay.com")));
    }

    /**
     * Identity mapper used by unbindAccount, so no ret check takes place there.
     */
    public static ResultObject passResult(ResultObject result) throws Exception {
        return result;
    }

    /**
     * Retry predicate for fetchGlobalConfig: returning true for every error makes retry(2, …)
     * resubscribe on any failure.
     */
    public static boolean ignoreError(Throwable error) throws Exception {
        return true;
    }

    /**
     * All check and parse helpers below share one rule: a non-zero ret throws ForestException,
     * which inside map or doOnNext ends the stream with that error. A cast of the data to the
     * wrong type throws ClassCastException and reaches the subscriber the same way.
     */
    public static ResultObject checkSubscribeResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static CoinBillBean parseCoinBill(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CoinBillBean) result.getData();
    }

    public static PayWaySwitchBean parsePayWaySwitch(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PayWaySwitchBean) result.getData();
    }

    public static Wallet parseWalletSummary(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (Wallet) result.getData();
    }

    public static InviteUrlBean parseInviteUrl(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (InviteUrlBean) result.getData();
    }

    public static FavoriteBean parseTaskUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static FavoriteBean parseFavorite(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static FavoriteBean parseSearchCity(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    /**
     * The reply is read as a LoginBean. Its userInfo must be non-null, since trial VIP fields may
     * be written into it and it is saved right away.
     */
    public static UserInfo parseVoiceUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        UserInfo userInfo = ((LoginBean) result.getData()).getUserInfo();
        if (((LoginBean) result.getData()).getTrialVipInfo() != null) {
            userInfo.setIsTrialVip(((LoginBean) result.getData()).getTrialVipInfo().getIsTrialVip());
            userInfo.setTrialVipExpireTime(((LoginBean) result.getData()).getTrialVipInfo().getTrialVipExpireTime());
        }
        UserManager.getInstance().saveUser(userInfo);
        return userInfo;
    }

    public static CheckVipDiscountStatusBean parseVipDiscount(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CheckVipDiscountStatusBean) result.getData();
    }

    public static ResultObject checkApplyStatus(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    /**
     * Throws ForestException unless ret is 0 and the RegisterBean carries a user. Only then are
     * trial VIP fields copied and the user saved.
     */
    public static RegisterBean parseRegister(ResultObject result) throws Exception {
        if (result.getRet() == 0) {
            UserInfo userInfo = ((RegisterBean) result.getData()).getUserInfo();
            if (userInfo != null) {
                if (((RegisterBean) result.getData()).getTrialVipInfo() != null) {
                    userInfo.setIsTrialVip(((RegisterBean) result.getData()).getTrialVipInfo().getIsTrialVip());
                    userInfo.setTrialVipExpireTime(((RegisterBean) result.getData()).getTrialVipInfo()
                            .getTrialVipExpireTime());
                }
                UserManager.getInstance().saveUser(userInfo);
                return (RegisterBean) result.getData();
            }
        }
        throw new ForestException(result);
    }

    public static ResultObject checkSetAutoReply(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static PlayListBean.ListBean parseListItem(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PlayListBean.ListBean) result.getData();
    }

    /**
     * Updates the session from a login status reply. The Boolean returned is oneselfSwitch == 1,
     * not the login outcome.
     */
    public static Boolean parseLoginResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        LoginBean loginBean = (LoginBean) result.getData();
        String token = loginBean.getToken();
        // An empty token leaves the stored one in place. Only a non-empty token replaces it.
        if (!TextUtils.isEmpty(token)) {
            PrefsStore.putString2("token", token);
        }
        UserInfo userInfo = loginBean.getUserInfo();
        // GuestState flags are set from the reply codes: each is true only for the value 1.
        // is_teenagers_mode is also persisted.
        boolean isTourist = loginBean.getTouristStatus() == 1;
        GuestState.isGuest = isTourist;
        GuestState.isTeenagersMode = loginBean.getTeenagersSwitch() == 1;
        GuestState.isHidePop = loginBean.getHidePop() == 1;
        PrefsStore.putBoolean2("is_teenagers_mode", loginBean.getTeenagersSwitch() == 1);
        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        // Tags already on the current user are kept, replacing whatever tag list the server
        // returned, when both users exist and the local list is non-null.
        if (currentUser != null && userInfo != null) {
            List<String> tag = currentUser.getTag();
            if (tag != null) {
                userInfo.setTag(tag);
            }
        }
        if (userInfo != null) {
            // Trial VIP fields come from the locally stored user for the saved uid (0 when none is
            // saved), not from this reply. They are only copied when that user exists.
            UserInfo localUser = UserManager.getInstance().getUserInfo(PrefsStore.getLong2("uid", 0L));
            if (localUser != null) {
                userInfo.setIsTrialVip(localUser.getIsTrialVip());
                userInfo.setTrialVipExpireTime(localUser.getTrialVipExpireTime());
            }
            UserManager.getInstance().saveUser(userInfo);
        }
        YunInfo yunInfo = loginBean.getYunInfo();
        // YunInfo is replaced only when the reply has one with a non-empty accid, so an empty one
        // keeps the previous YunInfo.
        if (yunInfo != null && !TextUtils.isEmpty(yunInfo.getAccid())) {
            if (userInfo != null) {
                yunInfo.setUid(userInfo.getUid());
            }
            UserManager.getInstance().setYunInfo(yunInfo);
        }
        return loginBean.getOneselfSwitch() == 1;
    }

    public static PlayRecommendUserBean parseRecommendUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PlayRecommendUserBean) result.getData();
    }

    public static PlayListBean.ListBean.TaskInfoBean parseTaskInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PlayListBean.ListBean.TaskInfoBean) result.getData();
    }

    public static void checkResetSms(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static Object parseLogoffAccount(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static AuthenticateCallbackBean parseAuthenticateCallback(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (AuthenticateCallbackBean) result.getData();
    }

    public static List<PhotoInfo> parsePhotoList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // The UserAlbumBean's photo list is saved with the false flag before it is returned.
        List<PhotoInfo> photoList = ((UserAlbumBean) result.getData()).getPhotoList();
        UserManager.getInstance().savePhotos(photoList, false);
        return photoList;
    }

    public static MemberPrice parseMemberPrice(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (MemberPrice) result.getData();
    }

    public static AuthenticateInfo parseAuthenticateInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (AuthenticateInfo) result.getData();
    }

    public static WechatQcodeBean parseWechatQcode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (WechatQcodeBean) result.getData();
    }

    public static ResultObject checkAccountCheck(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static PublishConfigBean parsePublishConfig(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PublishConfigBean) result.getData();
    }

    /**
     * ResultArray replies return their data list directly, already typed by the caller's expected
     * result.
     */
    public static List<SystemMessageAttachment> parseSystemMessages(ResultArray result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static List<PushBean> parsePushList(ResultArray result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static PlayListBean.ListBean parseSubmitTask(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PlayListBean.ListBean) result.getData();
    }

    /**
     * Raw List cast: element types are not checked here, so a wrong element type fails later when
     * an element is used.
     */
    public static List<String> parseUserContentList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (List) result.getData();
    }

    public static FavoriteBean parseTaskType(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static DetailBean parseOrderDetail(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (DetailBean) result.getData();
    }

    /**
     * Copies the global config into PrefsStore and returns it. Keys guarded by a check
     * (chat_top_content, customerList, endPoint, bucket, serviceId, serviceTitle, shareConfig)
     * keep their old values when the reply lacks them. The other keys are overwritten every time.
     */
    public static GlobalBean parseGlobalConfig(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        GlobalBean globalBean = (GlobalBean) result.getData();
        PrefsStore.putString2("urlPact", globalBean.getUrlPact());
        PrefsStore.putString2("urlPolicy", globalBean.getUrlPolicy());
        PrefsStore.putString2("urlMember", globalBean.getUrlMember());
        PrefsStore.putInt2("destroySwitchXm", globalBean.getDestroySwitchXm());
        PrefsStore.putInt2("wxSwitchOppo", globalBean.getWxSwitchOppo());
        PrefsStore.putInt2("homeAnimation", globalBean.getAnimation());
        PrefsStore.putInt2("msgSwitchBlur", globalBean.getBaffle());
        if (!TextUtils.isEmpty(globalBean.getChatTopContent())) {
            PrefsStore.putString2("chat_top_content", globalBean.getChatTopContent());
        }
        // Example: customer uids [101, 202] are stored as "101,202". An empty or null list leaves
        // the old value.
        List<Integer> customerList = globalBean.getCustomerServiceUid();
        if (customerList != null && customerList.size() > 0) {
            PrefsStore.putString2("customerList", TextUtils.join(",", customerList));
        }
        GlobalBean.OssStsBean oss = globalBean.getOssSts();
        if (oss != null) {
            PrefsStore.putString2("endPoint", oss.getEndPoint());
            PrefsStore.putString2("bucket", oss.getBucket());
        }
        // Only the first service in the list is stored.
        List<GlobalBean.YunXinService> serviceList = globalBean.getYunXinService();
        if (serviceList != null && !serviceList.isEmpty()) {
            PrefsStore.putString2("serviceId", serviceList.get(0).getAccid());
            PrefsStore.putString2("serviceTitle", serviceList.get(0).getTitle());
        }
        // indexTab and defaultAvatars are stored as fastjson JSON text.
        PrefsStore.putString2("indexTab", JSON.toJSONString(globalBean.getIndexTab()));
        PrefsStore.putString2("womanVerifyWx", globalBean.getWomanVerifyWx());
        GlobalBean.ShareConfigBean shareConfig = globalBean.getShareConfig();
        if (shareConfig != null) {
            PrefsStore.putString2("shareConfig", JSON.toJSONString(shareConfig));
        }
        PrefsStore.putString2("ossImageUrl", globalBean.getOssImageUrl());
        PrefsStore.putString2("defaultAvatar", globalBean.getDefaultAvatar());
        PrefsStore.putString2("defaultAvatars", JSON.toJSONString(globalBean.getDefaultAvatars()));
        return globalBean;
    }

    public static ResponseOrder parseOrderWithAppId(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ResponseOrder) result.getData();
    }

    public static List<ShareListBean> parseShareList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (List) result.getData();
    }

    public static AuthFaceidBean parseAuthFaceid(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (AuthFaceidBean) result.getData();
    }

    public static ResultObject checkContentToUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static ResponseOrder parseVideoOrder(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ResponseOrder) result.getData();
    }

    public static ResultObject checkPlazaReportResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static AuthFaceidBean parseAuthFaceidWithToken(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (AuthFaceidBean) result.getData();
    }

    public static VisitorBean parseVisitor(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (VisitorBean) result.getData();
    }

    public static Map<String, String> parseMap(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (Map) result.getData();
    }

    public static AppointmentRespondBean parseAppointmentRespond(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (AppointmentRespondBean) result.getData();
    }

    public static DetailBean parseUserDetailByUid(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (DetailBean) result.getData();
    }

    public static void checkResetPassword(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static CheckPopupBean parseCheckPopup(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CheckPopupBean) result.getData();
    }

    public static ShareRewardBean parseShareReward(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ShareRewardBean) result.getData();
    }

    public static Object parseApplyFreeCode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static PlazaPopupConfigBean parsePlazaPopupConfig(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PlazaPopupConfigBean) result.getData();
    }

    public static PlayListBean parsePlayList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PlayListBean) result.getData();
    }

    public static ResponseOrder parseCreateOrder(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ResponseOrder) result.getData();
    }

    public static ResultObject checkBindInviteCode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static Wallet parseWalletDetail(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (Wallet) result.getData();
    }

    public static List<String> parseReportList(ReportList list) throws Exception {
        if (list.getRet() != 0) {
            // ReportList is not a ResultObject, so the exception is built from its ret and msg.
            throw new ForestException(list.getRet(), list.getMsg());
        }
        return list.getData();
    }

    public static FavoriteBean parseTaskStatus(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static UserCenter parseUserCenter(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // getSubscribeInfo() must be non-null, since isSubscribed is read from it directly. The
        // user is saved only when present, with trial VIP fields copied first, and photos are
        // saved with the true flag only when the list is non-null.
        UserCenter userCenter = (UserCenter) result.getData();
        GuestState.isSubscribed = userCenter.getSubscribeInfo().getStatus() == 1;
        UserInfo userInfo = userCenter.getUserInfo();
        if (userInfo != null) {
            if (userCenter.getTrialVipInfo() != null) {
                userInfo.setIsTrialVip(userCenter.getTrialVipInfo().getIsTrialVip());
                userInfo.setTrialVipExpireTime(userCenter.getTrialVipInfo().getTrialVipExpireTime());
            }
            UserManager.getInstance().saveUser(userInfo);
        }
        if (userCenter.getPhotoList() != null) {
            UserManager.getInstance().savePhotos(userCenter.getPhotoList(), true);
        }
        return userCenter;
    }

    public static ResultObject checkTaskClose(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static List<String> parseGenderList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (List) result.getData();
    }

    public static List<UserInfo> parseUserList(ResultArray result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static VerifyProgressBean parseVerifyProgress(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (VerifyProgressBean) result.getData();
    }

    public static UploadRealPhotoBean parseUploadRealPhoto(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (UploadRealPhotoBean) result.getData();
    }

    public static ResponseOrder parsePayTypeOrder(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ResponseOrder) result.getData();
    }

    public static void checkUpdateStatus(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static void checkRemoveUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static DetailBean parseDetail(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (DetailBean) result.getData();
    }

    public static TaskListBean parseTaskList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (TaskListBean) result.getData();
    }

    public static ResultObject checkReportError(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static Wallet parseWalletBalance(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (Wallet) result.getData();
    }

    public static FavoriteBean parseFavoriteByUid(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static void checkAccountInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static AppointmentInfo parseAppointmentInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (AppointmentInfo) result.getData();
    }

    public static HCPayBean parseHCPay(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (HCPayBean) result.getData();
    }

    public static void checkBlacklist(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static ResultObject checkPhotoMapResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static ResultObject checkRecordMapResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static List<AppointmentInfo> parseAppointmentList(ResultArray result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static void updateUserState(int pid, ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // Runs only after a successful reply, so a failed delete leaves the local entry in place.
        UserManager.getInstance().removeById(pid);
    }

    public static ResultObject checkPlazaInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static PublishBean parsePublish(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (PublishBean) result.getData();
    }

    public static void checkBindAccount(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static ReceiveFreeCodeBean parseReceiveFreeCode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ReceiveFreeCodeBean) result.getData();
    }

    public static GlobalBean.ShareConfigBean parseUserShareConfig(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // The data is a GlobalBean, and only its share config is returned.
        return ((GlobalBean) result.getData()).getShareConfig();
    }

    public static void checkImeiResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static DetailBean parseMeetDetail(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (DetailBean) result.getData();
    }

    public static UsersBean parseUsers(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (UsersBean) result.getData();
    }

    public static ResultObject checkReportResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static void checkPidSettings(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static ResultObject checkAmountResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static void checkSendSmsCode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static Wallet parseCoinWallet(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (Wallet) result.getData();
    }

    /**
     * Unlike parseRegister, a reply without a user returns an empty UserInfo instead of throwing.
     * When a user is present, registerBean.getYunInfo() must be non-null, since it is tagged with
     * the uid and stored.
     */
    public static UserInfo parseRegisterUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        RegisterBean registerBean = (RegisterBean) result.getData();
        UserInfo userInfo = registerBean.getUserInfo();
        if (userInfo != null) {
            if (registerBean.getTrialVipInfo() != null) {
                userInfo.setIsTrialVip(registerBean.getTrialVipInfo().getIsTrialVip());
                userInfo.setTrialVipExpireTime(registerBean.getTrialVipInfo().getTrialVipExpireTime());
            }
            UserManager.getInstance().saveUser(userInfo);
            YunInfo yunInfo = registerBean.getYunInfo();
            yunInfo.setUid(userInfo.getUid());
            UserManager.getInstance().setYunInfo(yunInfo);
            return userInfo;
        }
        return new UserInfo();
    }

    public static AutoReply.DetailBean parseAutoReplyDetail(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // Returns only the detail part of the AutoReply data.
        return ((AutoReply) result.getData()).getDetail();
    }

    public static FavoriteBean parseFavoriteUid(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static void checkSendCode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static DetailBean parseUserDetail(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (DetailBean) result.getData();
    }

    public static CheckPublishBean parseCheckPublish(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CheckPublishBean) result.getData();
    }

    public static BannerListBean parseBannerList(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (BannerListBean) result.getData();
    }

    public static List<ApplyListResponseBean> parseApplyList(ResultArray result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static CityForestObjectBean parseCityForest(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CityForestObjectBean) result.getData();
    }

    public static PhotoInfo parsePhotoInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // Returns only the PhotoInfo inside the ApplyPhotoBean.
        return ((ApplyPhotoBean) result.getData()).getPhotoInfo();
    }

    public static FavoriteBean parseFavoriteTask(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static GlobalTabBean parseGlobalTab(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (GlobalTabBean) result.getData();
    }

    public static CheckPopupsBean parseCheckPopups(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CheckPopupsBean) result.getData();
    }

    public static DynamicTalkBean parseDynamicTalk(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (DynamicTalkBean) result.getData();
    }

    public static CheckAccountBean parseCheckAccount(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (CheckAccountBean) result.getData();
    }

    public static ResultObject checkFaceSign(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static void checkChangePassword(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static FavoriteBean parseCashToCoin(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (FavoriteBean) result.getData();
    }

    public static UserBalanceBean parseUserBalance(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (UserBalanceBean) result.getData();
    }

    public static void checkSortResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static Wallet parseWallet(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (Wallet) result.getData();
    }

    public static InviteUrlBean parseInviteConfig(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (InviteUrlBean) result.getData();
    }

    public static void checkUploadPhoto(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static List<CityForestListBean> parseFavoriteUserList(ResultArray result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result.getData();
    }

    public static ResultObject parseBigTypeResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // Returns the whole reply, not its data.
        return result;
    }

    public static GlobalBean.ShareConfigBean parseShareConfig(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (GlobalBean.ShareConfigBean) result.getData();
    }

    // the share flag stays on only when the type 10 switch is open
    public static UpdataDataBean parseUpdataData(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        if (result.getData() != null) {
            // getActivitySwitch() must be non-null when data is. An empty list writes nothing, so
            // earlier flag values remain.
            for (UpdataDataBean.ActivitySwitchBean bean : ((UpdataDataBean) result.getData()).getActivitySwitch()) {
                // The first open entry of type 10 stores true and its content, then stops.
                // Example: [type 3, type 10 open] writes false and "" first, then true and the
                // content.
                if (bean.getType() == 10 && bean.getOpen() == 1) {
                    PrefsStore.putBoolean2("is_need_share_friend_circle", true);
                    PrefsStore.putString2("share_friend_circle_txt", bean.getContent());
                    break;
                }
                // Every entry checked before a match resets the flag, so when no entry matches,
                // the flag ends false and the text "".
                PrefsStore.putBoolean2("is_need_share_friend_circle", false);
                PrefsStore.putString2("share_friend_circle_txt", "");
            }
        }
        return (UpdataDataBean) result.getData();
    }

    public static UserInfo parseAvatarUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        // The reply is read as a LoginBean, and its userInfo must be non-null before the trial VIP
        // copy and the save.
        UserInfo userInfo = ((LoginBean) result.getData()).getUserInfo();
        if (((LoginBean) result.getData()).getTrialVipInfo() != null) {
            userInfo.setIsTrialVip(((LoginBean) result.getData()).getTrialVipInfo().getIsTrialVip());
            userInfo.setTrialVipExpireTime(((LoginBean) result.getData()).getTrialVipInfo().getTrialVipExpireTime());
        }
        UserManager.getInstance().saveUser(userInfo);
        return userInfo;
    }

    public static void checkPrivacyResult(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public static ResultObject checkFaceVerify(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    /**
     * Reply data is cast to ApkVersionBean after the ret check.
     */
    public static ApkVersionBean parseApkVersion(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ApkVersionBean) result.getData();
    }

    /**
     * Reply data is cast to ShareProfitListBean after the ret check.
     */
    public static ShareProfitListBean parseShareProfit(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return (ShareProfitListBean) result.getData();
    }
}
