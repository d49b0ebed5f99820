// Stand-in for the NetEase IM SDK's SDKOptions (init options; only kept, nothing reads them here).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
}
