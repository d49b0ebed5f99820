package com.landavik.lanjingyu.bean;

/**
 * Posted when the main window gains focus; it carries nothing.
 */
public class WindowFocusChangedBean {
}
