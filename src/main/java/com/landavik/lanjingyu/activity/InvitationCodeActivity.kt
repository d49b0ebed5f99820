/*
 * Runs a screen where the user enters an invitation code, or applies for a free one, before
 * reaching the main page. A code typed by the user goes from the confirm button to
 * checkVerifyCode, which binds it on the server and, on success, opens MainActivity and finishes
 * the other activities. The apply dialog passes a city and channel type to submitChannelInfo; if
 * that succeeds, requestFreeCode fetches a code, fills the field and clicks confirm, so it joins
 * the same path. Back presses open an exit dialog instead of closing the screen, and most user
 * actions send an analytics event.
 */
package com.landavik.lanjingyu.activity

import app.analytics.UmengAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.api.ApiService
import app.callback2.CancelableProgress
import app.callback2.GuardedClickListener
import app.callback2.SimpleTextWatcher
import com.gyf.immersionbar.ImmersionBar
import com.landavik.lanjingyu.App
import com.landavik.lanjingyu.R
import com.landavik.lanjingyu.bean.ResultObject
import com.landavik.lanjingyu.bean.respond.ReceiveFreeCodeBean
import com.landavik.lanjingyu.exception.ForestException
import com.landavik.lanjingyu.widget.ApplyInvitaionCodeDialog
import com.landavik.lanjingyu.widget.MainDialog
import java.util.TreeMap
import network.ApiCallback
import app.push.LocationReporter
import app.push.OneKeyLoginManager
import app.util.PrefsStore
import app.util.ToastHelper

class InvitationCodeActivity : BaseActivity(), View.OnClickListener {
    val et_code: EditText by lazy { findViewById<EditText>(R.id.et_code) }
    val btn_confirm: Button by lazy { findViewById<Button>(R.id.btn_confirm) }
    val iv_apple: ImageView by lazy { findViewById<ImageView>(R.id.iv_apple) }
    val iv_back: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    val applyDialog: ApplyInvitaionCodeDialog by lazy {
        ApplyInvitaionCodeDialog(this)
    }

