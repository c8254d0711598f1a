package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * Searches the LAN for gateways and looks up each one's product info.
 */
public interface IDeviceTypeGWModel {
    List<GwInfoBean> getGwInfoList();

    void onDestroy();

    void onDestroySearcher();

    void requestGatewayDevList();

    /**
     * Product info is looked up per gateway, one HgwBean at a time.
     */
    void requestGwInfo(HgwBean hgwBean);
}
