/*
 * Holds a membership price offer: a type, the regular and trial plan lists, an optional timed
 * activity and a banner text, each with plain getters and setters. Both plan lists share one
 * nested type, so code that renders a plan works for either list. PrivilegeBean sits beside these
 * types, but no field of MemberPrice refers to it.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

public class MemberPrice {
    private int type;
    /**
     * Both lists are null until set, so readers check for null before iterating or reading the
     * size.
     */
    private List<ListBean> list;
    private List<ListBean> trialList;
    /**
     * Null unless set; check it before reading its end time or countdown flag.
     */
    private ActivityBean activity;
    private VipBannerBean vipBanner;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getTrialList() {
        return trialList;
    }

    public void setTrialList(List<ListBean> trialList) {
        this.trialList = trialList;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public VipBannerBean getVipBanner() {
        return vipBanner;
    }

    public void setVipBanner(VipBannerBean vipBanner) {
        this.vipBanner = vipBanner;
    }

    /**
     * One plan. Prices appear twice: cashPrice and originCashPrice as ints, and the averages as
     * ready-made strings. Nothing in this class converts between the two, so a change to one is
     * not reflected in the other.
     */
    public static class ListBean {
        private String key;
        private String title;
        private String tab;
        private int num;
        /**
         * Whole numbers with no range check; a zero reads the same as a missing value.
         */
        private int cashPrice;
        private int originCashPrice;
        /**
         * The snake-case names are kept as they stand, and their accessors follow them, so
         * renaming a field means renaming both of its accessors.
         */
        private String average_day_cash;
        private String average_month_cash;
        private String origin_average_month_cash;
        private String rechargeButtonBottomDesc;
        /**
         * An int flag rather than a boolean; any value is stored as given.
         */
        private int recommend;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCashPrice() {
            return cashPrice;
        }

        public void setCashPrice(int cashPrice) {
            this.cashPrice = cashPrice;
        }

        public int getOriginCashPrice() {
            return originCashPrice;
        }

        public void setOriginCashPrice(int originCashPrice) {
            this.originCashPrice = originCashPrice;
        }

        public String getAverage_day_cash() {
            return average_day_cash;
        }

        public void setAverage_day_cash(String average_day_cash) {
            this.average_day_cash = average_day_cash;
        }

        public String getAverage_month_cash() {
            return average_month_cash;
        }

        public void setAverage_month_cash(String average_month_cash) {
            this.average_month_cash = average_month_cash;
        }

        public String getOrigin_average_month_cash() {
            return origin_average_month_cash;
        }

        public void setOrigin_average_month_cash(String origin_average_month_cash) {
            this.origin_average_month_cash = origin_average_month_cash;
        }

        public String getRechargeButtonBottomDesc() {
            return rechargeButtonBottomDesc;
        }

        public void setRechargeButtonBottomDesc(String rechargeButtonBottomDesc) {
            this.rechargeButtonBottomDesc = rechargeButtonBottomDesc;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }
    }

    /**
     * endTime is in seconds; is_limit_time 1 shows the countdown.
     */
    public static class ActivityBean {
        private String content;
        /**
         * Because this is in seconds, scale it before comparing with a millisecond clock, e.g.
         * remaining ms = endTime * 1000 - System.currentTimeMillis().
         */
        private long endTime;
        private int is_limit_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * The getter keeps the field's name and returns the raw int rather than a boolean, so a
         * check reads is_limit_time() == 1.
         */
        public int is_limit_time() {
            return is_limit_time;
        }

        public void setIs_limit_time(int is_limit_time) {
            this.is_limit_time = is_limit_time;
        }
    }

    /**
     * Wraps a single text that is null until set.
     */
    public static class VipBannerBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A membership privilege row the client lists; not sent by the server.
     */
    public static class PrivilegeBean {
        /**
         * There is no constructor, so rows are built empty and filled through the setters; res is
         * an int stored without any check.
         */
        private int res;
        private String title;
        private String content;

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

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
    }
}
