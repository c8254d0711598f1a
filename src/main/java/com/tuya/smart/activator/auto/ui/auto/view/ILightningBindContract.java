/*
 * The presenter pairs a list of scanned devices and calls the view's onShowActiveResult to redraw
 * the results.
 */
package com.tuya.smart.activator.auto.ui.auto.view;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/**
 * Lightning pairing page.
 */
public interface ILightningBindContract {
    interface View {
        void onShowActiveResult();
    }

    interface Presenter {
        void startActive(List<DeviceScanConfigBean> scanList);

        void stopActive();
    }
}
