/*
 * Receiver for a menu row that an expand service hands over through a callback.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;

public interface IMenuItemCallback {
    void setMenuItem(IMenuBean bean);
}
