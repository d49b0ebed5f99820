/*
 * A static flag keeps initUmeng from registering twice in one process; the flag is reset when
 * registration fails.
 */
package app.push;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.util.Logger;

/**
 * Registers the device with Umeng push once the user is in (after consent and login); the
 * registration runs once per process.
 */
public class PushInitializer {
    private static boolean registered;

    public static void initUmeng(Context context) {
        if (registered) {
            return;
        }
        // Set before the asynchronous register call, so a second initUmeng while the first is
        // pending returns early.
        registered = true;
        // The application context keeps the SDK from holding an activity.
        PushAgent.getInstance(context.getApplicationContext()).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.info("PushInitializer", "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Allows another try on the next login.
                registered = false;
                Logger.error("PushInitializer", "push registration failed: " + errCode + " " + errDesc);
            }
        });
    }
}
