/*
 * Holds a reward total string and a list of nested ShareListBean entries. This nested class is
 * separate from the top-level ShareListBean in the same package and has a different set of fields.
 */
package com.landavik.lanjingyu.bean.respond;

import java.util.List;

public class ShareProfitListBean {

    public String rewardTotalAmount;
    public List<ShareListBean> shareList;

    public static class ShareListBean {

        public String account;
        public String avatar;
        public String createTime;
        public String gender;
        public String nickname;
        public String rewardAmount;
    }
}
