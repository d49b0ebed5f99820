/*
 * Holds the app-wide configuration read at start: the urlPact, urlPolicy and urlMember strings,
 * integer switches, chat top text, customer service uids, an OSS endpoint and bucket,
 * YunXinService entries, home tab lists, share settings, ossImageUrl and default avatars. Every
 * member is a private field with a getter/setter pair and no logic, and the nested static classes
 * follow the same pattern. The whole tree is filled by deserialization and then copied into prefs
 * by its caller. A key missing from the reply leaves its int at 0 and its string, list or nested
 * bean null, so readers must check before dereferencing.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

/**
 * Global config, stored into prefs at start. nextPage is set by the client.
 */
public class GlobalBean {
    /**
     * The three url fields are stored as given; nothing here checks that they are well-formed or
     * non-null.
     */
    private String urlPact;
    private String urlPolicy;
    private String urlMember;
    /**
     * These int switches have no range check: any value is kept, and a missing key leaves 0.
     */
    private int destroySwitchXm;
    private int wxSwitchOppo;
    private int animation;
    private int baffle;
    private String chatTopContent;
    /**
     * Elements are boxed Integer objects. Match a uid with equals or by unboxing, because ==
     * between two Integer objects compares identity and fails for most values outside the small
     * cached range.
     */
    private List<Integer> customerServiceUid;
    private OssStsBean ossSts;
    /**
     * Each entry pairs an accid with a title; the list keeps the server's order and is null when
     * the key is missing.
     */
    private List<YunXinService> yunXinService;
    private IndexTabBean indexTab;
    private String womanVerifyWx;
    /**
     * Null when the reply has no share block, so check it before calling any ShareConfigBean
     * getter.
     */
    private ShareConfigBean shareConfig;
    private String ossImageUrl;
    /**
     * defaultAvatar and defaultAvatars are independent: nothing here puts the single value into
     * the list or keeps the list non-empty.
     */
    private String defaultAvatar;
    private List<String> defaultAvatars;
    /**
     * Starts at 0; only the client's own setNextPage call gives it a value.
     */
    private int nextPage;

    public String getUrlPact() {
        return urlPact;
    }

    public void setUrlPact(String urlPact) {
        this.urlPact = urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public void setUrlPolicy(String urlPolicy) {
        this.urlPolicy = urlPolicy;
    }

    public String getUrlMember() {
        return urlMember;
    }

    public void setUrlMember(String urlMember) {
        this.urlMember = urlMember;
    }

    public int getDestroySwitchXm() {
        return destroySwitchXm;
    }

    public void setDestroySwitchXm(int destroySwitchXm) {
        this.destroySwitchXm = destroySwitchXm;
    }

    public int getWxSwitchOppo() {
        return wxSwitchOppo;
    }

    public void setWxSwitchOppo(int wxSwitchOppo) {
        this.wxSwitchOppo = wxSwitchOppo;
    }

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int getBaffle() {
        return baffle;
    }

    public void setBaffle(int baffle) {
        this.baffle = baffle;
    }

    public String getChatTopContent() {
        return chatTopContent;
    }

    public void setChatTopContent(String chatTopContent) {
        this.chatTopContent = chatTopContent;
    }

    public List<Integer> getCustomerServiceUid() {
        return customerServiceUid;
    }

    public void setCustomerServiceUid(List<Integer> customerServiceUid) {
        this.customerServiceUid = customerServiceUid;
    }

    public OssStsBean getOssSts() {
        return ossSts;
    }

    public void setOssSts(OssStsBean ossSts) {
        this.ossSts = ossSts;
    }

    public List<YunXinService> getYunXinService() {
        return yunXinService;
    }

    public void setYunXinService(List<YunXinService> yunXinService) {
        this.yunXinService = yunXinService;
    }

    public IndexTabBean getIndexTab() {
        return indexTab;
    }

    public void setIndexTab(IndexTabBean indexTab) {
        this.indexTab = indexTab;
    }

    public String getWomanVerifyWx() {
        return womanVerifyWx;
    }

    public void setWomanVerifyWx(String womanVerifyWx) {
        this.womanVerifyWx = womanVerifyWx;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public void setOssImageUrl(String ossImageUrl) {
        this.ossImageUrl = ossImageUrl;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public List<String> getDefaultAvatars() {
        return defaultAvatars;
    }

    public void setDefaultAvatars(List<String> defaultAvatars) {
        this.defaultAvatars = defaultAvatars;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Holds only the endpoint and bucket strings as plain values; no client is built here.
     */
    public static class OssStsBean {
        private String endPoint;
        private String bucket;

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }

    public static class YunXinService {
        private String accid;
        private String title;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Home tabs for male (man) and female (woman) viewers.
     */
    public static class IndexTabBean {
        /**
         * The caller picks the man or woman list by the viewer's gender. Either list may be null,
         * so a tab bar built from it must handle that case.
         */
        private List<IndexBean> man;
        private List<IndexBean> woman;

        public List<IndexBean> getMan() {
            return man;
        }

        public void setMan(List<IndexBean> man) {
            this.man = man;
        }

        public List<IndexBean> getWoman() {
            return woman;
        }

        public void setWoman(List<IndexBean> woman) {
            this.woman = woman;
        }

        /**
         * tabName is display text and type identifies the tab; nothing here enforces unique types
         * within one list.
         */
        public static class IndexBean {
            private String tabName;
            private int type;

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    public static class ShareConfigBean {
        private String title;
        private String content;
        private String url;
        /**
         * The snake-case name matches the reply key without an annotation, so the accessors follow
         * it as getImg_url and setImg_url.
         */
        private String img_url;
        private String inviteCode;
        /**
         * type and viewType are separate ints; no relation between them is enforced here.
         */
        private int type;
        private int viewType;
        /**
         * poster and posterContent are independent strings; either one may be present without the
         * other.
         */
        private String poster;
        private String posterContent;
        /**
         * Each PhotoListBean keeps fileType as a String, so any check on it must compare text, not
         * numbers.
         */
        private List<PhotoListBean> photoList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getPosterContent() {
            return posterContent;
        }

        public void setPosterContent(String posterContent) {
            this.posterContent = posterContent;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoListBean> photoList) {
            this.photoList = photoList;
        }

        public static class PhotoListBean {
            private String fileType;
            private String imgUrl;

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
