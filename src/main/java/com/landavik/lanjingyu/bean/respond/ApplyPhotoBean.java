/*
 * Wraps one PhotoInfo behind a getter and setter; the field stays null until setPhotoInfo is
 * called.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.PhotoInfo;

public class ApplyPhotoBean {
    private PhotoInfo photoInfo;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }
}
