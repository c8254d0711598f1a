/*
 * Abstract micro-service for extending the more menu. For a given type it builds a device or group
 * menu row, either returned directly or handed to an IMenuItemCallback, and it handles clicks on
 * group rows. The order is a boxed Float, so it can be null.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/** Optional service: adds menu rows of other modules ("c_" types) and handles their clicks. */
public abstract class AbsPanelMoreExpandService extends MicroService {
    public abstract void groupClickItem(Context context, int id, GroupBean groupBean, boolean isAdmin);

    public abstract IMenuBean insertDevMenuItem(Context context, String type, boolean isAdmin, DeviceBean deviceBean, Float order);

    /**
     * Takes the same inputs as insertDevMenuItem, but hands the row to the callback instead of
     * returning it.
     */
    public abstract void insertDevMenuItemAsync(Context context, String type, boolean isAdmin, DeviceBean deviceBean, Float order, IMenuItemCallback callback);

    public abstract IMenuBean insertGroupMenuItem(Context context, String type, boolean isAdmin, GroupBean groupBean, Float order);

    public abstract void insertGroupMenuItemAsync(Context context, String type, boolean isAdmin, GroupBean groupBean, Float order, IMenuItemCallback callback);
}
