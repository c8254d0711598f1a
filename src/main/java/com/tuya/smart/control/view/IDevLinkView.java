/*
 * Two callbacks: one hands the screen its rows, the other its header's parent id.
 */
package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DevLinkBean;

import java.util.List;

/** The linked-devices screen. */
public interface IDevLinkView {
    void updateData(List<DevLinkBean> list);

    void updateHead(String parentId);
}
