package com.tuya.smart.activator.device.list.search.bean;

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean;

/**
 * One page of the device types found by keyword: the guide's search page under the name the device list uses.
 */
public class PageDevicesBean extends TyPageSearchBean {
}
