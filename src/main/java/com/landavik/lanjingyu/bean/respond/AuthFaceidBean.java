/*
 * Nine public String fields with no methods, so callers read and write them directly; any field
 * left unassigned reads as null.
 */
package com.landavik.lanjingyu.bean.respond;

public class AuthFaceidBean {

    public String appId;
    public String appVersion;
    public String faceId;
    public String faceType;
    public String licence;
    public String nonce;
    public String orderNo;
    public String sign;
    public String userId;

}
