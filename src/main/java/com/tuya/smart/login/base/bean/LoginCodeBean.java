package com.tuya.smart.login.base.bean;

/** Answer of tuya.m.user.username.mfa.code.get: the id of the sent code's session. */
public class LoginCodeBean {
    /**
     * Null until set; the getter and setter keep the field's lower-case s.
     */
    private String sId;

    public String getsId() { return sId; }
    public void setsId(String sId) { this.sId = sId; }
}
