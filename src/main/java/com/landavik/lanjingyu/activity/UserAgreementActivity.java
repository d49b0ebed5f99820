/*
 * Views are bound with ButterKnife, the title and WebView set up, and the page loaded once in
 * onCreate. The title-bar image and the back key share one path through onBackPressed, which
 * rewinds page history before closing. The WebView is destroyed in onDestroy before the base class
 * runs.
 */
package com.landavik.lanjingyu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.widget.LollipopFixedWebView;

/**
 * Shows an agreement or policy page: the "protocol" extra is the page's URL, the "title" extra
 * the text of the title bar. Links stay inside the screen.
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.webView)
    public LollipopFixedWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        mTxtTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages render; wide viewport with
        // overview mode fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation here instead
                // of handing it to another app, and each link adds to the history that back
                // rewinds.
                view.loadUrl(url);
                return true;
            }
        });

        String url = getIntent().getStringExtra("protocol");
        // With no URL nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Back goes through the page history first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
