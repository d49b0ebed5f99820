// Stand-in for the NetEase IM SDK's StatusCode (online status).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, PWD_ERROR
}
