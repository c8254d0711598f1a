package com.tuya.smart.panel.usecase.panelmore.manager;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

/** A registered stage that turns a menu row into a UI item (null = not this stage's row). */
public interface IUIItemBeanTransfer {
    /**
     * Any registered stage is asked for the row; a null result means it is not this stage's row.
     */
    IUIItemBean transfer(IMenuBean menuBean);
}
