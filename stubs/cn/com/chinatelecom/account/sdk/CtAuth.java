// Stand-in for China Telecom one-key login (a sign-in service): pre-login and the auth page answer "not done", so the app falls back to SMS login; only a test's own setResults call can change that.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private static String preLoginResult = "{\"result\":-1,\"msg\":\"one-key login is not available\"}";
    private static String authResult = "{\"result\":-1,\"msg\":\"one-key login is not available\"}";
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /** For tests: the JSON answers of requestPreLogin and of the auth page. */
    public static void setResults(String preLogin, String auth) {
        preLoginResult = preLogin;
        authResult = auth;
    }

    /**
     * Always true here; the SDK reports whether the device's mobile data is on.
     */
    public boolean isMobileDataEnabled() {
        return true;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        String result = preLoginResult;
        handler.post(() -> listener.onResult(result));
    }

    /**
     * No page opens here; the listener only gets the answer set by setResults.
     */
    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        String result = authResult;
        handler.post(() -> listener.onResult(result));
    }

    public void finishAuthActivity() {
    }
}
