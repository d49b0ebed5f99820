// Stand-in for the NetEase IM SDK's NIMClient: init, status and the services (all served in process).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.local.LocalIm;

public class NIMClient {

    /** With a complete LoginInfo the account is logged in at once, as an automatic login. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalIm.get().init(context, info);
    }

    public static StatusCode getStatus() {
        return LocalIm.get().getStatus();
    }

    public static <T> T getService(Class<T> clazz) {
        // Asking for a service LocalIm does not implement throws ClassCastException, unlike the
        // SDK.
        return clazz.cast(LocalIm.get());
    }
}
