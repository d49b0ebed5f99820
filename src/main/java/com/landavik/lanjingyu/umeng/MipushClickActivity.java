/*
 * Handles a tapped push notification by sending the user to the screen that matches their account
 * state: login when no user is signed in, then profile completion, then invitation-code entry,
 * otherwise the main screen. The checks run in that order, so an incomplete profile is handled
 * before a missing invitation code.
 */
package com.landavik.lanjingyu.umeng;

import user.UserManager;

import android.content.Intent;
import android.os.Bundle;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.InvitationCodeActivity;
import com.landavik.lanjingyu.activity.LoginActivity;
import com.landavik.lanjingyu.activity.MainActivity;
import com.landavik.lanjingyu.activity.PerfectInfoActivity;
import com.landavik.lanjingyu.bean.UserInfo;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushClickActivity extends UmengNotifyClickActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mipush);
    }

    /**
     * Only the login and main-screen branches go through jumpTo and finish this activity; the
     * other two start their screens without finishing it here.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        if(userInfo == null) {
            jumpTo(LoginActivity.class);
        } else {
            if(userInfo.getIsComplete() == 0) {
                PerfectInfoActivity.start3(this);
            } else {
                if (userInfo.getIsVerifyCode() == 0) {
                    InvitationCodeActivity.Companion.start(this);
                } else {
                    jumpTo(MainActivity.class);
                }
            }
        }
    }

    public void jumpTo(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        MipushClickActivity.this.finish();
    }
}
