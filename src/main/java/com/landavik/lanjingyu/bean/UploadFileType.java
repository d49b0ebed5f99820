/*
 * Renaming a constant changes the type string the file store receives.
 */
package com.landavik.lanjingyu.bean;

/**
 * What an upload is for. The name goes to the file store as the upload's type.
 */
public enum UploadFileType {
    AVATAR,
    ALBUM,
    MEET,
    DETAIL,
    APPEAL,
    AUDIO,
    VIDEO,
    REPORT
}
