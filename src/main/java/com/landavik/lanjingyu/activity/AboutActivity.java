/*
 * Shows the app name with its version and opens the legal pages. Each link first reads a URL
 * stored under urlPact or urlPolicy in PrefsStore and falls back to a page under
 * ApiClient.baseUrl. openProtocol passes that URL and a title to UserAgreementActivity in the
 * extras protocol and title.
 */
package com.landavik.lanjingyu.activity;

import app.api.ApiClient;
import app.util.AppUtils;
import app.util.PrefsStore;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.landavik.lanjingyu.R;

/**
 * 关于我们: the app's name and version, with the user agreement and the privacy policy, opened as
 * on the login and splash screens (a stored URL wins over the default page).
 */
public class AboutActivity extends BaseActivity {

    public TextView mTxtTitle;
    public TextView mTvName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mTxtTitle = findViewById(R.id.txt_title);
        mTvName = findViewById(R.id.tv_name);
        mTxtTitle.setText("关于我们");
        // The text is the app name, a space, "v" and the version name from AppUtils.
        mTvName.setText(getString(R.string.app_name) + " v" + AppUtils.getVersionName());

        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        // tv_privacy opens the user agreement and tv_privacyPolicy opens the privacy policy. The
        // stored URL is read on every click, so a newly stored URL takes effect without reopening
        // this page.
        findViewById(R.id.tv_privacy).setOnClickListener(v -> openProtocol(
                PrefsStore.getString2("urlPact", ApiClient.baseUrl + "/privacy/crazycall/user.html"),
                getString(R.string.user_center_user_agreement)));
        findViewById(R.id.tv_privacyPolicy).setOnClickListener(v -> openProtocol(
                PrefsStore.getString2("urlPolicy", ApiClient.baseUrl + "/privacy/crazycall/policy.html"),
                getString(R.string.user_center_user_conceal)));
    }

    public final void openProtocol(String url, String title) {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra("protocol", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
