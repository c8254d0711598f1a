package com.tuya.smart.panel.usecase.panelmore.bean;

/** A base-info menu row as the base-info screen shows it (the stencil MenuBean). */
public class MenuBean extends com.syteno.stencil.bean.MenuBean {
}
