/*
 * Holds a content string and an int isPopup through plain getters and setters. Until they are set,
 * content reads null and isPopup reads 0.
 */
package com.landavik.lanjingyu.bean.respond;

public class CheckPopupBean {
    private String content;
    private int isPopup;

    public String getContent() {
        return content;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }
}
