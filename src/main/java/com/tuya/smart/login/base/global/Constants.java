package com.tuya.smart.login.base.global;

/** Login module state shared between screens. */
public class Constants {
    /** 1 when the password change was started from the settings (the reset then returns there), else 0. */
    public static int CHANGE_PASSWORD_FROM = 0;
}
