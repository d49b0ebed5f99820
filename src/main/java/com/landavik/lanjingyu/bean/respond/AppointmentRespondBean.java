/*
 * Groups three separate lists of AppointmentInfo and one int behind plain getters and setters,
 * with no checks or copying. Each list stays null until its setter runs, and each getter hands
 * back the same list object that was stored.
 */
package com.landavik.lanjingyu.bean.respond;

import com.landavik.lanjingyu.bean.AppointmentInfo;

import java.util.List;

public class AppointmentRespondBean {

    private List<AppointmentInfo> list;
    /**
     * Reads 0 when never set; no code here limits its range or gives its values a meaning.
     */
    private int next;
    private List<AppointmentInfo> noticeList;
    private List<AppointmentInfo> selfList;

    public List<AppointmentInfo> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public List<AppointmentInfo> getNoticeList() {
        return noticeList;
    }

    public List<AppointmentInfo> getSelfList() {
        return selfList;
    }

    public void setList(List<AppointmentInfo> list) {
        this.list = list;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setNoticeList(List<AppointmentInfo> noticeList) {
        this.noticeList = noticeList;
    }

    public void setSelfList(List<AppointmentInfo> selfList) {
        this.selfList = selfList;
    }
}
