/*
 * Shows top-of-screen notification dialogs for recent chat contacts through one lazily created
 * shared instance. showNotification builds a NotificationDialog2 on the activity it is given.
 * showPending builds one dialog per queued contact on the activity held by
 * ForegroundActivityManager. Both record each dialog in a shared list so dismissAll can close it
 * later. Showing the dialog and wiring its listener happen on the main thread, switching there
 * through runOnUiThread when the call comes from another thread.
 */
package notify

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.netease.nimlib.sdk.msg.model.RecentContact
import java.util.concurrent.atomic.AtomicInteger

class ContactNotifier private constructor() {
    private val nextDialogId = AtomicInteger(1001)
    /**
     * Contacts queued for showPending; each one is removed once its dialog has been shown.
     */
    private val pendingContacts = mutableListOf<RecentContact>()
    private val dialogs = mutableListOf<NotificationDialog2>()

    /**
     * 显示联系人通知
     * @param recentContact 聊天联系人的信息
     * @param activity 当前的 Activity
     * @param clickListener 联系人点击事件的监听器
     */
    fun showNotification(
        recentContact: RecentContact,
        activity: AppCompatActivity,
        clickListener: ContactClickListener? = null
    ) {
        // The dialog is recorded before it is shown, so dismissAll also reaches a dialog whose
        // show is still queued on the UI thread.
        val dialog = NotificationDialog2(activity, recentContact)
        dialogs.add(dialog)

        // Dialog.show must run on the main thread; comparing against the main looper's thread
        // decides whether the work has to be posted.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            activity.runOnUiThread {
                showAndAttach(dialog, recentContact, clickListener)
            }
        } else {
            dialog.showAutoDismiss()
            attachListener(recentContact, dialog, clickListener)
        }
    }
    private fun showAndAttach(
        dialog: NotificationDialog2,
        contact: RecentContact,
        clickListener: ContactClickListener?
    ) {
        dialog.showAutoDismiss()
        attachListener(contact, dialog, clickListener)
    }


    /**
     * Runs on the UI thread for showPending: it shows the dialog with no click listener and drops
     * the contact from pendingContacts through the iterator it is handed.
     */
    private fun dismissAndRemove(
        dialog: NotificationDialog2,
        contact: RecentContact,
        iterator: MutableIterator<RecentContact>
    ) {
        //显示弹出后会自动关闭
        dialog.showAutoDismiss()
        attachListener(contact, dialog, null)
        iterator.remove()
    }
    /**
     * Dismisses any dialog still on screen and empties the list in the same pass, so a dialog that
     * already timed out is simply forgotten.
     */
    fun dismissAll() {
        if (dialogs.size >0){
            val iterator = dialogs.iterator()
            while (iterator.hasNext()) {
                val dialog = iterator.next()
                if (dialog != null && dialog!!.isShowing) {
                    dialog.dismiss()
                }
                iterator.remove()
            }
        }
    }
    /**
     * Needs a foreground activity to have been recorded. The activity is read again for each
     * queued contact, so every dialog lands on whatever activity is current at that moment.
     */
    fun showPending() {
        if (pendingContacts.isNotEmpty()) {
            val iterator = pendingContacts.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                val activity = ForegroundActivityManager.instance?.activity
                val dialog = NotificationDialog2(activity!!, info)
                dialogs.add(dialog)

                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    activity.runOnUiThread {
                        dismissAndRemove(dialog, info, iterator)
                    }
                } else {
                    //显示弹出后会自动关闭
                    dialog.showAutoDismiss()
                    attachListener(info, dialog, null)
                    // Removing through the iterator lets the loop shrink the list while it walks
                    // it.
                    iterator.remove()
                }
            }
        }
    }


    /**
     * A click is wired only when both a listener and a dialog exist. showPending passes null, so
     * its dialogs just close when tapped.
     */
    private fun attachListener(
        contact: RecentContact,
        dialog: NotificationDialog2?,
        clickListener: ContactClickListener?
    ) {
        if (clickListener != null && dialog != null) {
            dialog.setClickListener(object : NotificationDialog2.DialogClickListener {
                override fun onClick() {
                    clickListener.onContactClick(contact)
                }
            })
        }
    }

    interface ContactClickListener {
        fun onContactClick(contact: RecentContact)
    }

    companion object {
        @Volatile
        private var INSTANCE: ContactNotifier? = null
        /**
         * Double-checked locking: the volatile field lets the unlocked read see a published
         * instance, and the second check inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        val instance: ContactNotifier
            get() {
                if (INSTANCE == null) {
                    synchronized(ContactNotifier::class.java) {
                        if (INSTANCE == null) {
                            INSTANCE = ContactNotifier()
                        }
                    }
                }
                return INSTANCE!!
            }
    }
}
