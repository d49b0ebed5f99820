// Stand-in for Umeng push (native, needs a push channel): the registration outcome.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
