/*
 * Response model for one page of the home user list. It holds the page's users, the paging cursor,
 * an optional home icon entrance, a search flag and the photo pay fee. The nested beans group the
 * icon with its jump parameter, describe a tab-style jump target, and hold the fee. All of them
 * are plain getter and setter holders with no logic, so each value is exactly what the parser
 * stored: int fields stay 0 and object fields stay null when a response leaves them out.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.CityForestListBean;

import java.util.List;

/**
 * A page of the home user list with the home icon; next 0 means the last page.
 */
public class CityForestObjectBean {
    private List<CityForestListBean> list;
    private int next;
    private HomeIconBean homeIcon;
    /**
     * The name keeps the response key's underscore, unlike its camelCase neighbours. Under Gson's
     * default field naming the key is read by this exact name, so renaming the field or its
     * accessors stops the value from being filled.
     */
    private int search_show;
    private PhotoPayInfoBean photoPayInfo;

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public HomeIconBean getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(HomeIconBean homeIcon) {
        this.homeIcon = homeIcon;
    }

    public int getSearch_show() {
        return search_show;
    }

    public void setSearch_show(int search_show) {
        this.search_show = search_show;
    }

    public PhotoPayInfoBean getPhotoPayInfo() {
        return photoPayInfo;
    }

    public void setPhotoPayInfo(PhotoPayInfoBean photoPayInfo) {
        this.photoPayInfo = photoPayInfo;
    }

    /**
     * Entrance icon for the home page: a title and image, a web url and an internal_url as jump
     * targets, plus h5type and param. This class only stores h5type as an int and does not
     * interpret its values.
     */
    public static class HomeIconBean {
        private String title;
        private String img_url;
        private String url;
        private String internal_url;
        private int h5type;
        private ParamBean param;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public int getH5type() {
            return h5type;
        }

        public void setH5type(int h5type) {
            this.h5type = h5type;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Single-field parameter holder that carries only a uid. HomeTabBean reuses this type, so
         * a field added here appears in both jump targets.
         */
        public static class ParamBean {
            private long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * A jump target: internal_url names an in-app page, url a web page.
     */
    public static class HomeTabBean {
        private int type;
        private String content;
        private String img_url;
        private String url;
        private String internal_url;
        /**
         * Uses HomeIconBean's ParamBean rather than a type of its own, so both jump targets read
         * the same parameter shape.
         */
        private HomeIconBean.ParamBean param;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public HomeIconBean.ParamBean getParam() {
            return param;
        }

        public void setParam(HomeIconBean.ParamBean param) {
            this.param = param;
        }
    }

    /**
     * Photo pay fee as an int. It stays 0 when the response has no value, because int fields
     * default to 0.
     */
    public static class PhotoPayInfoBean {
        private int coinFee;

        public int getCoinFee() {
            return coinFee;
        }

        public void setCoinFee(int coinFee) {
            this.coinFee = coinFee;
        }
    }
}
