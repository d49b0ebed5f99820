// Stand-in for the NetEase IM SDK's UserInfoFieldEnum (profile fields that can be updated).
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    /**
     * The SDK enum also has signature, gender, email and more.
     */
    Name, AVATAR, EXTEND
}
