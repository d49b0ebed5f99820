/*
 * Hosts a web page in a WebView and lets the page's script call into the app through a JavaScript
 * bridge named YYNative, for payment, sharing and opening the VIP screen. start5 passes the page
 * URL as the "url" extra, and onCreate configures the WebView, loads that URL and registers a
 * local broadcast receiver for payment results. Script calls enter JSInterface, which holds the
 * activity weakly and reaches its fields through the static helpers at the bottom. Payment
 * outcomes meet in onPayResult, which may upgrade the stored user and reports back to the page;
 * sharing fetches a config from ApiService and shows or reuses one ShareDialog.
 */
package com.landavik.lanjingyu.activity;

import network.ApiCallback;

import app.api.ApiService;

import app.ui.ShareDialog;

import app.util.ToastHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.bean.GlobalBean;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.WXOrder;
import com.landavik.lanjingyu.exception.ForestException;
import com.landavik.lanjingyu.widget.LollipopFixedWebView;

import event.UserInfoEventHub;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;

import pay.PayHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import user.UserManager;

public class WebActivity extends BaseActivity {

    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Created lazily by showShareDialog and reused afterwards; it stays null until a share config
     * has been shown once, so the script's openShareType call does nothing before that.
     */
    public ShareDialog shareDialog;

    @BindView(R.id.txt_title)
    public TextView txt_title;

    /**
     * Set by JSInterface.pay from the parsed order and echoed back to the page in onPayResult, so
     * it holds the most recent order started from this page.
     */
    public String tradeNo;
    /**
     * Also set from the order in pay; only the value 1 makes a successful payment mark the current
     * user as VIP in onPayResult.
     */
    public int payContent;

