/*
 * Turns the current home's original items into home-page cards. mapData walks getOriginalDataList
 * in order, drops items that isDataLegal rejects, and tells the listener before the loop, once per
 * kept item, and after the loop. It builds each card with mapItem, which fills a HomeItemUIBean
 * from the abstract getters a subclass supplies. The family and device services are looked up once
 * per instance and shared with subclasses through protected fields. Display dp data comes from the
 * item's parse bean, which is built on demand when the subclass has none cached.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one kind of the SDK's home detail (devices or groups of the current home) to home-page
 * cards. Subclasses say where the original data comes from and how each field is read.
 */
public abstract class AbsHomeDataManager<T> {

    /** Called around the mapping of the data list. */
    public interface OnDataMapperListener<T> {
        void onBeforeDataMap();

        void onDataMapped();

        void onDataMapping(AbsHomeDataManager<T> manager, T data);
    }

    /** What the home page does around the mapping and the Bluetooth state it reports. */
    public interface IOperationBridge<T> {
        void operationOnBeforeDataMap();

        void operationOnDataMapped();

        void operationOnDataMapping(AbsHomeDataManager<T> manager, T data);

        boolean isBLEOpen();

        boolean isBLEPermissionAllowed();
    }

    protected AbsFamilyService mAbsFamilyService;
    protected AbsDeviceService mDeviceService;
    protected AbsOnDataMapperListener<T> mDataListener = new AbsOnDataMapperListener<T>() {
    };

    public AbsHomeDataManager() {
        // Both lookups go through MicroContext when the instance is created. Either may come back
        // null when no such service is registered, so subclasses reading these fields must allow
        // for that.
        mAbsFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        mDeviceService = MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
    }

    public void setOnDataMapperListener(AbsOnDataMapperListener<T> listener) {
        // A null argument is replaced by an empty listener, so mapData can call the listener
        // without null checks.
        mDataListener = listener != null ? listener : new AbsOnDataMapperListener<T>() {
        };
    }

    /**
     * The home-page cards of the current home: one per legal original item, in the SDK's order.
     */
    public List<HomeItemUIBean> mapData() {
        // This fires even when the original list is empty, and onDataMapped fires after the loop
        // either way, so each call gives the listener exactly one before/after pair.
        mDataListener.onBeforeDataMap();
        List<HomeItemUIBean> result = new ArrayList<>();
        // The result keeps the source order. For example, with items A (legal), B (not legal) and
        // C (legal), the listener hears onDataMapping for A and then C, and two cards are
        // returned.
        for (T item : getOriginalDataList()) {
            if (!isDataLegal(item)) {
                continue;
            }
            // The listener hears about each kept item just before its card is built and never
            // about skipped items.
            mDataListener.onDataMapping(this, item);
            result.add(mapItem(item));
        }
        mDataListener.onDataMapped();
        return result;
    }

    /** Builds the card of one original item. */
    public HomeItemUIBean mapItem(T item) {
        HomeItemUIBean bean = new HomeItemUIBean();
        bean.setId(generateUIBeanID(item));
        bean.setClientId(getClientId(item));
        bean.setTitle(getTitle(item));
        bean.setIconUrl(getIconUrl(item));
        bean.setCategory(getCategory(item));
        bean.setOnline(isOnline(item));
        bean.setShared(isShare(item));
        bean.setMesh(isMeshDevice(item));
        bean.setUpdating(isUpdating(item));
        bean.setErrorCode(getErrorCode(item));
        bean.setActiveTime(getActiveTime(item));
        bean.setAllClientSortId(getAllClientSortId(item));
        bean.setRoomSortId(getRoomSortId(item));
        bean.setBleOnlineStatus(bleOnlineStatus(item));
        // The subclass sets the card's room membership here, after the scalar fields are filled.
        updateDataRoomBelongs(bean, item);
        // A cached parse bean is preferred. Only when the subclass returns none is
        // updateDeviceParseBean asked to build one. If that also yields null, the dp-dependent
        // fields keep the card's defaults.
        IClientParseBean parseBean = getDeviceParseBean(item);
        if (parseBean == null) {
            parseBean = updateDeviceParseBean(item);
        }
        if (parseBean != null) {
            updateHomeBeanByDpsChange(item, parseBean, bean);
        }
        // This runs last because the default tip reads the online flag set above. An override
        // therefore sees the card already filled.
        updateUIBeanStatusTip(item, bean);
        return bean;
    }

    public static void updateHomeItemDpsInfo(IClientParseBean parseBean, HomeItemUIBean uiBean) {
        if (parseBean != null && uiBean != null) {
            uiBean.setDpMaxTime(parseBean.getDpMaxTime());
        }
    }

    public static void updateHomeItemDisplayDps(IClientParseBean parseBean, HomeItemUIBean uiBean) {
        if (parseBean != null && uiBean != null) {
            // The card's list is cleared first, so afterwards it holds only the parse bean's
            // entries. A null display-dp list leaves it empty rather than keeping stale entries. A
            // null parse bean or card leaves everything untouched.
            uiBean.getDisplayDps().clear();
            if (parseBean.getDisplayDps() != null) {
                uiBean.getDisplayDps().addAll(parseBean.getDisplayDps());
            }
        }
    }

    /** A group of BLE mesh devices carries its mesh id. */
    public static boolean isBleMeshGroup(GroupBean groupBean) {
        // A null group, or a null or empty mesh id, gives false.
        return groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId());
    }

    /** Default tip: empty when online, the offline text otherwise. */
    protected void updateUIBeanStatusTip(T item, HomeItemUIBean newUIBean) {
        // The online tip is an empty string, not null. The offline text is read from the
        // application's resources on each call.
        newUIBean.setStatusTip(newUIBean.isOnline() ? ""
                : MicroContext.getApplication().getResources().getString(R.string.title_device_offline));
    }

    public abstract List<String> generateIdList();

    public abstract List<T> getOriginalDataList();

    public abstract boolean isThisID(String clientID);

    public abstract Object parseClientId(String clientID);

    protected abstract BleOnlineStatus bleOnlineStatus(T item);

    public abstract String generateUIBeanID(T originalDataItem);

    protected abstract long getActiveTime(T item);

    protected abstract int getAllClientSortId(T originalDataItem);

    protected abstract String getCategory(T item);

    public abstract T getClickOriginalData(String uiBeanID);

    public abstract String getClientId(T item);

    protected abstract IClientParseBean getDeviceParseBean(T item);

    protected abstract long getErrorCode(T item);

    public abstract T getOriginalDataById(Object id);

    protected abstract int getRoomSortId(T originalDataItem);

    protected abstract String getTitle(T originalDataItem);

    protected abstract String getIconUrl(T item);

    public abstract boolean isClientBLEAndOffline(T data);

    protected abstract boolean isDataLegal(T item);

    public abstract boolean isMeshDevice(T data);

    protected abstract boolean isOnline(T item);

    protected abstract boolean isShare(T item);

    protected abstract boolean isUpdating(T data);

    protected abstract void updateDataRoomBelongs(HomeItemUIBean homeItemUIBean, T item);

    protected abstract IClientParseBean updateDeviceParseBean(T item);

    protected abstract void updateHomeBeanByDpsChange(T item, IClientParseBean deviceParseBean, HomeItemUIBean uiProps);
}
