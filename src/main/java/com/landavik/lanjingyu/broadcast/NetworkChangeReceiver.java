/*
 * Turns each connectivity broadcast into an EventBus post, but only when an active network is
 * connected. Disconnects and a missing service post nothing.
 */
package com.landavik.lanjingyu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landavik.lanjingyu.bean.NetworkBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by MainActivity for connectivity changes. Each time the device is online again a
 * NetworkBean is posted on the EventBus, so the main screen can log in to IM again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null. The receiver then does nothing rather than throwing.
        if (manager == null) {
            return;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active. Every broadcast that finds a
        // connected network posts a fresh NetworkBean, so subscribers can see several posts while
        // the device stays online.
        if (info != null && info.isConnected()) {
            EventBus.getDefault().post(new NetworkBean());
        }
    }
}