    /**
     * Receives local broadcasts whose action is the PayHelper class name; in this class it is the
     * only route by which a WeChat payment outcome reaches onPayResult, because weChatPay ends at
     * sendReq. A broadcast without the code extra counts as PayHelper.resultFailed.
     */
    public BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra(PayHelper.codeExtraKey, PayHelper.resultFailed);
            dispatchPayResult(WebActivity.this, code);
        }
    };

    /**
     * The "url" extra is both the first page loaded and the reference host that
     * shouldOverrideUrlLoading compares every later navigation against.
     */
    public static void start5(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code startVip uses for NewVipActivity; reloading after RESULT_OK lets
        // the page show the user's new state, while a cancelled VIP screen leaves the page as it
        // is.
        if (17 == requestCode) {
            if (RESULT_OK == resultCode) {
                ll_web.reload();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // JavaScript must be enabled for the YYNative bridge and the injected payResult call to
        // work; DOM storage and database are enabled for pages that keep local state.
        WebSettings settings = ll_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        ll_web.setVerticalScrollBarEnabled(false);
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false);
        ll_web.setHorizontalScrollbarOverlay(false);

        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only the opened page's host stays here with the YYNative bridge; another site opens outside.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    openDownloadUrl(url, null, null, null, 0);
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });

        // The bridge is added before the first loadUrl, so the first page can already call
        // YYNative. Only the annotated JSInterface methods are visible to script.
        ll_web.addJavascriptInterface(new JSInterface(this), "YYNative");
        ll_web.loadUrl(getIntent().getStringExtra("url"));

        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // An empty title, or one starting with "http" (the WebView's fallback when a page
                // has none), is replaced by the fixed app title.
                if (TextUtils.isEmpty(s) || s.startsWith("http")) {
                    s = "探颜交友";
                }

                txt_title.setText(s);
            }
        });

        // Downloads are not saved in-app; the URL is handed to openDownloadUrl, which ignores the
        // MIME type, length and other arguments.
        ll_web.setDownloadListener((s, s1, s2, s3, l) -> WebActivity.this.openDownloadUrl(s, s1, s2, s3, l));
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayHelper.class.getName());

        LocalBroadcastManager.getInstance(this).registerReceiver(paymentReceiver, filter);
    }

    /**
     * Only s1 is used: it is opened with ACTION_VIEW. If no app can handle it, startActivity
     * throws, and the exception is printed and swallowed, so a bad link fails silently.
     */
    private void openDownloadUrl(String s1, String s2, String s3, String s4, long l) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s1));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // The WebView is destroyed before the receiver is removed and before super.onDestroy, so
        // no page script runs against a finishing activity.
        ll_web.destroy();
        if (null != paymentReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only closes the activity when there is
        // none left.
        handleBack();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Runs on the main thread: aliPay posts it through runOnUiThread and the receiver is called on
     * the main thread, which loadUrl needs.
     */
    public final void onPayResult(int code) {

        // Only the membership payment (payContent 1) with a success code changes local user state:
        // the user is marked VIP and verified, saved, and posted to listeners on the user-info
        // channel.
        if (1 == payContent && PayHelper.resultSuccess == code) {

            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            userInfo.setIsVip(1);
            userInfo.setIsVerifyCode(1);
            UserManager.getInstance().saveUser(userInfo);
            UserInfoEventHub.getInstance().getUserInfoChannel().post(userInfo);
        }

        // The page is told about every outcome, not just success. Example: code 2 and tradeNo
        // 12345 produce javascript:payResult(2,12345), with the trade number placed in the call as
        // written.
        String code_str = "javascript:payResult(" + code + "," + tradeNo + ")";
        ll_web.loadUrl(code_str);
    }

    public final void handleBack() {
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            finish();
        }
    }

    public final void showShare(GlobalBean.ShareConfigBean configBean, boolean poster) {
        showShareOnUi(configBean, 0, poster, null);
    }

    public final void showShareOnUi(GlobalBean.ShareConfigBean configBean, int type, boolean poster, String url) {

        // The config may arrive on a non-main thread (from the network subscription or the JS
        // bridge), so dialog work is posted to the UI thread.
        runOnUiThread(() -> showShareDialog(type, url, configBean, poster));
    }

    private void showShareDialog(int type, String url, GlobalBean.ShareConfigBean configBean, boolean poster) {

        if (null == shareDialog) {
            shareDialog = new ShareDialog(WebActivity.this);
            // After a share completes, the global config is reloaded through ApiService.
            shareDialog.setShareListener(() -> {
                ApiService.getInstance().loadConfig();
            });
        }

        // Type, poster and config are reapplied on every call, so the reused dialog always shows
        // the latest config. With poster false the dialog is only updated, not shown; an already
        // open dialog is not shown twice.
        shareDialog.setShareType(type);
        shareDialog.showPoster(url, configBean);
        shareDialog.applyConfig(configBean);
        if (poster) {
            if (!shareDialog.isShowing()) shareDialog.show();
        }
    }

    /**
     * Consumer for the share-config request; the weak reference lets a response that arrives after
     * the activity is gone be dropped instead of keeping the activity alive.
     */
    public static class Callback implements Consumer<GlobalBean.ShareConfigBean> {

        public WeakReference<WebActivity> activityRef;
        public int shareType;

        public Callback(WebActivity activity, int type) {

            activityRef = new WeakReference<>(activity);
            shareType = type;
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean shareConfigBean) {

            if (null == activityRef || null == activityRef.get()) {
                return;
            }

            WebActivity activity = activityRef.get();
            if (null == shareConfigBean) {
                return;
            }

            // Type 0 shows the share dialog at once with poster true; any other type opens
            // ShareActivity and does not pass the fetched config on.
            if (0 == shareType) {
                activity.showShare(shareConfigBean, true);
            } else {// poster

                Intent intent = new Intent(activity, ShareActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    public final void requestShareData(int type) {
        // The request is sent with an empty, key-sorted parameter map; the result goes to Callback
        // with the requested type.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        Disposable disposable = ApiService.getInstance().fetchShareConfig(params)
                .subscribe(new WebActivity.Callback(this, type), new ApiCallback("/c3/vmowcwof/ztvip-rcpicwpb") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });

        // The subscription is added to requestManager so it can be disposed together with the
        // activity's other requests.
        requestManager.add(disposable);
    }

    @Keep
    public static class JSInterface {

        private WeakReference<WebActivity> mReference;

        public JSInterface(WebActivity activity) {

            mReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void pay(String orderStr) {

            if (null == mReference || null == mReference.get()) {
                return;
            }
            if (TextUtils.isEmpty(orderStr)) {
                return;
            }

            WebActivity activity = mReference.get();
            // The order JSON from the page must carry payContent, tradeNo, type, payStr and, for
            // WeChat, appId; both fields are stored on the activity before payment starts, so
            // onPayResult can report them.
            ResponseOrder order = JSON.parseObject(orderStr, ResponseOrder.class);
            setPayContent(activity, order.getPayContent());
            setTradeNo(activity, order.getTradeNo());
            // Type 1 selects Alipay; every other value is treated as WeChat, which first requires
            // the WeChat app to be installed, otherwise a toast is shown and nothing is paid.
            if (order.getType() == 1) {
                aliPay(order);
            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                boolean installed = api.isWXAppInstalled();
                if (!installed) {
                    ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信支付！");
                    return;
                }
                weChatPay(order);
            }
        }

        @JavascriptInterface
        public void openShareType(String str) {
            if (null == mReference || null == mReference.get()) {
                return;
            }
            if (TextUtils.isEmpty(str)) {
                return;
            }

            WebActivity activity = mReference.get();
            GlobalBean.ShareConfigBean shareConfigBean = JSON.parseObject(str, GlobalBean.ShareConfigBean.class);
            // openShareType reads getType, unlike openShare, which reads getViewType. 1 shares to
            // a WeChat friend and 2 to Moments through the existing dialog; other values are
            // ignored.
            int viewType = shareConfigBean.getType();
            switch (viewType) {
                case 1://分享微信好友

                    activity.runOnUiThread(() -> {
                        ShareDialog dialog = getShareDialog(activity);
                        if (null != dialog) dialog.shareToWechat();
                    });

                    break;
                case 2://分享朋友圈


                    activity.runOnUiThread(() -> {
                        ShareDialog dialog = getShareDialog(activity);
                        if (null != dialog) dialog.shareToMoments();
                    });

                    break;
            }
        }

        @JavascriptInterface
        public void startVip() {
            if (null == mReference || null == mReference.get()) {
                return;
            }

            WebActivity activity = mReference.get();
            Intent intent = new Intent(activity, NewVipActivity.class);
            // Request code 17 makes onActivityResult reload the page when the VIP screen returns
            // RESULT_OK.
            activity.startActivityForResult(intent, 17);
        }

        @JavascriptInterface
        public void openShare(String str) {


            if (null == mReference || null == mReference.get()) {
                return;
            }
            if (TextUtils.isEmpty(str)) {
                return;
            }

            GlobalBean.ShareConfigBean shareConfigBean = JSON.parseObject(str, GlobalBean.ShareConfigBean.class);
            int type = shareConfigBean.getViewType();

            // Fetches the share config from the server rather than using the one the page sent;
            // only its view type is taken from the script's JSON.
            requestShare(mReference.get(), type);
        }

        private void aliPay(ResponseOrder responseOrder) {

            // payV2 blocks until the user finishes in the Alipay flow, so it runs on its own
            // thread rather than the bridge or UI thread.
            new Thread(() -> {

                PayTask task = new PayTask(mReference.get());

                Map<String, String> payResult = task.payV2(responseOrder.getPayStr(), true);
                String resultStatus = payResult.get("resultStatus");

                // A missing status stays failed; "9000" maps to success, "6001" to cancelled, and
                // any other status to failed.
                int ret_code = PayHelper.resultFailed;
                if (null != resultStatus) {
                    if (resultStatus.equals("9000")) {
                        //支付成功
                        ret_code = PayHelper.resultSuccess;
                    } else if (resultStatus.equals("6001")) {
                        ret_code = PayHelper.cancelledCode;
                    }
                }

                int finalRet_code = ret_code;
                // The activity is checked again after payV2 because it may have been destroyed
                // while the user was paying; the UI-thread lambda checks once more for the same
                // reason.
                WebActivity activity = mReference.get();
                if (null == activity) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (null != mReference && null != mReference.get()) {
                        dispatchPayResult(mReference.get(), finalRet_code);
                    }
                });
            }).start();
        }

        private void weChatPay(ResponseOrder responseOrder) {

            Gson converter = new Gson();
            // payStr here is a JSON object with the fields that signed the WeChat prepay order;
            // they are copied unchanged into PayReq, and the app id comes from the order, not from
            // the bridge's install check.
            WXOrder order = converter.fromJson(responseOrder.getPayStr(), WXOrder.class);

            IWXAPI api = WXAPIFactory.createWXAPI(mReference.get(), responseOrder.getAppId());
            PayReq req = new PayReq();
            req.appId = responseOrder.getAppId();
            req.partnerId = order.getPartnerId();
            req.prepayId = order.getPrepayId();
            req.packageValue = order.getPackageValue();
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimeStamp();
            req.sign = order.getSign();

            api.sendReq(req);
        }
    }

    /**
     * These static helpers let the static nested classes reach the activity's fields and methods
     * through the reference they hold.
     */
    public static ShareDialog getShareDialog(WebActivity activity) {

        return activity.shareDialog;
    }

    /**
     * Each setter stores the value on the activity and returns it unchanged.
     */
    public static String setTradeNo(WebActivity activity, String no) {

        activity.tradeNo = no;
        return no;
    }

    public static int setPayContent(WebActivity activity, int content) {

        activity.payContent = content;
        return content;
    }

    public static void showShareFor(WebActivity activity, GlobalBean.ShareConfigBean configBean, boolean poster) {

        activity.showShare(configBean, poster);
    }

    public static void loadConfig() {

        ApiService.getInstance().loadConfig();
    }

    public static void requestShare(WebActivity activity, int type) {

        activity.requestShareData(type);
    }

    /**
     * Single entry point for payment outcomes from both aliPay and paymentReceiver; callers must
     * be on the main thread because onPayResult calls loadUrl.
     */
    public static void dispatchPayResult(WebActivity activity, int ret_code) {

        activity.onPayResult(ret_code);
    }
}
