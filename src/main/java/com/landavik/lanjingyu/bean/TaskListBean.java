/*
 * Holds a task reply as two lists of ListBean rows. ListBean implements MultiItemEntity, so a
 * multi-type adapter from that library picks each row's layout from getItemType. getItemType
 * returns the itemType field, so the separate type and viewType fields play no part in that
 * choice.
 */
package com.landavik.lanjingyu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TaskListBean {
    /**
     * Both lists start null and are filled only by setters or a parser, so a list missing from the
     * reply stays null rather than empty.
     */
    private List<ListBean> noviceList;
    private List<ListBean> dailyList;

    public List<ListBean> getNoviceList() {
        return noviceList;
    }

    public void setNoviceList(List<ListBean> noviceList) {
        this.noviceList = noviceList;
    }

    public List<ListBean> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<ListBean> dailyList) {
        this.dailyList = dailyList;
    }

    /**
     * itemType 1 marks a section row the client adds; server rows are 0.
     */
    public static class ListBean implements MultiItemEntity {
        private int itemType;
        private int type;
        private int viewType;
        private String title;
        private int reward;
        private int status;
        /**
         * currentProgress and overallProgress are independent ints, and nothing here keeps one
         * within the other.
         */
        private int currentProgress;
        private int overallProgress;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCurrentProgress() {
            return currentProgress;
        }

        public void setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
        }

        public int getOverallProgress() {
            return overallProgress;
        }

        public void setOverallProgress(int overallProgress) {
            this.overallProgress = overallProgress;
        }
    }
}
