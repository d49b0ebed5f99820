/*
 * One public int, openStatus, which reads 0 until a caller assigns it.
 */
package com.landavik.lanjingyu.bean.respond;

public class CheckVipDiscountStatusBean {
    public int openStatus;
}
