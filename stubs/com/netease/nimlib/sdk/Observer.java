// Stand-in for the NetEase IM SDK's Observer (event callback).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
