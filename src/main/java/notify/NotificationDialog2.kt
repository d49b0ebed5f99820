/*
 * A top-anchored, non-focusable dialog that shows a contact's name, avatar and latest message
 * text, then closes itself. showAutoDismiss shows it once, starts tracking the laid-out height and
 * schedules a dismiss three seconds later. onTouchEvent treats a press and release inside the top
 * band as a tap: a small vertical movement fires the click listener that ContactNotifier attaches,
 * and any such release closes the dialog.
 */
package notify

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.login.NimLoginHelper
import app.util.MessageUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.landavik.lanjingyu.R
import kotlin.math.abs

class NotificationDialog2(context: Context,
                          private val recentContact: RecentContact) :
    Dialog(context, R.style.dialog_notifacation_top) {


    /**
     * Inflated when the dialog is constructed and installed in onCreate; its height later bounds
     * the tap area.
     */
    private var contentView: View? = LayoutInflater.from(context).inflate(R.layout.common_layout_notifacation, null)

    private var clickListener: DialogClickListener? = null
    private var touchStartY = 0f
    /**
     * Starts at 0 and takes the content view's height after each layout. While it is 0,
     * isInTopArea needs y > 0 and y <= 0 at once, so every touch is ignored until layout has run.
     */
    private var dialogHeight: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView!!)

        window?.setGravity(Gravity.TOP)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning flags replaces all other window flags; FLAG_NOT_FOCUSABLE lets key input keep
        // going to the activity underneath.
        params?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window?.attributes = params

        window?.setWindowAnimations(R.style.dialog_animation)
        setCanceledOnTouchOutside(false)

        // Bind data
        bindContent()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isInTopArea(event)) {
                    touchStartY = event.y
                }
            }

            MotionEvent.ACTION_UP -> {
                // touchStartY becomes positive only after a down inside the top band and is not
                // reset afterwards. Example with a height of 80: down at y 20 and up at y 30 moves
                // 10, which is under 15, so the listener fires before dismissing; up at y 60 moves
                // 40 and only dismisses.
                if (touchStartY > 0 && isInTopArea(event)) {
                    val endY = event.y
                    // 判断移动幅度，点主内容区域才触发点击
                    if (abs(touchStartY - endY) < 15) {
                        clickListener?.onClick()
                    }
                    dismiss()
                }
            }
        }
        // Returning false leaves the event unconsumed by this override.
        return false
    }


    private fun  bindContent(){
        var headPhotoView = findViewById<RoundedImageView>(R.id.head_photo)
        var tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        NimLoginHelper.loadUserInfo(context,recentContact.contactId,tvTitle,headPhotoView)
        val recentContentText = MessageUtils.getRecentContentText(recentContact)
        // Text that contains letters or digits is replaced by a generic new-message line; any
        // other text is shown as is.
        if  (MessageUtils.containsAlphanumeric(recentContentText)){
            tvContent.setText("发来一条新的消息")
        }else{
            tvContent.setText(recentContentText)
        }
    }


    private fun isInTopArea(event: MotionEvent): Boolean {
        val y = event.y
        return y > 0 && y <= (dialogHeight?.toFloat() ?: 40f)
    }

    fun showAutoDismiss() {
        // Any exception thrown while showing is swallowed, so a dialog that cannot be shown is
        // skipped without reaching the caller.
        try {
            // The isShowing check keeps a repeated call from stacking a second timer and layout
            // listener.
            if (!isShowing) {
                show()
                attachLayoutListener()
                val handler = Handler(Looper.getMainLooper())

                // Set a Runnable to be executed after 3 seconds
                val runnable = Runnable {
                    dismissIfShowing()
                }

                // Schedule the Runnable to be executed after 3 seconds
                handler.postDelayed(runnable, 3000)
            }
        } catch (e: Exception) {}
    }

    /**
     * The guard is needed because a tap may already have closed the dialog before the three-second
     * timer fires.
     */
    private fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    private fun attachLayoutListener() {
        // Each layout pass refreshes dialogHeight, so the tap band follows the content's current
        // height.
        contentView?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateHeight(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun updateHeight(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        dialogHeight = v?.height
    }

    fun setClickListener(listener: DialogClickListener) {
        clickListener = listener
    }

    interface DialogClickListener {
        fun onClick()
    }
}
