/*
 * Builds the "more" menu for a panel from local data: it finds the group or device behind the
 * inherited mDevId, fills a list of IMenuBean entries and passes that list to handleDataList.
 * getMenuList must come first, since it keeps the callback that callbackData later uses to return
 * results. Work then runs through loadLocalConfig, then collectGroupMenu or collectDeviceMenu,
 * then the smaller open helpers. Admin-only and shared-only entries are chosen through the
 * inherited isAdmin flag and each bean's isShare. Each step is open, so subclasses can change one
 * part of the menu.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

open class PanelMoreLocalSource(ctx: Context) : BasePanelMoreSource(ctx) {
    /**
     * Tag for the log line written when no device is found.
     */
    private var TAG = "PanelMoreLocalSource"

    /**
     * Set again on each getMenuList call, so only the most recent caller's callback receives data.
     */
    protected var callback: ITuyaResultCallback<List<IUIItemBean>>? = null

    /**
     * Does nothing when no callback has been stored or the caller passed null.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    override fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        // Stored before loading so callbackData can reach the caller while loadLocalConfig runs.
        this.callback = callback
        loadLocalConfig()
    }

    /**
     * Both lookups always run. If neither finds anything, only an error is logged and an empty
     * list still goes to handleDataList.
     */
    open fun loadLocalConfig() {
        val menuBeanList = ArrayList<IMenuBean>()
        // A group takes precedence over a device with the same id
        val groupInfo = getGroupInfo(mDevId)
        val deviceBean = getDeviceInfo(mDevId)
        // Example: if an id matches both a group and a device, groupInfo is non-null, so the group
        // menu is built and deviceBean is ignored.
        if (groupInfo == null) {
            if (deviceBean != null) {
                collectDeviceMenu(menuBeanList, deviceBean, mPanelName)
            } else {
                L.e(TAG, "devicebean is null")
            }
        } else {
            collectGroupMenu(menuBeanList, groupInfo, mPanelName)
        }

        handleDataList(menuBeanList)
    }

    /**
     * A shared device gets only the share entries, while an owned device gets the full set. Both
     * cases then end with evaluation, the "other" section, a 40-unit empty area and the remove
     * item, in that order.
     */
    open fun collectDeviceMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mDeviceBean: DeviceBean,
        panelName: String?
    ) {
        // The share branch skips the base info, admin and control entries.
        if (mDeviceBean.isShare) {
            getShareMenu(menuBeanList, mDeviceBean, panelName)
        } else {
            //base info
            getBaseInfo(menuBeanList, mDeviceBean.iconUrl, mDeviceBean.getName())
            //control
            getMultiControlInfo(menuBeanList, mDeviceBean)
            //other
            getAdminDeviceInfo(menuBeanList, mDeviceBean)
            getOtherDeviceInfo(menuBeanList, mDeviceBean)
            //Third-party control
            getSupportThirdControlList(
                menuBeanList,
                mDevId,
                PanelMoreConfigTag.TYPE_DEVICE_THIRD_CONTROL
            )
            //Offline
            getOfflineSupport(menuBeanList, mDevId, PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND)
            //Migration
            isSupportMigration(menuBeanList, PanelMoreConfigTag.TYPE_GATEWAY_MIGRATION)
            //network Info
            isSupportDeviceInfo(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_NET_INFO)
            //Cloud connection activation
            getSupportConnectCloudActivation(
                menuBeanList,
                mDeviceBean,
                PanelMoreConfigTag.TYPE_CONNECT_CLOUD_ACTIVATION
            )
            isShowControl(menuBeanList, mDeviceBean)
        }

        isSupportEvaluate(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_EVALUATION)

        getSectionOther(menuBeanList, PanelMoreConfigTag.TYPE_SUBTITLE_OTHER)
        // The 40 is the size given for the blank area above the remove item.
        getEmptyArea(menuBeanList, 40, PanelMoreConfigTag.TYPE_EMPTY)
        getRemoveItem(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_REMOVE)
    }

    open fun collectGroupMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean,
        panelName: String?
    ) {
        // A shared group has no DeviceBean, so null is passed as the device.
        if (mGroupBean.isShare) {
            getShareMenu(menuBeanList, null, panelName)
        } else {
            getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.getName())
            getGroupItem(menuBeanList, mGroupBean)
        }

        getSectionOther(menuBeanList, PanelMoreConfigTag.TYPE_SUBTITLE_OTHER)
        getEmptyArea(menuBeanList, 40, PanelMoreConfigTag.TYPE_EMPTY)
        getRemoveItem(menuBeanList, mGroupBean, PanelMoreConfigTag.TYPE_REMOVE)
    }

    open fun getShareMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mDeviceBean: DeviceBean?,
        devFrom: String?
    ) {
        // The true argument is passed to getDevFrom for the share "from" entry.
        getDevFrom(menuBeanList, devFrom, true, PanelMoreConfigTag.TYPE_SHARE_DEVICE_FROM)
        getDevSync(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SYNC_CONTROL)
        //Third-party control
        getSupportThirdControlList(
            menuBeanList,
            mDevId,
            PanelMoreConfigTag.TYPE_DEVICE_THIRD_CONTROL
        )
        //Offline
        getOfflineSupport(menuBeanList, mDevId, PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND)
    }

    /**
     * Sync control is added for every non-shared device. Multi-control and linkage are added only
     * when isAdmin is true.
     */
    open fun getMultiControlInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        getDevSync(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SYNC_CONTROL)
        if (!isAdmin) {
            return
        }
        getMultiControl(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_MULTI_CONTROL)
        getDevLink(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_LINK)
    }

    /**
     * Share, OTA and create-group entries are added only for admins. For anyone else this adds
     * nothing.
     */
    open fun getAdminDeviceInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        if (!isAdmin) {
            return
        }

        getDevShare(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SHARE)

        getOTA(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_OTA)
        getCreateGroup(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_CREATE_GROUP)
    }

    open fun isShowControl(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        // The control entry is skipped whenever isSharedDevice reports the device as shared.
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        getControlShow(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_SHOW_CONTROL)
    }

    /**
     * These entries do not depend on isAdmin.
     */
    open fun getOtherDeviceInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        getDevInfo(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_INFO)
        getSceneSupport(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_SCENE_AUTO)
        getFeedBack(menuBeanList, PanelMoreConfigTag.TYPE_FEEDBACK)
        addToDeskTop(menuBeanList, mDevId, PanelMoreConfigTag.TYPE_ADD_TO_DESKTOP)
        getNetworkCheck(menuBeanList, mDeviceBean, PanelMoreConfigTag.TYPE_DEVICE_NETWORK_CHECK)
    }

    open fun getGroupItem(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean) {
        getGroupDeviceManage(menuBeanList, groupBean, PanelMoreConfigTag.TYPE_GROUP_MANAGE_DEVICE)
        getGroupShare(menuBeanList, groupBean, PanelMoreConfigTag.TYPE_GROUP_SHARE)

        getGroupSceneAuto(menuBeanList, PanelMoreConfigTag.TYPE_GROUP_SCENE_AUTO)
    }
}
