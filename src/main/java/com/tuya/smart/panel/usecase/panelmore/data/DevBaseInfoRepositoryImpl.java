/*
 * Builds the base-info menu of a device or group from the SDK's cached beans, without a network
 * call, and hands it to the callback synchronously. Each row holds a localized title, the current
 * value as subtitle, a click flag and a target. The flag is "1" for an admin and "0" otherwise,
 * and the target is a resource id turned into a string. init must run first, because every title
 * is read through the stored Context.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.usecase.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.helper.MenuBeanBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the base-info screen (icon, name, position) of a device or group, from the cached
 * beans; they can be edited ("1") only by an admin.
 */
public class DevBaseInfoRepositoryImpl {
    /**
     * Set by init and null until then. Both menu methods dereference it.
     */
    private Context mContext;

    /** A row: title, current value (subtitle), editable ("1" / "0"), target id. */
    private static IMenuBean row(String title, String subTitle, String click, String target) {
        IMenuBean bean = new IMenuBean();
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        bean.setClick(click);
        bean.setTarget(target);
        return bean;
    }

    /** The list's beans; each shows and opens what its row names (title, value, target). */
    private static List<MenuBean> menu(ArrayList<IMenuBean> rows) {
        // For each built bean, the loop copies title, subtitle and target up from its getData()
        // row so the list displays them.
        List<MenuBean> beans = MenuBeanBuilder.buildMenuBeans(rows);
        for (MenuBean bean : beans) {
            bean.setTitle(bean.getData().getTitle());
            bean.setSubTitle(bean.getData().getSubTitle());
            bean.setTarget(bean.getData().getTarget());
        }
        return beans;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void getDevMenuList(String devId, boolean isAdmin, ITuyaResultCallback<List<MenuBean>> callback) {
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        // Every row of one menu gets the same flag.
        String admin = isAdmin ? "1" : "0";
        ArrayList<IMenuBean> rows = new ArrayList<>();
        // If no device is cached, the icon and name rows are skipped but the position row is still
        // added. The list then has one row instead of three.
        if (devBean != null) {
            rows.add(row(mContext.getString(R.string.ty_activator_dev_img), devBean.getIconUrl(), admin, String.valueOf(R.id.action_show_dev_img)));
            rows.add(row(mContext.getString(R.string.ty_activator_dev_name), devBean.getName(), admin, String.valueOf(R.id.action_rename)));
        }
        // A device without a room shows an empty position.
        rows.add(row(mContext.getString(R.string.ty_activator_dev_position), room != null ? room.getName() : "", admin, String.valueOf(R.id.action_dev_position)));
        // A null callback simply drops the result.
        if (callback != null) {
            callback.onSuccess(menu(rows));
        }
    }

    public void getGroupMenuList(long groupId, boolean isAdmin, ITuyaResultCallback<List<MenuBean>> callback) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        // Unlike the device case, a missing group yields an empty list rather than a partial one.
        if (groupBean == null) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<MenuBean>());
            }
            return;
        }
        RoomBean room = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
        String admin = isAdmin ? "1" : "0";
        ArrayList<IMenuBean> rows = new ArrayList<>();
        rows.add(row(mContext.getString(R.string.ty_activator_dev_img), groupBean.getIconUrl(), admin, String.valueOf(R.id.action_show_group_img)));
        rows.add(row(mContext.getString(R.string.group_rename), groupBean.getName(), admin, String.valueOf(R.id.action_group_rename)));
        // A room whose name is null or empty also shows an empty string.
        rows.add(row(mContext.getString(R.string.group_position), room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : "", admin, String.valueOf(R.id.action_group_position)));
        if (callback != null) {
            callback.onSuccess(menu(rows));
        }
    }

    /** Whether the icon row may be changed (the product allows custom icons). */
    public void isShowSupportIcon(ITuyaResultCallback<Boolean> callback) {
        // Answers true on every call, synchronously.
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
