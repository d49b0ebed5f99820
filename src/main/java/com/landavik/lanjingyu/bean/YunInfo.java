/*
 * A plain entity persisted by YunInfoDao. Its readEntity builds it through the four-argument
 * constructor, and its updateKeyAfterInsert writes the row id back into uid.
 */
package com.landavik.lanjingyu.bean;

/**
 * The NIM (IM) account of a user: accid and token log in to NIM, name is the IM nickname. The
 * server does not send uid; the client sets it before storing. Stored by YunInfoDao, key uid.
 */
public class YunInfo {
    private long uid;
    private String accid;
    private String token;
    private String name;

    /**
     * Leaves uid at 0 and the strings null until setters fill them.
     */
    public YunInfo() {
    }

    /**
     * Parameter order follows the YUN_INFO column order, as YunInfoDao.readEntity passes them.
     */
    public YunInfo(long uid, String accid, String token, String name) {
        this.uid = uid;
        this.accid = accid;
        this.token = token;
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    /**
     * uid is the YUN_INFO primary key, so changing it after storing makes a later update or delete
     * target a different row.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
