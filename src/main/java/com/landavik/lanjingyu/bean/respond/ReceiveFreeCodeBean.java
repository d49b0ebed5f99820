/*
 * A single public String, inviteCode, which reads null until a caller assigns it.
 */
package com.landavik.lanjingyu.bean.respond;

public class ReceiveFreeCodeBean {

    public String inviteCode;
}
