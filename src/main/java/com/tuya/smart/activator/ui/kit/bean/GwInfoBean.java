/*
 * Pairs a gateway found on the LAN (hgwBean) with the id, icon and name shown for it. The id is
 * stored on its own and is not read from hgwBean, so callers set both.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;

/**
 * A gateway found on the LAN, with its product's icon and name.
 */
public class GwInfoBean {
    private String id;
    private HgwBean hgwBean;
    private String icon;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
