/*
 * Builds the "more" menu for a device or group panel as a list of IMenuBean entries, each with a
 * float order, a tag and an action id, and hands the sorted list to subclasses through
 * callbackData. Subclasses call setBaseData first, then call the builder methods with a shared
 * list; each builder adds at most a few entries depending on admin rights, sharing and device
 * attribute bits. Some builders query PanelMoreApiModel asynchronously and, when results arrive,
 * add entries and republish through handleDataList, which sorts the list, keeps it as mMenuList
 * and converts it for the UI. Later status updates find entries in mMenuList by tag and change
 * them in place.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.usecase.R
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreUseCaseService
import com.tuya.smart.panel.usecase.panelmore.utils.DataTransferUtil
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuya.smart.uispec.list.bean.IUIItemBean

abstract class BasePanelMoreSource(ctx: Context) : IPanelMoreSource {
    /**
     * Log tag used by getGroupInfo when an id cannot be parsed as a group id.
     */
    private var TAG = "BasePanelMoreSource"

    /**
     * Lowest cadv accepted by getCreateGroup for the mesh parent of a ZigBee sub-device; it is
     * open, so a subclass can raise or lower that threshold.
     */
    open val VERSION_1_0_2 = "1.0.2"

    /**
     * Stays empty until setBaseData runs; getControlShow returns early while it is empty, and
     * getOfflineItemStatus and isSupportMigration send it to the API model.
     */
    protected var mDevId = ""

    /**
     * Set first from the current home in getBaseInfo, then overwritten per device by setBaseData
     * when PanelMoreUseCaseService is available; most builders add nothing unless it is true.
     */
    protected var isAdmin = false

    protected var mContext: Context = ctx
    protected var mPanelMoreApiModel: PanelMoreApiModel? = PanelMoreApiModel()
    protected var position: String? = ""
    protected var mPanelName: String? = ""

    protected var isThirdControlSupport = true

    /**
     * Starts at -1 until setBaseData supplies a status; otaHasNewVersion treats 0 as an available
     * update and otaUpgrading treats 1 as an upgrade in progress.
     */
    protected var mOtaStatus = -1

    /**
     * Holds the list most recently published by handleDataList, the same object and not a copy;
     * tag lookups and removals act on it, so it is empty until the first publish.
     */
    protected var mMenuList = ArrayList<IMenuBean>()


    /**
     * True only when productBean exists and bit 12 of its attribute is set, for example attribute
     * 4096 gives true and 4095 gives false.
     */
    private fun isLowPowerDevice(data: DeviceBean): Boolean {
        return data.productBean != null && data.productBean.attribute and (1 shl 12).toLong() != 0L
    }

    private fun otaHasNewVersion(): Boolean {
        return mOtaStatus == 0
    }

    private fun otaUpgrading(): Boolean {
        return mOtaStatus == 1
    }

    /**
     * Adds a header row with an empty target; callers place it at order - 0.1f so it sorts just
     * before the rows it heads.
     */
    protected fun addSubHeadingItem(menuBeanList: MutableList<IMenuBean>, title: String, order: Float, tag: String?) {
        val subHeading = IMenuBean(title, "0", "", order, tag)
        subHeading.setMenuTypeEnum(IMenuBean.MenuTypeEnum.SUBHEADING)
        menuBeanList.add(subHeading)
    }

    /**
     * Puts the result on every entry tagged TAG_THIRD_CONTROL, and the three-argument overload
     * gives that tag to both its heading and its data row.
     */
    protected fun addThirdControlData(result: List<ThirdControlBean>) {
        for (bean in mMenuList) {
            if ((bean as IMenuBean).tag.equals(PanelMoreConfigTag.TAG_THIRD_CONTROL)) {
                bean.setData(result)
            }
        }
    }

    /**
     * Runs while the base class is being constructed, so an override of getBaseInfo executes
     * before the subclass's own property initializers.
     */
    init {
        getBaseInfo()
    }

    open fun getBaseInfo() {
        // With no family service the home id falls back to 0L.
        var homeService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        var homeId = if (homeService != null) homeService.getCurrentHomeId() else 0L
        val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
        // If the SDK returns no home bean, isAdmin keeps its earlier value, which is false during
        // construction.
        if (null != homeBean) {
            isAdmin = homeBean.isAdmin
        }
    }

    open fun getControlShow(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // The remote-control display row is added only for non-shared infrared Wi-Fi devices that
        // have a current home and a device id.
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        if (!mDeviceBean.isInfraredWifi) {
            return
        }
        var homeService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        val homeId = if (homeService != null) homeService.getCurrentHomeId() else 0L
        if (homeId == 0L || TextUtils.isEmpty(mDevId)) {
            return
        }

        // The Elvis return ends the method quietly when AbsDeviceService is not registered, so no
        // row is added.
        var deviceService =
            MicroContext.findServiceByInterface(AbsDeviceService::class.java.name) as AbsDeviceService? ?: return
        val isShow =
            deviceService!!.getInfraredSubDevShownManager().getInfraredSubDevDisplaySettings(homeId, mDevId)
        // The subtitle shows the current setting that the infrared sub-device manager stores for
        // this home and device.
        val des = if (isShow) {
            mContext.getString(R.string.ty_device_detail_open)
        } else {
            mContext.getString(R.string.ty_device_detail_close)
        }
        val bean = IMenuBean(
            mContext.getString(R.string.ty_device_detail_display_remote_control),
            des,
            "1",
            R.id.action_show_control.toString(),
            order,
            PanelMoreConfigTag.TAG_SHOW_CONTROL,
            false
        )
        menuBeanList.add(
            bean
        )
    }

    protected fun getCreateGroup(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Group creation needs admin rights, group support and an unshared device.
        if (!isAdmin) {
            return
        }
        if (!mDeviceBean.isSupportGroup) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        val isDistributeNetForBlueTooth = mDeviceBean.isBleMesh && !mDeviceBean.isBleMeshWifi
        val isBeacon = mDeviceBean.isBeacon
        // Virtual devices that are ZigBee sub-devices, Bluetooth mesh devices without Wi-Fi mesh,
        // or beacons never get the row.
        if (mDeviceBean.isVirtual && (mDeviceBean.isZigBeeSubDev || isDistributeNetForBlueTooth || isBeacon)) {
            return
        }

        if (!mDeviceBean.isZigBeeSubDev) {
            val bean = IMenuBean(
                mContext.getString(R.string.group_create),
                "1",
                R.id.action_add_group.toString(),
                order,
                PanelMoreConfigTag.TAG_GROUP_CREATE
            )
            menuBeanList.add(
                bean
            )
        } else {
            // A ZigBee sub-device depends on its parent, looked up by meshId; with no meshId or no
            // parent bean, no row is added.
            if (mDeviceBean.meshId == null) {
                return
            }
            // This local bean shadows the parameter, so the version check below reads the parent's
            // cadv, not the sub-device's.
            var mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.meshId) ?: return
            // The row is added only when TuyaUtil.compareVersion returns zero or more against
            // VERSION_1_0_2.
            if (TuyaUtil.compareVersion(mDeviceBean.cadv, VERSION_1_0_2) >= 0) {
                val bean = IMenuBean(
                    mContext.getString(R.string.group_create),
                    "1",
                    R.id.action_add_group.toString(),
                    order,
                    PanelMoreConfigTag.TAG_GROUP_CREATE
                )
                menuBeanList.add(
                    bean
                )
            }
        }
    }

    open fun getDevFrom(menuBeanList: MutableList<IMenuBean>, devFrom: String?, isShare: Boolean, order: Float) {
        // Only shared devices get the "shared by" row, and devFrom is shown as its subtitle.
        if (!isShare) return
        val bean = IMenuBean(
            mContext.getString(R.string.ty_share_beshared),
            devFrom,
            "0",
            R.id.action_dev_from.toString(),
            order,
            PanelMoreConfigTag.TAG_DEV_FROM
        )
        menuBeanList.add(
            bean
        )
    }

    open fun getDevInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        val bean = IMenuBean(
            mContext.getString(R.string.ty_equipment_information),
            "1",
            R.id.action_dev_info.toString(),
            order,
            PanelMoreConfigTag.TAG_DEV_INFO
        )
        menuBeanList.add(
            bean
        )
    }

    open fun getDevLink(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        // The link row is added only when bit 29 of getAttribute() is set; the empty first branch
        // leaves the list unchanged.
        if (mDeviceBean.getAttribute() and (1 shl 29).toLong() == 0L) {
        } else {
            val bean = IMenuBean(
                mContext.getString(R.string.menu_title_link),
                "1",
                R.id.action_link.toString(),
                order,
                PanelMoreConfigTag.TAG_DEV_LINK
            )
            menuBeanList.add(
                bean
            )
        }
    }


    open fun getDevShare(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }

        val bean = IMenuBean(
            mContext.getString(R.string.menu_title_share),
            "1",
            R.id.action_share.toString(),
            order,
            PanelMoreConfigTag.TAG_SHARE
        )
        menuBeanList.add(
            bean
        )
    }

    open fun getDevSync(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean?, order: Float) {
        if (mDeviceBean == null) {
            return
        }
        // The shift is done on 1L because bit 36 lies beyond a 32-bit Int, and an Int shift would
        // test the wrong bit.
        if (mDeviceBean!!.getAttribute() and (1L shl 36) != 0L) {
            val bean = IMenuBean(
                mContext.getString(R.string.ty_sync_control_item),
                "1",
                R.id.action_sync_control.toString(),
                order,
                PanelMoreConfigTag.TAG_SYNC_CONTROL
            )
            menuBeanList.add(
                bean
            )
        }
    }

    open fun getDeviceInfo(devId: String): DeviceBean? {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
    }

    /**
     * Adds a blank spacer row with no title or target; value is passed through to the bean
     * unchanged.
     */
    open fun getEmptyArea(menuBeanList: MutableList<IMenuBean>, value: Int?, order: Float) {
        val bean = IMenuBean("", "0", "", order, PanelMoreConfigTag.TAG_EMPTY, value)
        menuBeanList.add(
            bean
        )
    }

    open fun getFeedBack(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val bean = IMenuBean(
            mContext.getString(R.string.help_and_feedback),
            "1",
            R.id.action_feedback.toString(),
            order,
            PanelMoreConfigTag.TAG_FEEDBACK
        )
        menuBeanList.add(
            bean
        )
    }

    open fun getGroupDeviceManage(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(groupBean)) {
            return
        }

        // The count shown as the subtitle is 0 when the group has no device list, otherwise its
        // size; for example, three member devices show "3".
        var deviceNum = 0
        val deviceBeans = groupBean.deviceBeans
        if (deviceBeans != null) {
            deviceNum = deviceBeans.size
        }
        val bean = IMenuBean(
            mContext.getString(R.string.group_edit_devices),
            "" + deviceNum.toString(),
            "1",
            R.id.action_edit_group.toString(),
            order,
            PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV
        )
        menuBeanList.add(bean)
    }

    open fun getGroupInfo(devId: String): GroupBean? {
        var mGroupBean: GroupBean? = null
        // devId.toLong() throws NumberFormatException for non-numeric ids such as "abc", so any id
        // that is not a numeric group id returns null here.
        try {
            mGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(devId.toLong())
        } catch (e: Exception) {
            L.d(TAG, "not a group")
            return null
        } catch (e: Throwable) {
            return null
        }

        return mGroupBean
    }

    open fun getGroupSceneAuto(menuBeanList: MutableList<IMenuBean>, order: Float) {
        // The scene row depends on the is_scene_support resource flag, so the app build decides
        // whether it appears.
        if (!mContext.resources.getBoolean(R.bool.is_scene_support)) {
            return
        }
        val bean = IMenuBean(
            mContext.getString(R.string.ty_scene_and_automation),
            "1",
            R.id.action_smart_and_auto.toString(),
            order,
            PanelMoreConfigTag.TAG_SCENE_AUTO
        )
        menuBeanList.add(bean)
    }

    open fun getGroupShare(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(groupBean)) {
            return
        }
        // Only groups whose type is 0 get a share row; its title is read through the SDK's
        // application context rather than mContext.
        if (groupBean.type == 0) {
            val bean = IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_panel_share_group),
                "1",
                R.id.action_share.toString(),
                order,
                PanelMoreConfigTag.TAG_SHARE
            )
            menuBeanList.add(bean)
        }
    }

    open fun getIsAdmin(): Boolean {
        return isAdmin
    }

    open fun getMultiControl(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        // Bit 32 also needs a Long shift; the row is added only when that bit of getAttribute() is
        // set.
        if (mDeviceBean.getAttribute() and (1L shl 32) == 0L) {
        } else {
            val bean = IMenuBean(
                mContext.getString(R.string.ty_device_bind_multi_control_link),
                "1",
                R.id.action_mutil_switch_link.toString(),
                order,
                PanelMoreConfigTag.TAG_MULTI_CONTROL
            )
            menuBeanList.add(
                bean
            )
        }
    }

    open fun getNetworkCheck(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        // Unlike the other checks, this one tests bit 10 of getBaseAttribute(), not
        // getAttribute().
        if (mDeviceBean.getBaseAttribute() and (1 shl 10).toLong() != 0L) {
            val bean = IMenuBean(
                mContext.getString(R.string.ty_device_network_status_init),
                mContext.getString(R.string.ty_device_network_check_immediately),
                "1",
                R.id.action_dev_network_check.toString(),
                order,
                PanelMoreConfigTag.TAG_NETWORK_CHECK
            )
            menuBeanList.add(
                bean
            )
        }
    }

    open fun getOTA(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        //不指出共享设备
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        // A null mode list and an empty one both leave out the firmware row.
        val otaModeList = mDeviceBean.getOtaUpgradeModes()
        if (null != otaModeList) {
            if (otaModeList.isEmpty()) {
                return
            }

            // Subtitle by mOtaStatus: 1 gives "", 0 gives the has-upgrade text, any other value
            // including the default -1 gives the no-update text; the last argument is true only
            // for 0.
            var bean = IMenuBean(
                mContext.getString(R.string.check_firmware_update),
                if (otaUpgrading()) "" else mContext.getString(if (otaHasNewVersion()) R.string.firmware_has_upgrade_title else R.string.firmware_no_update_title),
                "1",
                R.id.action_check_update.toString(),
                order,
                PanelMoreConfigTag.TAG_OTA,
                otaHasNewVersion()
            )

            menuBeanList.add(
                bean
            )
        }
    }

    /**
     * Asynchronous: when the status arrives, every mMenuList entry tagged TAG_OFFLINE_REMIND,
     * heading included, gets switch mode 1 for true or 0 for false, and the whole list is then
     * re-sorted and published.
     */
    open fun getOfflineItemStatus() {
        mPanelMoreApiModel?.apply {
            getOffLineStatus(
                mDevId,
                object : OffLineInteractor.OffLineStatusCallback {
                    override fun offLineStatus(status: Boolean) {
                        for (bean in mMenuList) {
                            if ((bean as IMenuBean).tag.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)) {
                                if (status) {
                                    (bean as IMenuBean).setSwitchMode(1)
                                } else {
                                    (bean as IMenuBean).setSwitchMode(0)
                                }
                            }
                        }
                        handleDataList(mMenuList)
                    }
                })
        }
    }

    /**
     * 是否支持断网提醒
     * @param menuBeanList
     */
    open fun getOfflineSupport(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        // Does nothing when the API model is null; otherwise updateOfflineItem adds the rows
        // later, from the callback.
        mPanelMoreApiModel?.apply {
            getIsSupportOffLine(devId, object : OffLineInteractor.IsSupportOffLineCallback {
                override fun isSupportOffLine(status: Boolean) {

                    updateOfflineItem(menuBeanList, status, order)
                }
            })
        }
    }

    open fun getRemoveItem(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isSharedDevice(mDeviceBean)) {
            val bean = IMenuBean(
                mContext.resources.getString(R.string.ty_share_delete),
                "1",
                R.id.action_unconnect.toString(),
                order,
                PanelMoreConfigTag.TAG_REMOVE,
                RemoveEnum.REMOVE_SHARE
            )
            menuBeanList.add(
                bean
            )
        } else if (isAdmin) {
            val bean = IMenuBean(
                mContext.resources.getString(R.string.cancel_connect),
                "1",
                R.id.action_unconnect.toString(),
                order,
                PanelMoreConfigTag.TAG_REMOVE,
                RemoveEnum.REMOVE_DEVICE
            )
            menuBeanList.add(
                bean
            )
        }
    }

    open fun getSceneSupport(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!mContext.resources.getBoolean(R.bool.is_scene_support)) {
            return
        }
        if (mDeviceBean.isBleMeshWifi || mDeviceBean.is433Wifi || mDeviceBean.isZigBeeWifi || mDeviceBean.isInfraredWifi) {
            return
        }
        val bean = IMenuBean(
            mContext.getString(R.string.ty_scene_and_automation),
            "1",
            R.id.action_smart_and_auto.toString(),
            order,
            PanelMoreConfigTag.TAG_SCENE_AUTO
        )
        menuBeanList.add(bean)
    }

    open fun getSectionOther(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val title = mContext.getString(R.string.ty_device_detail_section_other)
        addSubHeadingItem(menuBeanList, title, order, PanelMoreConfigTag.TAG_OTHER_SECTION)
    }

    open fun getSupportConnectCloudActivation(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }

        if (mDeviceBean.wifiEnableState != 1) {
            return
        }

        val bean = IMenuBean(
            mContext.resources.getString(R.string.ty_device_connect_cloud_activation),
            mContext.resources.getString(R.string.ty_device_connect_cloud_activation_tip),
            "1",
            R.id.action_connect_cloud_activation.toString(),
            order,
            PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION,
            false
        )
        menuBeanList.add(
            bean
        )
    }

    open fun getSupportThirdControlList(menuBeanList: ArrayList<IMenuBean>, devId: String, order: Float) {
        // Empty or null results add nothing, and errors are ignored, so the menu simply lacks the
        // control section.
        mPanelMoreApiModel?.apply {
            updateThirdControl(devId, object : ITuyaResultCallback<List<ThirdControlBean>?> {
                override fun onSuccess(result: List<ThirdControlBean>?) {
                    if (result.isNullOrEmpty()) {
                        return
                    }
                    // Adds a heading and one data row carrying the whole result list, then
                    // republishes the caller's list with them.
                    addThirdControlData(menuBeanList, result, order)
                    handleDataList(menuBeanList)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
        }
    }

    /**
     * Order, title and URL all come from the config bean, so this row's position is set by
     * configuration and not by the caller.
     */
    open fun gotoWeb(menuBeanList: MutableList<IMenuBean>, panelMoreConfigBean: PanelMoreConfigBean) {
        val bean = IMenuBean(
            panelMoreConfigBean.getTitle(),
            "1",
            R.id.action_goto_web.toString(),
            panelMoreConfigBean.getOrder(),
            PanelMoreConfigTag.TAG_H5,
            panelMoreConfigBean.getUrl()
        )
        menuBeanList.add(
            bean
        )
    }

    /**
     * Each async builder calls this again, so the UI may get several publishes, each a fully
     * sorted snapshot of the same list object.
     */
    open fun handleDataList(menuBeanList: ArrayList<IMenuBean>) {
        sortMenu(menuBeanList)
        mMenuList = menuBeanList
        val data = DataTransferUtil.menu2IUIItemBean(menuBeanList)
        callbackData(data)
    }

    abstract protected fun callbackData(data: List<IUIItemBean>)

    /**
     * Shared devices lose most owner actions; the builders above return early when this is true.
     */
    open fun isSharedDevice(mDeviceBean: DeviceBean): Boolean {
        return mDeviceBean.isShare
    }

    open fun isSupportDeviceInfo(menuBeanList: ArrayList<IMenuBean>, deviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        // This check uses bit 12 of getDevAttribute(), and PackConfig's open_device_network flag
        // defaults to true when not configured.
        if (deviceBean.getDevAttribute() and (1 shl 12).toLong() == 0L) {
            return
        }
        if (PackConfig.getBoolean("open_device_network", true)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_net_pool_set_device_net),
                    "1",
                    R.id.action_device_net_info.toString(),
                    order,
                    PanelMoreConfigTag.TAG_DEVICE_NET_INFO
                )
            )
            // Publishes at once, unlike the synchronous builders, which leave publishing to the
            // caller.
            handleDataList(menuBeanList)
        }
    }

    open fun isSupportEvaluate(menuBeanList: ArrayList<IMenuBean>, deviceBean: DeviceBean, order: Float) {
        // Virtual devices are never checked for evaluation support.
        if (deviceBean.isVirtual) {
            return
        }
        mPanelMoreApiModel?.apply {
            checkSupportEvaluate(deviceBean, object :
                ITuyaResultCallback<IsSupportEvaluateBean?> {
                override fun onSuccess(result: IsSupportEvaluateBean?) {
                    if (result == null) {
                        return
                    }
                    // Only the exact value 1 adds the row; null results and errors leave the list
                    // as it is.
                    if (result.getIsSupportEvaluate() == 1) {
                        menuBeanList.add(
                            IMenuBean(
                                mContext.getString(R.string.ty_device_detail_evaluation_entry_title),
                                "1",
                                R.id.action_evaluate.toString(),
                                order,
                                PanelMoreConfigTag.TAG_DEVICE_EVALUATION
                            )
                        )
                        handleDataList(menuBeanList)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
        }
    }

    open fun isSupportMigration(menuBeanList: ArrayList<IMenuBean>, order: Float) {
        mPanelMoreApiModel?.apply {
            checkSupportMigration(mDevId, object : ITuyaResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    // Both false and null count as unsupported.
                    if (result != true)
                        return
                    menuBeanList.add(
                        IMenuBean(
                            mContext.getString(R.string.ty_migration_toolbar_title),
                            "1",
                            R.id.action_migration.toString(),
                            order,
                            PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE
                        )
                    )
                    handleDataList(menuBeanList)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
        }
    }

    open fun onDestroy() {
        // Only the API model is released; mMenuList and the callbacks are not cleared here.
        mPanelMoreApiModel?.onDestroy()
    }

    protected fun removeThirdControlData() {
        // Uses the iterator's remove so entries can be dropped during the loop without a
        // ConcurrentModificationException; both third-control tags are removed, the heading and
        // the data rows.
        val i = mMenuList.iterator()
        while (i.hasNext()) {
            val item = i.next() as IMenuBean
            if (item.tag.equals(PanelMoreConfigTag.TAG_THIRD_CONTROL) || item.tag.equals(
                    PanelMoreConfigTag.TAG_THIRD_CONTROL_SECTION
                )
            ) {
                i.remove()
            }
        }
    }

    /**
     * Must run before the builders that read mDevId, mOtaStatus, position or isAdmin; when the
     * use-case service is found, its per-device admin answer replaces the home-level value.
     */
    override fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int) {
        position = panelPosition
        mPanelName = panelName
        mDevId = devId
        mOtaStatus = otaStatus

        MicroContext.findServiceByInterface<PanelMoreUseCaseService>(PanelMoreUseCaseService::class.java.name)?.let {
            isAdmin = it.isAdmin(devId)
        }
    }

    /**
     * Sorts in place by ascending order; the sort is stable, so equal orders keep insertion order.
     * For example, orders 3.0, 1.5, 2.0 become 1.5, 2.0, 3.0.
     */
    open fun sortMenu(mMenuBeanList: ArrayList<IMenuBean>) {
        if (mMenuBeanList.size > 1) {
            mMenuBeanList.sortWith(Comparator { o1, o2 ->
                o1!!.order.compareTo(o2!!.order)
            })
        }
    }

    protected fun updateOfflineItem(
        menuBeanList: MutableList<IMenuBean>,
        isSupport: Boolean,
        order: Float
    ) {
        // Nothing is added when offline reminders are unsupported.
        if (!isSupport) {
            return
        }
        //支持断网提醒
        val title = mContext.getString(R.string.ty_activator_dev_off_line_warn)
        // The heading goes at order - 0.1f; with order 5.0 it sorts at 4.9, right above the switch
        // row at 5.0.
        addSubHeadingItem(
            menuBeanList,
            title,
            order - 0.1f,
            PanelMoreConfigTag.TAG_OFFLINE_REMIND
        )
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.ty_activator_off_line_warn),
                "1",
                "",
                order,
                PanelMoreConfigTag.TAG_OFFLINE_REMIND,
                true
            )
        )
        // getOfflineItemStatus looks in mMenuList, not menuBeanList, so the new rows get their
        // switch mode only once this list has been published through handleDataList.
        getOfflineItemStatus()
    }

    open fun isSharedDevice(mGroupBean: GroupBean): Boolean {
        return mGroupBean.isShare
    }

    /**
     * Applies a later support answer to rows that are already published: supported rows are marked
     * with true, unsupported rows are removed.
     */
    protected fun updateOfflineItem(isSupport: Boolean) {
        val i = mMenuList.iterator()
        while (i.hasNext()) {
            val item = i.next() as IMenuBean
            val tag = item.tag
            if (tag.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)) {
                if (isSupport) {
                    item.setData(true)
                    // The status fetch is triggered only for rows whose order differs from
                    // TYPE_DEVICE_OFFLINE_REMIND_SECTION.
                    if (item.order != PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND_SECTION) {
                        getOfflineItemStatus()
                    }
                } else {
                    // Each removal republishes immediately without re-sorting, so a heading and a
                    // row sharing the tag cause two callbacks.
                    i.remove()
                    callbackData(DataTransferUtil.menu2IUIItemBean(mMenuList))
                }
            }
        }
    }

    open fun getBaseInfo(menuBeanList: MutableList<IMenuBean>, mIconUrl: String?, mName: String?) {
        // Only admins get a clickable header, given as "1"; others get "0".
        val click = if (isAdmin) "1" else "0"
        menuBeanList.add(IMenuBean().apply {
            // The header carries icon, name and the position stored by setBaseData as a map under
            // these keys, at the fixed TYPE_DEVICE_IMG order.
            val data = HashMap<String, String?>()
            data["iconUrl"] = mIconUrl
            data["devName"] = mName
            data["devPosition"] = position
            setData(data)
            setClick(click)
            order = PanelMoreConfigTag.TYPE_DEVICE_IMG
            target = R.id.action_show_dev_img.toString()
            tag = PanelMoreConfigTag.TAG_HEADER

        })
    }

    open fun getRemoveItem(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean, order: Float) {
        // A shared group offers leaving the share; for an owned group only admins can dismiss it;
        // otherwise no remove row is added.
        if (isSharedDevice(mGroupBean)) {
            val bean = IMenuBean(
                mContext.resources.getString(R.string.ty_share_delete),
                "1",
                R.id.action_unconnect.toString(),
                order,
                PanelMoreConfigTag.TAG_REMOVE,
                RemoveEnum.REMOVE_SHARE
            )
            menuBeanList.add(
                bean
            )
        } else if (isAdmin) {
            val bean = IMenuBean(
                mContext.resources.getString(R.string.group_dismiss),
                "1",
                R.id.action_unconnect.toString(),
                order,
                PanelMoreConfigTag.TAG_REMOVE,
                RemoveEnum.REMOVE_GROUP
            )
            menuBeanList.add(
                bean
            )
        }
    }

    protected fun addThirdControlData(
        menuBeanList: MutableList<IMenuBean>,
        result: List<ThirdControlBean>,
        order: Float
    ) {
        // The heading and the data row both use TAG_THIRD_CONTROL, so tag lookups and removals
        // treat them together.
        val title = mContext.getString(R.string.ty_device_detail_section_control)
        addSubHeadingItem(
            menuBeanList,
            title,
            order - 0.1f,
            PanelMoreConfigTag.TAG_THIRD_CONTROL
        )
        menuBeanList.add(
            IMenuBean(
                "",
                "0",
                "",
                order,
                PanelMoreConfigTag.TAG_THIRD_CONTROL,
                result
            )
        )
    }

    /**
     * Adds nothing in this class; subclasses that support desktop shortcuts override it.
     */
    open fun addToDeskTop(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        return
    }
}
