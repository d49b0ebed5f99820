// Stand-in for the NetEase IM SDK's profile object: the NimUserInfo the local store keeps.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class LocalUser implements NimUserInfo {
    private final String account;
    String name;
    String avatar;
    String extension;

    LocalUser(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
