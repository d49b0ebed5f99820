/*
 * Feeds activity lifecycle events into the shared ForegroundActivityManager so other code can find
 * the current activity. Creation and resume record the activity, resume marks the app as
 * foreground, and pause clears that flag; the remaining callbacks do nothing.
 */
package notify

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ForegroundActivityManager.instance.setActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Recording the activity again on resume keeps the reference on whichever activity has come
     * back to the top.
     */
    override fun onActivityResumed(activity: Activity) {
        ForegroundActivityManager.instance.setActivity(activity)
        ForegroundActivityManager.instance.setForeground(true)
    }

    override fun onActivityPaused(activity: Activity) {
        ForegroundActivityManager.instance.setForeground(false)
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        private const val TAG = "AppLifecycleCallback"
    }
}
