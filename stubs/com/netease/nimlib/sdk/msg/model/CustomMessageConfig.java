// Stand-in for the NetEase IM SDK's CustomMessageConfig (per-message switches).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /**
     * The SDK class has more switches, such as enableHistory.
     */
    public boolean enableUnreadCount = true;
    public boolean enablePush = true;
}
