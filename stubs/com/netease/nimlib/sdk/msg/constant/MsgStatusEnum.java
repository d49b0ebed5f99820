// Stand-in for the NetEase IM SDK's MsgStatusEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    /**
     * The SDK enum also has draft and unread.
     */
    sending, success, fail, read
}
