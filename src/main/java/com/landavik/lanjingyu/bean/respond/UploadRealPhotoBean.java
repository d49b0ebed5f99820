/*
 * Holds a public list of nested photo entries. Each entry stores photoId as a long, createTime and
 * updateTime as ints, and its URLs as separate strings.
 */
package com.landavik.lanjingyu.bean.respond;

import java.util.List;

public class UploadRealPhotoBean {

    public List<PhotoListBean> photoList;

    public static class PhotoListBean {
        public int createTime;
        public String imgBlurUrl;
        public String imgNarrowUrl;
        public int isVerified;
        public long photoId;
        public int updateTime;
        public String url;
    }
}
