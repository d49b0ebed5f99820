/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.landavik.lanjingyu.bean.event;

public class LocationPermissionBean {
    //标识打开定位开关回到主页面顶部，定位
}
