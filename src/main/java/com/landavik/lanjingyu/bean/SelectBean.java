/*
 * Mutable row: setSelect changes only this row, so keeping a single row checked is up to whoever
 * updates the list.
 */
package com.landavik.lanjingyu.bean;

/**
 * A row of a single-choice list: its text and whether it is checked.
 */
public class SelectBean {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
