/*
 * Wraps the NIM SDK services. loginNim and logoutNim manage the session from the account that
 * UserManager keeps, and onUserInfoUpdated publishes the local profile. The fetch and load methods
 * read peers' profiles, looking in the local cache first and then on the server. getUserUid reads
 * back the uid that onUserInfoUpdated wrote, so both go through EXT_UID.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.YunInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ActivityUtils;
import user.UserManager;

/**
 * The NIM (IM) session of the logged-in user, and NIM profiles of peers. The app uid of a NIM
 * user travels in its profile extension as {"uid": ...}, written by onUserInfoUpdated.
 */
public class NimLoginHelper {

    private static final String EXT_UID = "uid";

    public interface UserInfoCallback {
        void onUserInfo(NimUserInfo info);
    }

    /**
     * Same test as ActivityUtils.isFinishedOrDestroyed, offered here for callers of this helper.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return ActivityUtils.isFinishedOrDestroyed(activity);
    }

    /**
     * Logs in to NIM with the stored account of the logged-in user.
     */
    public static void loginNim(RequestCallback<LoginInfo> callback) {
        YunInfo yunInfo = UserManager.getInstance().getYunInfo();
        if (yunInfo == null || TextUtils.isEmpty(yunInfo.getAccid())) {
            // The callback's error path runs at once on the calling thread, and no login is
            // attempted.
            callback.onException(new IllegalStateException("no NIM account stored"));
            return;
        }
        // The login runs asynchronously, and its outcome reaches the callback through the SDK.
        NIMClient.getService(AuthService.class)
                .login(new LoginInfo(yunInfo.getAccid(), yunInfo.getToken()))
                .setCallback(callback);
    }

    public static void logoutNim() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Copies the user's nickname, avatar and uid into the NIM profile, which peers read.
     */
    public static void onUserInfoUpdated(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The whole extension is replaced by this object, so any other key it held before is lost.
        JSONObject extension = new JSONObject();
        extension.put(EXT_UID, userInfo.getUid());
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, userInfo.getNickname());
        fields.put(UserInfoFieldEnum.AVATAR, userInfo.getAvatar());
        fields.put(UserInfoFieldEnum.EXTEND, extension.toJSONString());
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    /**
     * Hands over the NIM profile of accid: the cached one at once, else after fetching it. The
     * callback is not called when the profile cannot be had.
     */
    public static void fetchUserInfo2(String accid, UserInfoCallback callback) {
        // Local lookup first; a hit calls back synchronously and makes no network request.
        NimUserInfo cached = NIMClient.getService(UserService.class).getUserInfo(accid);
        if (cached != null) {
            callback.onUserInfo(cached);
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(accid))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        // The result code and exception are ignored, so an empty or failed fetch
                        // never reaches the callback.
                        if (result != null && !result.isEmpty() && result.get(0) != null) {
                            callback.onUserInfo(result.get(0));
                        }
                    }
                });
    }

    /**
     * The app uid of a NIM user, or 0 when its profile carries none.
     */
    public static int getUserUid(NimUserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getExtension())) {
            return 0;
        }
        try {
            // getIntValue yields 0 when uid is absent. Text that does not parse, or parses to
            // nothing, throws and is caught, which also gives 0.
            return JSON.parseObject(info.getExtension()).getIntValue(EXT_UID);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows the nickname and avatar of accid in the given views.
     */
    public static void loadUserInfo(Context context, String accid, TextView nameView, ImageView avatarView) {
        fetchUserInfo2(accid, info -> {
            // The profile can arrive after the screen is gone, so the views are left alone unless
            // the context is still alive.
            if (!ActivityUtils.isAlive(context)) {
                return;
            }
            nameView.setText(info.getName());
            // The default avatar shows while the picture loads.
            Glide.with(context).load(info.getAvatar())
                    .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar))
                    .into(avatarView);
        });
    }
}
