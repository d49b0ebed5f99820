/*
 * Mutable holder of public int counters and flags plus one content string, read and written
 * directly as fields with no accessors or checks. Unset ints read as 0.
 */
package com.landavik.lanjingyu.bean;

public class FavoriteBean {

    public int viewNum;
    public int likeNum;
    public int favorNum;
    public int num;
    public int distance;
    public int homePopupSwitch;
    public int isExpire;
    public String content;
    public int count;
    public int repeatAward;
    public int coinUnlock;
    public int unlockPrice;

    public int repeatGrant;

    public int repeatJoin;

    public int taskId;

    public int todo_publish;
}
