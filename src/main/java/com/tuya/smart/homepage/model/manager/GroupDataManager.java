/*
 * Supplies the group side of the home page for AbsHomeDataManager: it collects the current home's
 * owned and shared groups, maps them to UI-bean ids and back using long group ids, and reports
 * their title, icon, sort order and room. Several properties are fixed for groups. They always
 * count as online and are never updating, never mesh devices and never offline over Bluetooth.
 * They also have error code 0, no category and an INVISIBLE Bluetooth status. Parse data comes
 * from mDeviceService when it is set, and each lookup re-reads the current home from the SDK
 * cache.
 */
package com.tuya.smart.homepage.model.manager;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GroupDataManager extends AbsHomeDataManager<GroupBean> {

    private static final String TAG = "GroupDataManager";

    /**
     * Produces one UI-bean id per group in the order of getOriginalDataList; the stream path and
     * the loop path give the same list.
     */
    @Override
    public List<String> generateIdList() {
        List<GroupBean> originalData = getOriginalDataList();
        List<String> tmList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tmList = originalData.stream().map(this::generateUIBeanID).collect(Collectors.toList());
        } else {
            for (GroupBean bean : originalData) {
                tmList.add(generateUIBeanID(bean));
            }
        }
        return tmList;
    }


    /**
     * Returns a new CopyOnWriteArrayList on each call with the owned groups followed by the shared
     * groups. Unlike devices, groups pass through no sieve, and a home missing from the SDK cache
     * gives an empty list.
     */
    @Override
    public List<GroupBean> getOriginalDataList() {
        List<GroupBean> groupList = new CopyOnWriteArrayList<>();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
        if (homeBean != null) {
            groupList.addAll(homeBean.getGroupList());
            groupList.addAll(homeBean.getSharedGroupList());
        }
        return groupList;
    }

    @Override
    public boolean isThisID(String clientID) {
        return ConfigUtil.isGroup(clientID);
    }

    @Override
    public Object parseClientId(String clientID) {
        return ConfigUtil.parseGroupIdFromUIBeanId(clientID);
    }

    /**
     * Groups never show a Bluetooth online indicator.
     */
    @Override
    protected BleOnlineStatus bleOnlineStatus(GroupBean item) {
        return BleOnlineStatus.INVISIBLE;
    }

    @Override
    public String generateUIBeanID(GroupBean originalDataItem) {
        return ConfigUtil.generateUIBeanID(originalDataItem);
    }

    @Override
    protected long getActiveTime(GroupBean item) {
        return item.getTime();
    }

    @Override
    protected int getAllClientSortId(GroupBean originalDataItem) {
        return originalDataItem != null ? originalDataItem.getHomeDisplayOrder() : 0;
    }

    @Override
    protected String getCategory(GroupBean item) {
        return null;
    }

    /**
     * Returns null when the id is null or is not a group UI-bean id.
     */
    @Override
    public GroupBean getClickOriginalData(String uiBeanID) {
        GroupBean bean = null;
        if (uiBeanID != null && isThisID(uiBeanID)) {
            // The parsed id is unboxed to a long, so parseGroupIdFromUIBeanId must return a Long
            // for the group id comparison to work.
            long id = (long) parseClientId(uiBeanID);
            List<GroupBean> list = getOriginalDataList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // duplicate group ids keep the later entry
                Map<Long, GroupBean> beanMap = list.stream()
                        .collect(Collectors.toMap(GroupBean::getId, Function.identity(), (groupBean1, groupBean2) -> groupBean2));
                bean = beanMap.get(id);
            } else {
                // The loop returns the first matching group, while the stream path keeps the later
                // one, so duplicate ids can give different results on the two paths.
                for (GroupBean groupBean : list) {
                    if (id == groupBean.getId()) {
                        bean = groupBean;
                        break;
                    }
                }
            }
        }
        return bean;
    }

    @Override
    public String getClientId(GroupBean item) {
        return ConfigUtil.getClientId(item);
    }

    @Override
    protected IClientParseBean getDeviceParseBean(GroupBean item) {
        if (mDeviceService != null) {
            return mDeviceService.getDeviceParse(item.getId());
        }
        return null;
    }

    @Override
    protected long getErrorCode(GroupBean item) {
        // Groups never report an error code.
        return 0;
    }

    /**
     * Looks up a group among the owned and shared groups of the current home, or returns null when
     * none matches.
     */
    @Override
    public GroupBean getOriginalDataById(Object id) {
        // The cast needs a Long argument, not a String as in the device manager; any other type
        // makes the cast throw.
        long grpId = (long) id;
        List<GroupBean> groupBeans = getOriginalDataList();
        GroupBean bean = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (GroupBean groupBean : groupBeans) {
                if (grpId == groupBean.getId()) {
                    bean = groupBean;
                    break;
                }
            }
        } else {
            // duplicate group ids keep the later entry
            Map<Long, GroupBean> beanMap = groupBeans.stream()
                    .collect(Collectors.toMap(GroupBean::getId, Function.identity(), (groupBean1, groupBean2) -> groupBean2));
            bean = beanMap.get(grpId);
        }
        return bean;
    }

    @Override
    protected String getIconUrl(GroupBean item) {
        return item.getIconUrl();
    }

    @Override
    protected int getRoomSortId(GroupBean originalDataItem) {
        return originalDataItem != null ? originalDataItem.getDisplayOrder() : 0;
    }

    @Override
    protected String getTitle(GroupBean originalDataItem) {
        return originalDataItem.getName();
    }

    @Override
    public boolean isClientBLEAndOffline(GroupBean groupBean) {
        return false;
    }

    /**
     * Follows the same rule as devices: a group is kept when it has a name or an icon URL. It is
     * rejected only when both are empty, but unlike devices the rejection is not logged.
     */
    @Override
    protected boolean isDataLegal(GroupBean item) {
        return item != null && (!TextUtils.isEmpty(item.getName()) || !TextUtils.isEmpty(item.getIconUrl()));
    }

    @Override
    public boolean isMeshDevice(GroupBean groupBean) {
        return false;
    }

    /**
     * Groups always count as online, so their UI bean is never marked offline by this check.
     */
    @Override
    protected boolean isOnline(GroupBean item) {
        return true;
    }

    @Override
    protected boolean isShare(GroupBean item) {
        return item.isShare();
    }

    @Override
    protected boolean isUpdating(GroupBean groupBean) {
        return false;
    }

    /**
     * Clears the old room ids first, then fills in the room the SDK reports for this group id, or
     * sets an empty room name when there is none.
     */
    @Override
    protected void updateDataRoomBelongs(HomeItemUIBean homeItemUIBean, GroupBean item) {
        homeItemUIBean.getRoomBelongList().clear();
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(item.getId());
        if (null != roomBean) {
            homeItemUIBean.getRoomBelongList().add(roomBean.getRoomId());
            homeItemUIBean.setRoomBelong(roomBean.getName());
        } else {
            homeItemUIBean.setRoomBelong("");
        }
    }

    /**
     * Uses the group variant of the parse update, where the device manager calls
     * updateDeviceParseData.
     */
    @Override
    protected IClientParseBean updateDeviceParseBean(GroupBean item) {
        if (mDeviceService != null) {
            return mDeviceService.updateGroupParseData(item);
        }
        return null;
    }

    /**
     * Same two UI-bean updates as for devices, but without the timing log.
     */
    @Override
    protected void updateHomeBeanByDpsChange(GroupBean item, IClientParseBean deviceParseBean, HomeItemUIBean uiProps) {
        // 更新 dp 时间
        AbsHomeDataManager.updateHomeItemDpsInfo(deviceParseBean, uiProps);
        // 更新首页展示的 dp
        AbsHomeDataManager.updateHomeItemDisplayDps(deviceParseBean, uiProps);
    }

    /**
     * BLE mesh groups show an empty status tip; all other groups get the tip chosen by the base
     * class.
     */
    @Override
    protected void updateUIBeanStatusTip(GroupBean item, HomeItemUIBean newUIBean) {
        if (AbsHomeDataManager.isBleMeshGroup(item)) {
            newUIBean.setStatusTip("");
        } else {
            super.updateUIBeanStatusTip(item, newUIBean);
        }
    }
}
