/*
 * Builds the header item of the menu list from a generic menu row and keeps its icon address,
 * name, location text and tap flag. The TRANSFER object does the conversion and returns null for
 * any row whose tag is not the header tag; the name also becomes the displayed text.
 */
package com.tuya.smart.panel.base.view.plug.header;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag;
import com.tuya.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;

import java.util.Map;

/** The header row of the "more" menu: the device's (or group's) icon, name and room. */
public class HeaderViewBean extends TextBean {

    /** Turns the header menu row (tag TAG_HEADER, data map iconUrl / devName / devPosition) into this bean. */
    public static final IUIItemBeanTransfer TRANSFER = new IUIItemBeanTransfer() {
        @Override
        public IUIItemBean transfer(IMenuBean menuBean) {
            if (!PanelMoreConfigTag.Companion.getTAG_HEADER().equals(menuBean.getTag())) {
                return null;
            }
            HeaderViewBean bean = new HeaderViewBean();
            // When data is missing or is not a Map, the three fields stay null, and so does the
            // text set from devName below.
            if (menuBean.getData() instanceof Map) {
                Map<?, ?> data = (Map<?, ?>) menuBean.getData();
                // Values are cast straight to String, so the map must hold strings, or nothing,
                // under these keys.
                bean.iconUrl = (String) data.get("iconUrl");
                bean.devName = (String) data.get("devName");
                bean.devPosition = (String) data.get("devPosition");
            }
            bean.setText(bean.devName);
            bean.setTag(menuBean.getTag());
            bean.clickable = menuBean.isClick();
            if (menuBean.getTarget() != null) {
                // The target is parsed as a decimal int, so "12" gives id 12; a null target leaves
                // the id as it was.
                bean.setId(Integer.parseInt(menuBean.getTarget()));
            }
            return bean;
        }
    };

    private String iconUrl;
    private String devName;
    private String devPosition;
    private boolean clickable;

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public String getDevPosition() { return devPosition; }
    public void setDevPosition(String devPosition) { this.devPosition = devPosition; }
    /** Only an admin may tap the header. */
    public boolean isClickable() { return clickable; }
}
