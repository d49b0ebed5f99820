/*
 * Binds the WebView with ButterKnife, applies the same settings as UserAgreementActivity and loads
 * the page once; the status bar is transparent over the content. The WebView is destroyed before
 * the base onDestroy runs.
 */
package com.landavik.lanjingyu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.landavik.lanjingyu.R;

/**
 * Full-screen web page without a title bar: loads the "url" extra, as WebActivity does, and keeps
 * links inside the screen. Back walks the page history first.
 */
public class WebviewNotitleActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public void initImmersionBar() {
        // super.initImmersionBar() is not called, unlike FemaleMyAccountActivity, so the base
        // class's version of this method does not run for this screen.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_notitle);
        ButterKnife.bind(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link loads in this view and returns true, so it joins the history that
                // onBackPressed walks.
                view.loadUrl(url);
                return true;
            }
        });

        String url = getIntent().getStringExtra("url");
        // An empty or missing url leaves a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
