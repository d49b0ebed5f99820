/*
 * Lets the user set or change a password by typing it twice. The isSetPasswd extra selects the
 * mode, which decides the title and the success message. submitPassword checks the two fields
 * locally, then requestSetPassword sends them through ApiService. The result goes to
 * ResultHandler, or the error message is shown. The subscription is kept in disposables.
 */
package com.landavik.lanjingyu.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiService
import com.landavik.lanjingyu.App
import com.landavik.lanjingyu.R
import com.landavik.lanjingyu.bean.ResultObject
import com.landavik.lanjingyu.exception.ForestException
import io.reactivex.functions.Consumer
import network.ApiCallback
import app.util.ToastHelper
import java.lang.ref.WeakReference

class SetPasswordActivity : BaseActivity(), View.OnClickListener {
    /**
     * 0 means setting a first password and any other value means changing one; it defaults to 0
     * when the extra is absent.
     */
    private var passwordMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        passwordMode = intent.getIntExtra("isSetPasswd", 0)
        findViewById<TextView>(R.id.txt_title).text = if (passwordMode == 0) getString(R.string.set_password_set) else getString(R.string.set_change_set)
        findViewById<ImageView>(R.id.iv_image).setOnClickListener(this)
        findViewById<Button>(R.id.bt_comform).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v === findViewById<ImageView>(R.id.iv_image)) {
            onBackPressed()
        } else if (v === findViewById<Button>(R.id.bt_comform)) {
            submitPassword()
        }
    }

    private fun submitPassword() {
        // Both fields are trimmed, so leading and trailing spaces neither count toward the length
        // nor take part in the comparison.
        val newPassword = findViewById<EditText>(R.id.et_password).text.toString().trim()
        val confirmPassword = findViewById<EditText>(R.id.et_password_again).text.toString().trim()

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastHelper.showBottom(this, "请输入密码")
            return
        }

        // Length is measured on the trimmed text, so "  12345 " counts as 5 and is rejected.
        if (newPassword.length < 6 || confirmPassword.length < 6) {
            ToastHelper.showBottom(this, "密码不得少于6位")
            return
        }

        // Checked last, so an empty or short entry reports that problem before any mismatch.
        if (confirmPassword != newPassword) {
            ToastHelper.showBottom(this, "两次输入的密码不一致")
            return
        }

        requestSetPassword(newPassword, confirmPassword)
    }

    private fun requestSetPassword(password: String, confirmPassword: String) {
        // The first two arguments are always 1 and null, whatever passwordMode is.
        val disposable = ApiService.getInstance()
                .changePassword(1, null, password, confirmPassword)
                .subscribe(ResultHandler(this), object : ApiCallback("/c3/kzpi/mtvhdp-qvzzbx") {
                    override fun onError(exception: ForestException) {
                        val message = exception.message
                        // Uses the application context so the toast does not depend on this
                        // activity, and shows a generic failure text when the exception has no
                        // message.
                        ToastHelper.showBottom(App.getInstance(), if (TextUtils.isEmpty(message)) "设置密码失败" else message)
                    }
                })
        // Kept in the inherited disposables collection rather than dropped.
        disposables.add(disposable)
    }

    /**
     * Holds the activity weakly, so a late response does not keep it alive; if it has already been
     * collected, the result is ignored.
     */
    private class ResultHandler(activity: SetPasswordActivity) : Consumer<ResultObject<*>> {
        private val activityRef: WeakReference<SetPasswordActivity> = WeakReference<SetPasswordActivity>(activity)

        override fun accept(result: ResultObject<*>) {
            val activity = activityRef.get()
            if (activity != null) {
                if (activity.passwordMode == 0) {
                    ToastHelper.showBottom(App.getInstance(), "设置密码成功")
                } else {
                    ToastHelper.showBottom(App.getInstance(), "修改密码成功")
                }
                // RESULT_OK with no data tells the caller the password was saved.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
