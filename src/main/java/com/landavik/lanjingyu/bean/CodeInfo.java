package com.landavik.lanjingyu.bean;

/**
 * The invite code block of an invite-code check reply; callers read no field of it.
 */
public class CodeInfo {
}
