package com.tuya.smart.activator.bind.success.api.interfaces;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.bind.success.api.TyBaseBindSuccessFragment;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The bind-success page: the devices paired (and those refused) are set on it, it is opened, and
 * its result listener is told when it closes.
 */
public interface IBindSuccessService {
    void actionStartPage(Context context);

    /**
     * direction picks the page's opening animation. finishLastActivity decides whether the calling
     * page is closed.
     */
    void actionStartPage(Activity context, int direction, boolean finishLastActivity);

    TyBaseBindSuccessFragment getBindSuccessFragment();

    void registerResultListener(IResultListener listener);

    void unregisterResultListener();

    void setCloseDeviceListPage(boolean isFinish);

    /**
     * failureList holds the refused devices. The page lists them after the paired ones.
     */
    void setDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList);
}
