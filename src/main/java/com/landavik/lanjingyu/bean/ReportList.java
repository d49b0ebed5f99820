/*
 * Holds the whole reply rather than just its data, so ret and msg are read from here directly.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

/**
 * Reply of the report reason list: the envelope with a list of reason texts as data.
 */
public class ReportList {
    private int ret;
    private String msg;
    /**
     * Null until set, so check it before iterating.
     */
    private List<String> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
