package com.tuya.smart.activator.device.list.search.interactors;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;

/**
 * The device-type search of the category page: whether search is offered, and a page of results.
 */
public interface DevicesRepository {

    /**
     * The answer comes back through the callback, not as a return value.
     */
    interface SupportSearchCallback {
        void isSupport(boolean isSupport);
    }

    interface GetDevicesListCallback {
        void onGetDevicesSuccess(PageDevicesBean pageDevicesBean);

        void onGetDevicesFailure();
    }

    void getIsSupportSearch(SupportSearchCallback supportSearchCallback);

    /**
     * pageNo and pageSize page the keyword results. A page arrives as one PageDevicesBean; a
     * failure carries no detail.
     */
    void getNetDevicesByKeyword(String keyword, int pageNo, int pageSize, GetDevicesListCallback getDevicesListCallback);
}
