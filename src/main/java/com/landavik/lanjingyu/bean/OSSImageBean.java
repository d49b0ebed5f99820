/*
 * A mutable record of five independent strings with getters and setters. Nothing checks that they
 * describe the same upload, so the code that fills one instance keeps them in step.
 */
package com.landavik.lanjingyu.bean;

/**
 * One uploaded file: the local path it came from, the stored object's key (url) and the ids
 * later requests send with it.
 */
public class OSSImageBean {
    private String path;
    private String url;
    /**
     * The three ids are separate fields, so one may stay null while the others are set.
     */
    private String originId;
    private String thumbnailId;
    private String blurId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getBlurId() {
        return blurId;
    }

    public void setBlurId(String blurId) {
        this.blurId = blurId;
    }
}
