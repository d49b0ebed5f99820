/*
 * Seven public fields with no methods; gender is a String here, while isValid and sid are ints.
 */
package com.landavik.lanjingyu.bean.respond;

public class ShareListBean {

    public String account;
    public String avatar;
    public String gender;
    public int isValid;
    public String nickname;
    public String registerTime;
    public int sid;
}
