/*
 * Holds the application object and a registry of live activities. onCreate sets up only what is
 * needed before the agreement; other code calls initAfterAgreement and initSdks once consent
 * exists, and deviceId stays null until initSdks runs. Activities add and remove themselves
 * through registerActivity and unregisterActivity, and the static helpers query or finish
 * activities from that list.
 */
package com.landavik.lanjingyu;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import com.hjq.toast.ToastUtils;
import com.landavik.lanjingyu.message.chat.attachment.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsEvents;
import app.util.CustomToastStyle;
import app.util.DeviceIdStore;
import notify.ActivityLifecycleTracker;
import pay.PayHelper;

/**
 * The application. onCreate only records the instance and the start time, registers the
 * lifecycle tracker and sets the toast style (toasts show before the agreement too); the SDKs
 * start in initSdks, once the user has accepted the agreement.
 */
public class App extends Application {

    /**
     * The device id, filled by initSdks and read through DeviceUtil.getDeviceId.
     */
    public static String deviceId;

    /**
     * When this process started, in ms.
     */
    public static long startTime;

    /**
     * Set in onCreate, so getInstance returns null only before the application has been created.
     */
    private static App instance;

    /**
     * The live activities, added in AppBaseActivity.onCreate and removed in onDestroy.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        ToastUtils.init(this, new CustomToastStyle(this));
    }

    public boolean isDebuggable() {
        // The flag reflects whether the installed package was built debuggable, so this tells
        // debug from release at run time.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Runs once, right after the user accepts the agreement, before initSdks.
     */
    public void initAfterAgreement() {
        UMConfigure.submitPolicyGrantResult(this, true);
    }

    /**
     * Starts the SDKs on every launch past the agreement. The Umeng app key and channel come from
     * the manifest meta-data; the AMap privacy flags are set by the caller.
     */
    public void initSdks() {
        deviceId = DeviceIdStore.getInstance(this).getDeviceId();
        // MMKV.initialize must come before any MMKV use, so storage opened elsewhere depends on
        // initSdks having run.
        MMKV.initialize(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        NIMClient.init(this, null, null);
        // This runs after NIMClient.init, whose message service it looks up, and registers how
        // custom message attachments are parsed.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        PayHelper.registerWxApp(this);
        AnalyticsEvents.init();
    }

    /**
     * No install-attribution service is part of this build, so there is no inviter to fetch
     * before login; MainActivity.pendingInternalUrl keeps its value.
     */
    public void initOpenInstall() {
    }

    public static void registerActivity(Activity activity) {
        // Duplicates are not checked, and remove drops only the first match, so an activity
        // registered twice needs two unregister calls.
        activities.add(activity);
    }

    public static void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity that is not a keep, typically after keep has been started.
     */
    public static void finishOtherActivities(Activity current, Class<?> keep) {
        // The loop walks a copy, so activities that unregister themselves during the loop do not
        // change the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            // isInstance also matches subclasses of keep, so those stay open as well.
            if (!keep.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    public static boolean isActivityOpen(Class<?> cls) {
        for (Activity activity : activities) {
            // Subclasses of cls also count as a match.
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity and ends the process.
     */
    public static void exitApp(Activity activity) {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        // The process is killed right after each activity is asked to finish, so their onDestroy
        // may never run.
        Process.killProcess(Process.myPid());
    }
}
