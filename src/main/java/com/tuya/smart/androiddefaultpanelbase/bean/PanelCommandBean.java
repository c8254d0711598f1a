package com.tuya.smart.androiddefaultpanelbase.bean;

/** A data-point report or command: {"code": ..., "value": ...}. */
public class PanelCommandBean {
    public String code;
    /**
     * Declared as Object, so callers must check the type before casting.
     */
    public Object value;
}
