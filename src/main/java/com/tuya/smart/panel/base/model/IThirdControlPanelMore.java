package com.tuya.smart.panel.base.model;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers must pass an ArrayList, while the result is typed only as a List.
 */
public interface IThirdControlPanelMore {
    /** The services of the list that the device supports. */
    List<ThirdControlBean> getThirdControlList(String devId, ArrayList<ThirdControlBean> list);
}
