package com.landavik.lanjingyu.settings;

import com.landavik.lanjingyu.host.AppDriver;

import java.util.TreeMap;

import app.api.ApiService;

/** The app started on the phone with a user of its own signed in, as far as the mine tab. */
final class SignedIn {
    private SignedIn() {
    }

    /** Registers the mobile as a new user (invitation code and profile done), launches, opens mine. */
    static AppDriver atMine(String mobile, int gender) throws Exception {
        AppDriver.phone();
        AppDriver.backend();
        AppDriver d = new AppDriver();
        register(d, mobile, gender);
        d.launch();
        if (!d.dialogs().isEmpty()) d.tap("bt_confirm");
        d.settle(1500);
        d.tap("tab_view_mine");
        return d;
    }

    /** The user's own steps before the main screen: SMS login, a free invitation code, the profile. */
    static void register(AppDriver d, String mobile, int gender) throws Exception {
        ApiService api = ApiService.getInstance();
        d.signIn(mobile);
        d.await(api.applyInvitationCode(new TreeMap<>()));
        d.await(api.bindInviteCode(d.await(api.fetchInviteCodeReceive()).inviteCode));
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", gender);
        profile.put("age", "24");
        profile.put("nickname", "用户" + mobile.substring(7));
        profile.put("inviteCode", "");
        d.await(api.fetchNearbyUser(profile));
    }
}
