/*
 * Starts an in-app payment on one of several channels chosen by an int code and reports the
 * outcome through a single static PayCallback. startPay stores the callback and request, asks
 * ApiService for an order, and passes the response to a channel-specific RxJava consumer. That
 * consumer launches the payment through the Alipay SDK on a worker thread, a WeChat PayReq,
 * ApiService.openAlipay or a browser. Results come back either straight from a consumer or through
 * resultReceiver, a one-shot local broadcast receiver registered by the WeChat, openAlipay and
 * browser paths. All state is static, so startPay must run before any result arrives, and each
 * consumer stores orderId before handing the payment off.
 */
package pay;

import app.util.ToastHelper;
import app.util.PrefsStore;

import network.ApiCallback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.bean.HCPayBean;
import com.landavik.lanjingyu.bean.RequestOrder;
import com.landavik.lanjingyu.bean.ResponseOrder;
import com.landavik.lanjingyu.bean.UserInfo;
import com.landavik.lanjingyu.bean.WXOrder;
import com.landavik.lanjingyu.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import app.api.ApiService;

import app.analytics.UmengAnalytics;

import user.UserManager;

public class PayHelper {
    /**
     * Replaced by each startPay call and read by every result path. A payment started before an
     * earlier one reports sends that earlier result to the newer listener.
     */
    public static PayCallback callback;
    public static ResponseOrder currentOrder;
    /**
     * Trade number of the payment most recently handed off; resultReceiver and
     * reportPaymentFinished both read it.
     */
    public static String orderId;
    /**
     * Request from the latest startPay. reportPaymentFinished reads its title, key and amount, so
     * it must be set before a success is reported.
     */
    public static RequestOrder requestOrder;
    /**
     * Limits registerWxApp to one call per process; it is set after the first WeChat payment
     * passes the install check.
     */
    public static boolean wxRegistered;
    /**
     * Intent extra holding the channel type passed to the callback; resultReceiver defaults it to
     * 1.
     */
    public static String typeExtraKey = "type";
    /**
     * Intent extra holding the result code; resultReceiver defaults a missing value to -1, which
     * equals resultFailed.
     */
    public static String codeExtraKey = "code";
    /**
     * Result codes passed as the callback's second argument: 0 success, -1 failure, -2 cancelled.
     */
    public static int cancelledCode = -2;
    public static int resultSuccess = 0;
    public static int resultFailed = -1;
    /**
     * One-shot receiver for payment results that return as local broadcasts whose action is
     * PayHelper's fully qualified class name.
     */
    public static BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself before anything else, so each registration yields at most one
            // result and the next payment can register the same instance again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(PayHelper.getResultReceiver());
            int intExtra = intent.getIntExtra(PayHelper.codeExtraKey, -1);
            // orderId is assigned by each consumer before the payment leaves the app, so it holds
            // the number of the current order.
            String tradeNo = PayHelper.orderId;
            if (intExtra == PayHelper.resultSuccess) {
                PayHelper.notifyPaymentFinished();
            }
            // A missing type extra yields 1, the code startPay uses for WeChat.
            PayHelper.getCallback().onResult(intent.getIntExtra(PayHelper.typeExtraKey, 1), intExtra, tradeNo);
        }
    };

    /**
     * Runs the Alipay SDK payment for a created order. The Activity is held weakly so a pending
     * order does not keep it alive.
     */
    public static class AlipayConsumer implements Consumer<ResponseOrder> {
        public WeakReference<Activity> activityRef;

        public AlipayConsumer(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Reports the Alipay outcome with channel type 0. A success first sends the finish-payment
         * event, then the callback gets the code and the trade number.
         */
        public static void deliverResult(int i, ResponseOrder responseOrder) {
            if (i == PayHelper.resultSuccess) {
                PayHelper.notifyPaymentFinished();
            }
            PayHelper.getCallback().onResult(0, i, responseOrder.getTradeNo());
        }

        // Blocking Alipay SDK call; the outcome is delivered on the UI thread
        private void runPayTask(final ResponseOrder responseOrder) {
            // Stored before payV2 blocks, so reportPaymentFinished during delivery reads this
            // order's number.
            PayHelper.setOrderId(responseOrder.getTradeNo());
            // payV2 blocks until the Alipay flow returns, which is why accept runs this on its own
            // thread.
            Map<String, String> payV2 = new PayTask(this.activityRef.get()).payV2(responseOrder.getPayStr(), true);
            String str = payV2.get("resultStatus");
            // Example: resultStatus 9000 gives resultSuccess (0) and records pay stats on this
            // worker thread, 6001 gives cancelledCode (-2), and any other value or a missing
            // status stays resultFailed (-1).
            int i = PayHelper.resultFailed;
            if (str != null) {
                if (str.equals("9000")) {
                    i = PayHelper.resultSuccess;
                    PayHelper.reportPaySuccess();
                } else if (str.equals("6001")) {
                    i = PayHelper.cancelledCode;
                }
            }
            final int resultCode = i;
            // Posting to the main looper runs deliverResult and the callback on the UI thread
            // instead of the worker.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliverResult(resultCode, responseOrder);
                }
            });
        }

        @Override
        public void accept(final ResponseOrder responseOrder) {
            // A new thread per order keeps the blocking SDK call off the thread that delivers the
            // order response.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    runPayTask(responseOrder);
                }
            }).start();
        }
    }

    /**
     * Channel 3: opens the bean's data through ApiService.openAlipay and waits for resultReceiver.
     * Its orderId is the merchant order number inside the data rather than a trade number.
     */
    public static class HcPayConsumer implements Consumer<HCPayBean> {
        public WeakReference<Activity> activityRef;

        public HcPayConsumer(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(HCPayBean hCPayBean) {
            Activity activity = this.activityRef.get();
            // orderId is set even if the Activity has been collected, but the receiver is
            // registered and the payment opened only while it is alive; otherwise no result
            // reaches the callback.
            PayHelper.setOrderId(hCPayBean.getData().getMerchantOrderNo());
            if (activity != null) {
                IntentFilter intentFilter = new IntentFilter();
                // resultReceiver only gets intents with this action, PayHelper's fully qualified
                // class name.
                intentFilter.addAction(PayHelper.class.getName());
                LocalBroadcastManager.getInstance(activity).registerReceiver(PayHelper.getResultReceiver(), intentFilter);
                ApiService.getInstance().openAlipay(activity, hCPayBean.getData());
            }
        }
    }

    /**
     * Channels 4 and 5: opens the order's pay string through ApiService.openInBrowser and relies
     * on resultReceiver for the outcome.
     */
    public static class OrderPayStrConsumer implements Consumer<ResponseOrder> {
        public WeakReference<Activity> activityRef;

        public OrderPayStrConsumer(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResponseOrder responseOrder) {
            Activity activity = this.activityRef.get();
            PayHelper.setOrderId(responseOrder.getTradeNo());
            if (activity != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(PayHelper.class.getName());
                // Registered before leaving the app so the result broadcast finds a listener when
                // it is sent.
                LocalBroadcastManager.getInstance(activity).registerReceiver(PayHelper.getResultReceiver(), intentFilter);
                ApiService.getInstance().openInBrowser(activity, responseOrder.getPayStr());
            }
        }
    }

    /**
     * Arguments are the channel type, a result code (resultSuccess, resultFailed or cancelledCode)
     * and a trade number. When the order request fails, the third argument is the error message
     * instead.
     */
    public interface PayCallback {
        void onResult(int i, int i2, String str);
    }

    /**
     * Channel 2: a successful order response counts as payment success. It records stats and
     * reports type 2 success at once, with no external payment step.
     */
    public static class TradeNoSuccessConsumer implements Consumer<ResponseOrder> {
        @Override
        public void accept(ResponseOrder responseOrder) {
            PayHelper.reportPaySuccess();
            PayHelper.getCallback().onResult(2, PayHelper.resultSuccess, responseOrder.getTradeNo());
        }
    }

    /**
     * Parses the order's pay string as WXOrder JSON with Gson, copies its fields into a PayReq and
     * sends it to WeChat. The result returns through resultReceiver, which startPay registered
     * before the order request.
     */
    public static class WxPayConsumer implements Consumer<ResponseOrder> {
        public WeakReference<Context> contextRef;

        public WxPayConsumer(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void accept(ResponseOrder responseOrder) {
            PayHelper.currentOrder = responseOrder;
            PayHelper.setOrderId(responseOrder.getTradeNo());
            WXOrder wXOrder = new Gson().fromJson(responseOrder.getPayStr(), WXOrder.class);
            // The API instance is created with the app id from the order response, and that same
            // id goes into payReq.appId.
            IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this.contextRef.get(), responseOrder.getAppId());
            PayReq payReq = new PayReq();
            payReq.appId = responseOrder.getAppId();
            payReq.partnerId = wXOrder.getPartnerId();
            payReq.prepayId = wXOrder.getPrepayId();
            payReq.packageValue = wXOrder.getPackageValue();
            payReq.nonceStr = wXOrder.getNonceStr();
            payReq.timeStamp = wXOrder.getTimeStamp();
            payReq.sign = wXOrder.getSign();
            createWXAPI.sendReq(payReq);
        }
    }

    /**
     * Returns its argument so a caller can set and use the id in one expression.
     */
    public static String setOrderId(String str) {
        orderId = str;
        return str;
    }

    public static BroadcastReceiver getResultReceiver() {
        return resultReceiver;
    }

    /**
     * Registers the app id with the WeChat API; startPay calls it at most once per process through
     * wxRegistered.
     */
    public static void registerWxApp(Context context) {
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Sends two counting events when a user is logged in: one whose name depends on getIsNew() ==
     * 1, and a running total. With no current user nothing is sent.
     */
    public static void reportPayStats() {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), userInfo.getIsNew() == 1 ? "today_new_male_pay_number" : "today_male_pay_number");
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_male_pay_total");
        }
    }

    public static void reportPaySuccess() {
        reportPayStats();
    }

    /**
     * Needs requestOrder from startPay. The item is title and key joined by "_", with a fixed
     * default title when the title is null or empty; title "VIP" and key "m1" give "VIP_m1". The
     * user id comes from prefs, 0 if absent.
     */
    public static void reportPaymentFinished() {
        String title = TextUtils.isEmpty(requestOrder.getTitle()) ? "充币" : requestOrder.getTitle();
        HashMap hashMap = new HashMap();
        hashMap.put("userid", String.valueOf(PrefsStore.getLong2("uid", 0L)));
        hashMap.put("orderid", orderId);
        hashMap.put("item", title + "_" + requestOrder.getKey());
        hashMap.put("amount", String.valueOf(requestOrder.getAmount()));
        UmengAnalytics.reportUmengEvent(App.getInstance(), "__finish_payment", hashMap);
    }

    /**
     * Dispatches on channel code i: 0 Alipay SDK, 1 WeChat, 2 direct-success order, 3 openAlipay,
     * 4 and 5 browser. Any other code stores the callback and request but starts nothing. A failed
     * order request reports resultFailed with the error message.
     */
    public static void startPay(final Activity activity, CompositeDisposable disposableContainer, final int i, RequestOrder requestOrder2, @NonNull PayCallback payCallback) {
        // Stored before any request so every consumer and error handler, which read these statics,
        // see this payment.
        callback = payCallback;
        requestOrder = requestOrder2;
        Disposable disposable = null;
        if (i == 0) {
            Consumer<? super ResponseOrder> alipayConsumer = new AlipayConsumer(activity);
            disposable = ApiService.getInstance().createOrder(requestOrder2).subscribe(alipayConsumer, new ApiCallback("/c3/qvfgpho/vuwqvf-rixpi") {
                @Override
                public void onError(ForestException forestException) {
                    PayHelper.getCallback().onResult(i, PayHelper.resultFailed, forestException.getMessage());
                }
            });
        } else if (i == 3) {
            Consumer<? super HCPayBean> hcPayConsumer = new HcPayConsumer(activity);
            disposable = ApiService.getInstance().createAlipayOrder(requestOrder2).subscribe(hcPayConsumer, new ApiCallback("/c3/qvfgpho/fgx-rixpi") {
                @Override
                public void onError(ForestException forestException) {
                    PayHelper.getCallback().onResult(i, PayHelper.resultFailed, forestException.getMessage());
                }
            });
        } else if (i == 1) {
            // Checks the install before registering anything. If WeChat is missing, a toast is
            // shown and the callback is not called.
            if (!WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false).isWXAppInstalled()) {
                ToastHelper.showBottom(activity, "您还未安装微信，无法使用微信支付！");
                return;
            }
            if (!wxRegistered) {
                registerWxApp(activity);
                wxRegistered = true;
            }
            // Registered before the order request so it is listening when WeChat hands the result
            // back; the error handler below unregisters it because no payment will follow.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PayHelper.class.getName());
            LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, intentFilter);
            Consumer<? super ResponseOrder> wxPayConsumer = new WxPayConsumer(activity);
            disposable = ApiService.getInstance().createWxOrder(requestOrder2, "YOUR_WX_APP_ID").subscribe(wxPayConsumer, new ApiCallback("/c3/qvfgpho/be-rixpi") {
                @Override
                public void onError(ForestException forestException) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(PayHelper.getResultReceiver());
                    PayHelper.getCallback().onResult(i, PayHelper.resultFailed, forestException.getMessage());
                }
            });
        } else if (i == 2) {
            Consumer<? super ResponseOrder> tradeNoSuccessConsumer = new TradeNoSuccessConsumer();
            disposable = ApiService.getInstance().createVideoOrder(requestOrder2).subscribe(tradeNoSuccessConsumer, new ApiCallback("/c3/qvfgpho/zphuwh-mrwh-rixpi") {
                @Override
                public void onError(ForestException forestException) {
                    PayHelper.getCallback().onResult(i, PayHelper.resultFailed, forestException.getMessage());
                }
            });
        } else if (i == 4 || i == 5) {
            Consumer<? super ResponseOrder> orderPayStrConsumer = new OrderPayStrConsumer(activity);
            // Channel 5 asks for the yplWx variant and 4 for yplAli. Both send only the request's
            // type and key rather than the whole request.
            disposable = ApiService.getInstance().createPayOrderByType(requestOrder2.getType(), requestOrder2.getKey(), i == 5 ? "yplWx" : "yplAli").subscribe(orderPayStrConsumer, new ApiCallback("/c3/qvfgpho/bpn-rixpi") {
                @Override
                public void onError(ForestException forestException) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(PayHelper.getResultReceiver());
                    PayHelper.getCallback().onResult(i, PayHelper.resultFailed, forestException.getMessage());
                }
            });
        }
        // Nothing is added when the code matched no channel or no container was passed; then the
        // subscription is not tied to the caller's disposal.
        if (disposable == null || disposableContainer == null) {
            return;
        }
        disposableContainer.add(disposable);
    }

    public static PayCallback getCallback() {
        return callback;
    }

    /**
     * Called by the success paths in resultReceiver and AlipayConsumer to send the finish-payment
     * event.
     */
    public static void notifyPaymentFinished() {
        reportPaymentFinished();
    }
}