    /**
     * Built on first use. When the dialog reports progress, the user's stored data is cleared and
     * one-key login starts from this activity. Cancel does nothing, so the user stays on this
     * screen.
     */
    val exitDialog: MainDialog by lazy {
        MainDialog(this).apply {
            showTitle("只差最后一步就能快速约会，确定退出吗？")
            setListener(object : CancelableProgress {
                override fun onProgress(progress: Int) {
                    PrefsStore.clearUserData()
                    OneKeyLoginManager.getInstance().login(this@InvitationCodeActivity)
                }

                override fun cancel() {}
            })
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(false)
            .statusBarDarkFont(true).transparentStatusBar().navigationBarEnable(false).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        requestHelper.destroy()
    }

    val requestHelper: LocationReporter by lazy {
        LocationReporter()
    }

    fun requestFreeCode() {
        // Only a non-empty code is used. A blank response leaves the field as it is and shows no
        // message.
        compositeDisposable.add(ApiService.getInstance().fetchInviteCodeReceive().subscribe({ bean: ReceiveFreeCodeBean ->
            if (!TextUtils.isEmpty(bean.inviteCode)) {
                et_code.setText(SpannableStringBuilder(bean.inviteCode))
                // This runs the confirm listener, so a fetched code goes through the same empty
                // check, progress dialog and checkVerifyCode call as a typed one.
                btn_confirm.callOnClick()
            }
        }, object : ApiCallback("/c3/kzpi/ipmpwcp-jipp-mrxp") {
            override fun onError(e: ForestException) {
                val msg = e.message
                ToastHelper.showBottom(
                        this@InvitationCodeActivity,
                        if (TextUtils.isEmpty(msg)) "邀请码已经在路上，马上抵达" else msg)
            }
        }))
    }

    fun checkVerifyCode(code: String) {
        // The progress dialog was opened by the confirm handler, so both the success and error
        // branches dismiss it. Otherwise it would stay on screen.
        compositeDisposable.add(ApiService.getInstance().bindInviteCode(code).subscribe({ result: ResultObject<*> ->
            dismissProgressDialog()
            ToastHelper.showBottom(this, getString(R.string.invitation_code))
            MainActivity.start(
                    this@InvitationCodeActivity, true)
            // MainActivity is started first and the other activities are finished afterwards,
            // keeping MainActivity as the screen that remains.
            App.finishOtherActivities(this, MainActivity::class.java)
        }, object : ApiCallback("/c3/kzpi/cpiwjf-jipp-mrxp") {
            override fun onError(e: ForestException) {
                dismissProgressDialog()
                val msg = e.message
                ToastHelper.showBottom(
                        this@InvitationCodeActivity,
                        if (TextUtils.isEmpty(msg)) "查收验证码失败!" else msg
                )
            }
        }))
    }

    private fun submitChannelInfo(city: String, channelType: String) {
        // A TreeMap keeps the request fields sorted by key. Type is always sent as "0".
        val par = TreeMap<String, Any>()
        par["cityName"] = city
        par["chnnelType"] = channelType
        par["type"] = "0"
        // The response body is ignored. Any success leads straight to requestFreeCode, so the
        // fetched code is then bound automatically.
        compositeDisposable.add(ApiService.getInstance().applyInvitationCode(par).subscribe({ o: Any ->
            requestFreeCode() }, object :
                    ApiCallback("/c3/kzpi/vqquf-jipp-mrxp") {
                    override fun onError(e: ForestException) {
                        val msg = e.message
                        ToastHelper.showBottom(
                                this@InvitationCodeActivity,
                                if (TextUtils.isEmpty(msg)) "提交失败!" else msg
                        )
                    }
                }))
    }

    fun initListeners() {
        btn_confirm.setOnClickListener(object : GuardedClickListener() {
            override fun onGuardedClick(v: View?) {
                UmengAnalytics.reportSimpleEvent("填入邀请码",4)
                UmengAnalytics.reportSimpleEvent("邀请码-确认",1016)
                // Leading and trailing spaces are trimmed, so input made only of spaces counts as
                // empty and never reaches the server.
                val code: String = et_code.getText().toString().trim()
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.showBottom(this@InvitationCodeActivity, "请输入邀请码")
                    return
                }
                // The dialog opened here is dismissed by checkVerifyCode's callbacks.
                showProgressDialog(null)
                checkVerifyCode(code)
            }
        })
        iv_apple.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        val editTouchListener = View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                UmengAnalytics.reportSimpleEvent("邀请码-他人邀请码输入框",1014)
            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // moves its cursor normally.
            false
        }
        et_code.setOnTouchListener(editTouchListener)
        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Because the check runs after every edit, the event fires on each change while
                // the text is 16 or more characters long. For example, typing a 17th character
                // reports it again.
                val editStr = editable.toString()
                // Reported once the input reaches a full-length code
                if (editStr.length >= 16) {
                    UmengAnalytics.reportSimpleEvent("邀请码-他人邀请码输入框输入",1015)
                }
            }
        })
        applyDialog.setListener(object : ApplyInvitaionCodeDialog.OnSubmitListener {
            override fun onSubmit(city: String, type: String) {
                submitChannelInfo(city, type)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_code)
        UmengAnalytics.reportSimpleEvent("输入邀请码页",120)
        initListeners()

        UmengAnalytics.reportUmengEvent(this@InvitationCodeActivity,
            "perfect_info_view_two",
            mapOf("gender" to "男"))
    }

    /**
     * super.onBackPressed is not called, so the back key never closes this screen directly.
     * Leaving only happens through the exit dialog's confirm path.
     */
    override fun onBackPressed() {
        UmengAnalytics.reportSimpleEvent("邀请码-申请邀请码页面-返回", 1020)
        showExitDialog()
    }

    fun showExitDialog() {
        exitDialog.show()
    }

    override fun onClick(v: View?) {
        // Views are compared by identity against the lazily bound fields. Both are registered with
        // this listener in initListeners.
        if (v === iv_back) {
            onBackPressed()
        } else if (v === iv_apple) {
            UmengAnalytics.reportSimpleEvent("邀请码-免费申请-点击马上申请",1017)
            applyDialog.show()
        }
    }

    companion object {
        // Opens the pay-to-register page instead when it is enabled
        fun start(context: Context) {
            // The stored "registerPay" value defaults to 0 when it is absent. Any nonzero value
            // sends the user to RegisterPayActivity instead.
            val cls =
                if (PrefsStore.getInt2("registerPay", 0) == 0) InvitationCodeActivity::class.java
                else RegisterPayActivity::class.java
            context.startActivity(Intent(context, cls))
        }
    }
}
