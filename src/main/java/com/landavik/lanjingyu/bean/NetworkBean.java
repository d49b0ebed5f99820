package com.landavik.lanjingyu.bean;

/**
 * Posted when the network connection changes.
 */
public class NetworkBean {

    public boolean isConnect;

    public NetworkBean(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
