/*
 * Receives WeChat payment results and passes them on within the app. The SDK API is created in
 * onCreate, and both onCreate and onNewIntent hand the intent to it, which leads to onResp. For
 * responses of type 5, a successful result is reported to analytics through reportPayment. The
 * error code is then sent as a local broadcast whose action is the PayHelper class name. The
 * activity finishes after every response.
 */
package com.landavik.lanjingyu.wxapi;

import app.analytics.UmengAnalytics;

import pay.PayHelper;

import user.UserManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.bean.UserInfo;

/**
 * 微信支付回调接口
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    /**
     * This reports only when a user is loaded. It runs only for type 5 responses whose errCode
     * is ERR_OK.
     */
    public final void reportPayment() {

        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            //上报支付人数
            if (userInfo.getIsNew() == 1) {
                UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_new_male_pay_number");
            } else {
                UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_male_pay_number");
            }
            //上报支付笔数
            UmengAnalytics.reportUmengSimpleEvent(App.getInstance(), "today_male_pay_total");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The full response is printed to standard output as JSON.
        System.out.println("回调==" + JSON.toJSONString(resp));
        if (resp.getType() == 5) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                reportPayment();
            }
            // The broadcast goes out for failures and cancellations too, so the listener decides
            // from the error code. The type extra is fixed at 1 here.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(PayHelper.class.getName());
            broadcastIntent.putExtra(PayHelper.codeExtraKey, resp.errCode);
            broadcastIntent.putExtra(PayHelper.typeExtraKey, 1);
            // LocalBroadcastManager reaches only receivers registered in this process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }
        // The activity closes for every response, including types other than 5.
        finish();
    }

}
