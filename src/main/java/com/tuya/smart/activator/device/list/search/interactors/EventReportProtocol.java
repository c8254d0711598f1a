package com.tuya.smart.activator.device.list.search.interactors;

/**
 * Reports which device type the user chose.
 */
public interface EventReportProtocol {

    /**
     * Takes only the product's pid, not the whole category bean.
     */
    void deviceChooseClick(String pid);
}
