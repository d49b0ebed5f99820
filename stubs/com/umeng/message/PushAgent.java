// Stand-in for Umeng push (native, needs a push channel): a device without push; registration fails, tags are kept in memory.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    /** Umeng common looks for this field to tell a push SDK of 6.2.0 or later. */
    public static boolean isZyb;
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Does nothing; Umeng push records an app launch here.
     */
    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "push service not available on this device"));
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
