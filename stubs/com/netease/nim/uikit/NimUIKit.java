// Stand-in for the NetEase IM UIKit's NimUIKit (the logged-in account).
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.local.LocalIm;

public class NimUIKit {
    public static String getAccount() {
        return LocalIm.get().getAccount();
    }
}
