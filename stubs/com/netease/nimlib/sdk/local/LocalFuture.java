// Stand-in for the NetEase IM SDK's futures: a finished result handed to the callback on the main thread.
package com.netease.nimlib.sdk.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalFuture<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private RequestCallback<T> callback;
    private boolean done;
    private T value;
    private int code;

    static <T> LocalFuture<T> success(T value) {
        LocalFuture<T> future = new LocalFuture<>();
        future.value = value;
        future.code = 200;
        future.done = true;
        return future;
    }

    static <T> LocalFuture<T> failure(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.code = code;
        future.done = true;
        return future;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (callback != null && done) {
            MAIN.post(() -> {
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }

    @Override
    public boolean abort() {
        // Always false here, since every result is already finished when it is created; the SDK's
        // abort cancels a call that is still running.
        return false;
    }
}
