/*
 * Plain holder of a verification reply with getter/setter pairs only. Nothing here validates or
 * derives anything, so the two texts reach the screen unchanged.
 */
package com.landavik.lanjingyu.bean;

/**
 * Goddess verification state: isGoddess -1, 0 or 1, with the audit text to show.
 */
public class AuthenticateInfo {
    private int isGoddess;
    private String auditContent;
    private String goddessConfirmTxt;

    public int getIsGoddess() {
        return isGoddess;
    }

    /**
     * No check that the value is -1, 0 or 1; any int passed in is stored as given.
     */
    public void setIsGoddess(int isGoddess) {
        this.isGoddess = isGoddess;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public String getGoddessConfirmTxt() {
        return goddessConfirmTxt;
    }

    public void setGoddessConfirmTxt(String goddessConfirmTxt) {
        this.goddessConfirmTxt = goddessConfirmTxt;
    }
}
