/*
 * A single public boolean, which reads false until a caller assigns it.
 */
package com.landavik.lanjingyu.bean.respond;

public class AuthenticateCallbackBean {


    public boolean isSuccess;
}
