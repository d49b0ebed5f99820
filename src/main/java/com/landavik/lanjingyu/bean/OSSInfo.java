package com.landavik.lanjingyu.bean;

/**
 * Reply of the storage credentials request; callers read no field of it.
 */
public class OSSInfo {
}
