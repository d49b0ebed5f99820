// Stand-in for Tencent cloud face verification: a verification outcome (the stand-in only makes failed ones).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public WbFaceError getError() {
        return error;
    }

    /**
     * Always null here; the vendor result carries a finished check's scores.
     */
    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }

    public String getSign() {
        return null;
    }

    public String getOrderNo() {
        return null;
    }
}
