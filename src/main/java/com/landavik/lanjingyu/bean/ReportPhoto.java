/*
 * Immutable pair: the constructor sets the object key and local path once, and with no setters the
 * two cannot drift apart.
 */
package com.landavik.lanjingyu.bean;

/**
 * A report picture: the stored object's key and the local file shown in the list.
 */
public class ReportPhoto {
    private String objKey;
    private String localPath;

    public ReportPhoto(String objKey, String localPath) {
        this.objKey = objKey;
        this.localPath = localPath;
    }

    public String getObjKey() {
        return objKey;
    }

    public String getLocalPath() {
        return localPath;
    }
}
