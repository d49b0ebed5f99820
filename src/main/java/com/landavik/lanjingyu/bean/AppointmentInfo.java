/*
 * Pairs one post (plazaInfo) with its author (userInfo). It also carries two plain int flags, type
 * and taskGameSwitch. Every member is a getter/setter pair with no logic.
 */
package com.landavik.lanjingyu.bean;

/**
 * A post with its author; type is set by the client, 1 when the viewer wrote it.
 */
public class AppointmentInfo {
    private int type;
    private UserInfo userInfo;
    private PlazaInfo plazaInfo;
    private int taskGameSwitch;

    public int getType() {
        return type;
    }

    /**
     * Any int is stored without a range check, so callers must keep the 1-for-own-post rule
     * themselves.
     */
    public void setType(int type) {
        this.type = type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public PlazaInfo getPlazaInfo() {
        return plazaInfo;
    }

    public void setPlazaInfo(PlazaInfo plazaInfo) {
        this.plazaInfo = plazaInfo;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }

    public void setTaskGameSwitch(int taskGameSwitch) {
        this.taskGameSwitch = taskGameSwitch;
    }
}
