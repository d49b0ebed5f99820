/*
 * Holds the app-wide current activity and foreground flag. ActivityLifecycleTracker writes them,
 * and ContactNotifier reads the activity through the single instance.
 */
package notify

import android.app.Activity
import java.lang.ref.WeakReference

class ForegroundActivityManager {
    /**
     * A weak reference, so a finished activity can still be garbage collected; activity then
     * returns null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var isForeground = false

    val activity: Activity?
        get() = activityRef?.get()

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    companion object {
        private const val TAG = "ForegroundActivityManager"
        val instance = ForegroundActivityManager()

    }
}
