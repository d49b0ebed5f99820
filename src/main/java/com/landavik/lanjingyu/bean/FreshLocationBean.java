/*
 * Carries one flag, isCheckPermission, fixed by the constructor and exposed as a public field.
 */
package com.landavik.lanjingyu.bean;

public class FreshLocationBean {

    public boolean isCheckPermission;

    public FreshLocationBean(boolean check) {
        isCheckPermission=check;
    }
}
