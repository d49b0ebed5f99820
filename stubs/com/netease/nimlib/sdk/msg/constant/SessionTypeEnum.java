// Stand-in for the NetEase IM SDK's SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /**
     * The SDK also has team, system and chat room types.
     */
    P2P
}
