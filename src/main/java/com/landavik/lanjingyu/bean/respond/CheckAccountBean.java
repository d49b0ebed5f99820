/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.landavik.lanjingyu.bean.respond;

public class CheckAccountBean {
}
