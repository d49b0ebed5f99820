/*
 * Generic over the data type, so one envelope class serves every endpoint; data starts null and is
 * filled only by setData or a parser.
 */
package com.landavik.lanjingyu.bean;

/**
 * Reply envelope of most endpoints: ret 0 is success, anything else an error with msg for the user.
 */
public class ResultObject<T> {
    private int ret;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
