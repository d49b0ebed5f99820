/*
 * Holds a public list of banner entries, each a nested class of public fields. An entry's param
 * reuses the ParamBean type nested in CityForestObjectBean.HomeIconBean rather than a type of its
 * own.
 */
package com.landavik.lanjingyu.bean.respond;

import java.util.List;

public class BannerListBean {

    public List<BannerDataListBean> bannerList;

    public static class BannerDataListBean {
        public int isJump;
        public String bannerUrl;
        public String internalUrl;
        public String createTime;
        public String jumpType;
        public String jumpUrl;
        public String bannerId;
        public String jumpNum;

        public CityForestObjectBean.HomeIconBean.ParamBean param;

    }
}
