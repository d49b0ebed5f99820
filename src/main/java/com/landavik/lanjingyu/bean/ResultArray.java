/*
 * Mirrors ResultObject's ret and msg, and only data differs: it holds a List<T> that starts null,
 * so a reply with no list and an empty list stay distinguishable.
 */
package com.landavik.lanjingyu.bean;

import java.util.List;

/**
 * Reply envelope of the list endpoints whose data is a JSON array.
 */
public class ResultArray<T> {
    private int ret;
    private String msg;
    private List<T> data;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
