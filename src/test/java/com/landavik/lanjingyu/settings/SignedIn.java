/*
 * Builds the starting point that the settings tests share: a user registered through the API for a
 * given mobile, then the app launched from its launcher. atMine chains newUser, launch and a tap
 * on the mine tab. TeenagersTest calls newUser and launch separately, so that it can change the
 * account in between.
 */
package com.landavik.lanjingyu.settings;

import com.landavik.lanjingyu.host.AppDriver;

import java.util.TreeMap;

import app.api.ApiService;

/** The app on the phone with a user of its own signed in. */
final class SignedIn {
    private SignedIn() {
    }

    /** A new user of this mobile, started from the launcher, on the mine tab. */
    static AppDriver atMine(String mobile, int gender) throws Exception {
        AppDriver d = newUser(mobile, gender);
        launch(d);
        d.tap("tab_view_mine");
        return d;
    }

    /** Registers the mobile as a new user: SMS login, a free invitation code, the profile. */
    static AppDriver newUser(String mobile, int gender) throws Exception {
        // Called only for their side effects; the returned values are dropped before the driver is
        // built.
        AppDriver.phone();
        AppDriver.backend();
        AppDriver d = new AppDriver();
        ApiService api = ApiService.getInstance();
        d.signIn(mobile);
        d.await(api.applyInvitationCode(new TreeMap<>()));
        // The inner await yields the invite code meant for receiving, which is then bound to this
        // user.
        d.await(api.bindInviteCode(d.await(api.fetchInviteCodeReceive()).inviteCode));
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", gender);
        profile.put("age", "24");
        // For an 11-digit mobile, substring(7) keeps the last four digits, so each test user gets
        // a distinct nickname.
        profile.put("nickname", "用户" + mobile.substring(7));
        profile.put("inviteCode", "");
        // The profile map is submitted through fetchNearbyUser, and the driver is returned only
        // after it completes.
        d.await(api.fetchNearbyUser(profile));
        return d;
    }

    /** Starts the app from the launcher, agreeing to the terms when asked. */
    static void launch(AppDriver d) {
        d.launch();
        // Any dialog showing at launch is taken to be the terms prompt and accepted; with none,
        // the step is skipped.
        if (!d.dialogs().isEmpty()) d.tap("bt_confirm");
        d.settle(1500);
    }
}
