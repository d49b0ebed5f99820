/*
 * Receives WeChat SDK callbacks for login and sharing in an empty activity that closes itself
 * afterwards. onCreate and onNewIntent pass the incoming intent to the SDK, which calls onResp.
 * onResp records a successful result in preferences. For a login response it sends the auth code
 * to this app's own package as a broadcast, then finishes.
 */
package com.landavik.lanjingyu.wxapi;

import app.util.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landavik.lanjingyu.R;

/**
 * 微信登录第三方回调界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void finish() {
        // The custom exit animation is applied before finishing, so every exit path uses it.
        overridePendingTransition(0, R.anim.wechat_finish);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        api = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        api.isWXAppInstalled();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A repeated delivery is handled and then the activity closes, whatever the response type.
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //分享 授权成功
                PrefsStore.putBoolean2("is_share", true);
                break;
            default:
                break;
        }
        // 微信授权请求返回
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            Intent intent = new Intent();
            intent.setAction(".activity.LoginActivity.Wechat");
            // Limiting the broadcast to this package means only this app's receivers registered
            // for the action get the code.
            intent.setPackage(getPackageName());
            intent.putExtra("code", code);
            sendBroadcast(intent);
            finish();
        }
        // 分享微信回调
        else if (resp instanceof SendMessageToWX.Resp) {
            finish();
        }
    }
}
