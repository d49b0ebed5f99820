/*
 * Response holding an album as PhotoInfo items. The stored list is returned as is, and is null
 * when unset.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.PhotoInfo;

import java.util.List;

public class UserAlbumBean {
    private List<PhotoInfo> photoList;

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
