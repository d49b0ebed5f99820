/*
 * Shows the signed-in user's phone and password status and routes to the screens that change them,
 * plus the app-lock screen and a log-off screen. loadUserInfo reads the cached user for the stored
 * uid and fills the phone and password rows. The phone and password screens are started with
 * request codes 64 and 65. onActivityResult refreshes the rows when those screens return
 * RESULT_OK. The userInfo field loaded here decides which path each click takes.
 */
package com.landavik.lanjingyu.activity;

import app.analytics.UmengAnalytics;

import user.UserManager;

import app.util.PrefsStore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.widget.MainDialog;
import com.landavik.lanjingyu.widget.UserCenterItem;

import app.callback2.CancelableProgress;

/**
 * 类描述：账户与安全
 *
 **/
public class AccountSafeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.layout_phone)
    public UserCenterItem mLayoutPhone;
    @BindView(R.id.layout_password)
    public UserCenterItem mLayoutPassword;

    public MainDialog dialog;
    public UserInfo userInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        mTxtTitle.setText("账号与安全");

        loadUserInfo();
    }

    public final void loadUserInfo() {
        // A uid of 0 is the default when none is stored. Whatever the lookup returns, a null user
        // leaves both rows untouched.
        long uid = PrefsStore.getLong2("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        if (userInfo != null) {
            String account = userInfo.getAccount();
            if (!TextUtils.isEmpty(account)) {
                // Masks the middle digits, so "13812345678" becomes "138****5678". A non-empty
                // account shorter than 7 characters leaves the row as it was.
                if (account.length() >= 7) {
                    mLayoutPhone.setContent(account.substring(0, 3) + "****" + account.substring(7));
                }
            } else {
                mLayoutPhone.setContent("未绑定");
            }
            // 是否设置过密码 0.代表没有设置, 1.代表设置过
            if (userInfo.getIsSetPasswd() == 0) {
                mLayoutPassword.setLabel("密码设置");
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 64: // 修改登录手机号
                loadUserInfo();
                break;
            case 65: // 修改密码
                // userInfo is non-null here because the password screen is only started once it
                // has been loaded. The flag is flipped and saved so that later loads keep the
                // changed label.
                if (userInfo.getIsSetPasswd() == 0) {
                    userInfo.setIsSetPasswd(1);
                    UserManager.getInstance().saveUser(userInfo);
                    mLayoutPassword.setLabel("修改密码");
                }
                break;
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.layout_phone, R.id.layout_password, R.id.layout_gesture_password, R.id.btn_logoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        case R.id.layout_phone:
            // With a bound account the user confirms in a dialog first; otherwise the bind screen
            // opens directly. Both paths use request code 64.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccount())) {
                showChangePhoneDialog();
            } else {
                // 绑定登录手机
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 64);
            }
            break;
        case R.id.layout_password:
            if (userInfo == null) {
                break;
            }
            Intent pwdIntent = new Intent(this, SetPasswordActivity.class);
            // Passes the current 0/1 password flag along to the password screen.
            pwdIntent.putExtra("isSetPasswd", userInfo.getIsSetPasswd());
            startActivityForResult(pwdIntent, 65);
            break;
        case R.id.layout_gesture_password:
            UmengAnalytics.reportSimpleEvent("设置-设置开锁密码", 6021);
            Intent intent = new Intent(AccountSafeActivity.this, AppLockActivity.class);
            intent.putExtra("from", "SettingActivity");
            startActivity(intent);
            break;
        case R.id.btn_logoff:
            Intent logoffIntent = new Intent(this, LogoutActivity.class);
            startActivity(logoffIntent);
            break;
        }
    }

    public final void showChangePhoneDialog() {
        // The dialog is built once and reused. Its listener is attached only when it is created.
        if (dialog == null) {
            dialog = new MainDialog(this);
            dialog.showTitle("你想修改绑定的手机号码吗？");
            dialog.setListener(new CancelableProgress() {
                // Confirming opens the same bind screen as the unbound path. It uses request code
                // 64, so the phone row reloads on success.
                @Override public void onProgress(int progress) {
                    // 修改手机号
                    Intent intent = new Intent(AccountSafeActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                }

                @Override public void cancel() {
                }
            });
        }
        // Prevents a second show while the dialog is already visible.
        if (dialog.isShowing())
            return;
        dialog.show();
    }
}
