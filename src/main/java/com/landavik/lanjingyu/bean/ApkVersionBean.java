package com.landavik.lanjingyu.bean;

/**
 * Reply of the apk version check; callers read no field of it.
 */
public class ApkVersionBean {
}
