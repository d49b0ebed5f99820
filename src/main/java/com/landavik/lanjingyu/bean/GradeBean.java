/*
 * Display row with getter/setter pairs and no logic. fraction is a String, so any arithmetic on
 * the score needs parsing first, and non-numeric text is accepted as is.
 */
package com.landavik.lanjingyu.bean;

/**
 * One row of a grade table: an icon resource, a text and its score text.
 */
public class GradeBean {
    private int icon;
    private String content;
    private String fraction;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }
}
