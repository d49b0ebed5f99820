// Stand-in for the NetEase IM SDK's MsgTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /**
     * The SDK enum also has file, notification and other types.
     */
    undef, text, image, audio, video, location, tip, robot, custom, appCustom
}
