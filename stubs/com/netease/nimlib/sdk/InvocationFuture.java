// Stand-in for the NetEase IM SDK's InvocationFuture (result of an asynchronous call).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
