// Stand-in for Tencent cloud face verification (camera + vendor servers + licence check): verification is never done; the SDK login answers failed, a started check answers cancelled.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class InputData implements Serializable {
        /**
         * Keeps none of its arguments; the vendor class holds them.
         */
        public InputData(String faceId, String orderNo, String appId, String appVersion, String nonce,
                String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        handler.post(() -> listener.onLoginFailed(new WbFaceError("-1", "人脸核身服务不可用")));
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        handler.post(() -> listener.onFinish(new WbFaceVerifyResult(new WbFaceError("41000", "用户取消"))));
    }
}
