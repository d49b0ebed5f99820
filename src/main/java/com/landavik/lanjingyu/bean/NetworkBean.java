package com.landavik.lanjingyu.bean;

/**
 * Posted when the device is online again; it carries nothing.
 */
public class NetworkBean {
}
