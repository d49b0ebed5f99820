// Stand-in for the QQ open SDK (talks to the QQ app): QQ is not installed, so every share answers onCancel on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /**
     * Does nothing; the QQ open SDK records the user's grant.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        handler.post(listener::onCancel);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        handler.post(listener::onCancel);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        handler.post(listener::onCancel);
    }
}
