package com.tuya.smart.uispec.list.bean;

/**
 * Marker for the rows of a uispec list; each delegate claims the beans it draws.
 */
public interface IUIItemBean {
}
