/*
 * Mutable holder of what a profile view allows. It keeps one status int each for the account,
 * album, video and contact, three counters, and contact details in a nested bean. Every field has
 * a plain getter and setter with no checks, so nothing here keeps a status within any range.
 */
package com.landavik.lanjingyu.bean;

/**
 * What the viewer may see of a user and how many free looks are used.
 */
public class LookInfo {
    private int accountStatus;
    private int albumUseShowStatus;
    private int videoUseShowStatus;
    private int contactShowStatus;
    /**
     * The three counters are independent ints and no method relates them, so any remaining count
     * must be worked out by the caller.
     */
    private int detailCount;
    private int useDetailCount;
    private int useLookCount;
    /**
     * Null until it is set; readers check it before using the contact details.
     */
    private ContactInfoBean contactInfo;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getAlbumUseShowStatus() {
        return albumUseShowStatus;
    }

    public void setAlbumUseShowStatus(int albumUseShowStatus) {
        this.albumUseShowStatus = albumUseShowStatus;
    }

    public int getVideoUseShowStatus() {
        return videoUseShowStatus;
    }

    public void setVideoUseShowStatus(int videoUseShowStatus) {
        this.videoUseShowStatus = videoUseShowStatus;
    }

    public int getContactShowStatus() {
        return contactShowStatus;
    }

    public void setContactShowStatus(int contactShowStatus) {
        this.contactShowStatus = contactShowStatus;
    }

    public int getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(int detailCount) {
        this.detailCount = detailCount;
    }

    public int getUseDetailCount() {
        return useDetailCount;
    }

    public void setUseDetailCount(int useDetailCount) {
        this.useDetailCount = useDetailCount;
    }

    public int getUseLookCount() {
        return useLookCount;
    }

    public void setUseLookCount(int useLookCount) {
        this.useLookCount = useLookCount;
    }

    public ContactInfoBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Three independent strings. showWx is kept apart from weixin, and nothing here derives one
     * from the other, so setting weixin leaves showWx unchanged.
     */
    public static class ContactInfoBean {
        private String qq;
        private String weixin;
        private String showWx;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getShowWx() {
            return showWx;
        }

        public void setShowWx(String showWx) {
            this.showWx = showWx;
        }
    }
}
