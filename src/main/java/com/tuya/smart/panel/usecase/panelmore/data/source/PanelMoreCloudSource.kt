/*
 * Builds the panel's "more" menu from the deviceDetail list in the configList.json asset, for
 * either a group or a single device. Construction reads the asset into mJsonConfigList and numbers
 * the entries in file order. getMenuList stores the callback and calls loadCloudConfig, which
 * picks the group or device path, strips entries that belong only to the other kind, and calls one
 * inherited helper per known entry type. Unknown types become web entries or are handed to an
 * AbsPanelMoreExpandService, whose async items are appended later; the built list then goes to
 * handleDataList.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.service.AbsPanelMoreExpandService
import com.tuya.smart.panel.usecase.panelmore.service.IMenuItemCallback
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

/**
 * Open so that subclasses can override getCloudDevList, getCloudGroupList and readJsonConfig to
 * change which entries are built.
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {

    /**
     * Set only by getMenuList; until then it is null, and callbackData silently discards any
     * results.
     */
    protected var callback: ITuyaResultCallback<List<IUIItemBean>>? = null
    private val TAG = "PanelMoreCloudSource"

    private val JSON_FILE = "configList.json"
    private val JSON_LOCATION = "deviceDetail"
    /**
     * Declared above the init block, so it already holds an empty list when readJsonConfig fills
     * it. If the field were placed below, the safe-call add would skip every entry and the
     * initializer would then reset the list. The removal methods trim this list in place, so one
     * instance serves one device or one group.
     */
    protected var mJsonConfigList: ArrayList<PanelMoreConfigBean>? = ArrayList()

    /**
     * Runs during construction, so the list is filled before the repository calls setBaseData and
     * getMenuList on this source.
     */
    init {
        readJsonConfig()
    }

    /**
     * Used on the group path. It drops entries that only apply to a single device, because the
     * group walk sends any unmatched non-empty type to the expansion service.
     */
    private fun removeDevConfig() {
        mJsonConfigList!!.removeAll(mJsonConfigList!!.filter {
            it.type.equals(PanelMoreConfigTag.TAG_DEV_INFO)
                    || it.type.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)
                    || it.type.equals(PanelMoreConfigTag.TAG_SYNC_CONTROL)
                    || it.type.equals(PanelMoreConfigTag.TAG_MULTI_CONTROL)
                    || it.type.equals(PanelMoreConfigTag.TAG_DEV_LINK)
                    || it.type.equals(PanelMoreConfigTag.TAG_OTA)
                    || it.type.equals(PanelMoreConfigTag.TAG_GROUP_CREATE)
                    || it.type.equals(PanelMoreConfigTag.TAG_NETWORK_CHECK)
        })
    }

    /**
     * Used on the device path. It removes the group-only device-management entry before
     * getCloudDevList walks the list.
     */
    private fun removeGroupConfig() {
        mJsonConfigList!!.removeAll(mJsonConfigList!!.filter {
            it.type.equals(PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV)
        })
    }

    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    /**
     * Walks mJsonConfigList in its stored order and appends to menuBeanList in place; the returned
     * list is the same object. Each helper receives the entry's order, so an entry that is third
     * in the file passes 2f. If mDevId resolves to no device, nothing is added.
     */
    open fun getCloudDevList(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        val mDeviceBean = getDeviceInfo(mDevId)
        if (mDeviceBean == null) return menuBeanList
        mJsonConfigList!!.forEach {
            when (it.type) {
                PanelMoreConfigTag.TAG_HEADER -> {
                    // The header, with the device icon and name, is added only when the device is
                    // not shared; the same rule applies to scene automation and network info
                    // below.
                    if (!mDeviceBean.isShare) {
                        getBaseInfo(menuBeanList, mDeviceBean.iconUrl, mDeviceBean.name)
                    }
                }

                PanelMoreConfigTag.TAG_DEV_INFO -> {
                    getDevInfo(menuBeanList, mDeviceBean, it.order)
                }
                PanelMoreConfigTag.TAG_NETWORK_CHECK -> {
                    getNetworkCheck(menuBeanList, mDeviceBean, it.order)
                }
                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    if (!mDeviceBean.isShare) {
                        getSceneSupport(menuBeanList, mDeviceBean, it.order)
                    }
                }

                PanelMoreConfigTag.TAG_THIRD_CONTROL ->{
                    getSupportThirdControlList(menuBeanList,mDevId,it.order)
                }

                PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE -> {
                    isSupportMigration(menuBeanList, it.order)
                }

                PanelMoreConfigTag.TAG_DEVICE_EVALUATION -> {
                    isSupportEvaluate(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_DEVICE_NET_INFO ->{
                    if (!mDeviceBean.isShare){
                        isSupportDeviceInfo(menuBeanList, mDeviceBean, it.order)
                    }
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    getDevFrom(menuBeanList, mPanelName, mDeviceBean.isShare, it.order)
                }
                PanelMoreConfigTag.TAG_OFFLINE_REMIND -> {
                    getOfflineSupport(menuBeanList, mDevId, it.order)
                }

                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, it.order)
                }

                PanelMoreConfigTag.TAG_DEV_LINK -> {
                    getDevLink(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_SYNC_CONTROL -> {
                    getDevSync(menuBeanList, mDeviceBean, it.order)
                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getDevShare(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_MULTI_CONTROL -> {
                    getMultiControl(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_ADD_TO_DESKTOP -> {
                    addToDeskTop(menuBeanList, mDevId, it.order)
                }

                PanelMoreConfigTag.TAG_OTA -> {
                    getOTA(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_GROUP_CREATE -> {
                    getCreateGroup(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_FEEDBACK -> {
                    getFeedBack(menuBeanList, it.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, it.height, it.order)
                }

                PanelMoreConfigTag.TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_SHOW_CONTROL -> {
                    getControlShow(menuBeanList, mDeviceBean, it.order)
                }

                PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION ->{
                    getSupportConnectCloudActivation(menuBeanList,mDeviceBean,it.order)
                }

                else ->
                    if (!TextUtils.isEmpty(it.url)) {
                        // An unmatched entry with a url always becomes a web item. This test comes
                        // first, so a c_ entry that also has a url never reaches the expansion
                        // service.
                        gotoWeb(menuBeanList, it)
                    } else if (!TextUtils.isEmpty(it.type) && it.type.startsWith("c_")){
                        // Only types prefixed with c_ are delegated here. If no service is
                        // registered, the entry adds nothing.
                        val service = MicroContext.findServiceByInterface<AbsPanelMoreExpandService>(AbsPanelMoreExpandService::class.java.name)
                        // The synchronous item, if one is returned, is appended at the current
                        // point of the walk.
                        val bean = service?.insertDevMenuItem(mContext, it.type, isAdmin, mDeviceBean, it.order)
                        bean?.let { menu -> menuBeanList.add(menu) }
                        // An async item arrives after this method has returned and handleDataList
                        // has already run once. It is appended to the same list, and
                        // handleDataList runs again with the grown list. One entry can therefore
                        // yield both a sync item and an async item.
                        service?.insertDevMenuItemAsync(mContext, it.type, isAdmin, mDeviceBean, it.order, object : IMenuItemCallback {
                            override fun setMenuItem(bean: IMenuBean?) {
                                bean?.let { menu ->
                                    menuBeanList.add(menu)
                                    handleDataList(menuBeanList)
                                }
                            }
                        })
                    }
            }

        }
        return menuBeanList
    }

    /**
     * Group counterpart of getCloudDevList, with the same in-place appending and use of order. If
     * the group is null, it logs an error and returns the list untouched.
     */
    open fun getCloudGroupList(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean?): List<IMenuBean> {
        if (mGroupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        mJsonConfigList!!.forEach {
            when (it.type) {
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV -> {
                    getGroupDeviceManage(menuBeanList, mGroupBean, it.order)
                }

                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    if (!mGroupBean.isShare) {
                        getGroupSceneAuto(menuBeanList, it.order)
                    }
                }

                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, it.order)
                }

                // Matched with no action, so feedback entries add nothing for groups and do not
                // fall through to the expansion service.
                PanelMoreConfigTag.TAG_FEEDBACK -> {
                }

                PanelMoreConfigTag.TAG_SHARE -> {
                    getGroupShare(menuBeanList, mGroupBean, it.order)
                }

                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    getDevFrom(menuBeanList, mPanelName, mGroupBean.isShare, it.order)
                }

                PanelMoreConfigTag.TAG_HEADER -> {
                    if (!mGroupBean.isShare) {
                        getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
                    }
                }
                PanelMoreConfigTag.TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, mGroupBean, it.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, it.height, it.order)
                }

                else -> if (!TextUtils.isEmpty(it.url)) {
                    gotoWeb(menuBeanList, it)
                } else if (!TextUtils.isEmpty(it.type)) {
                    // Unlike the device walk, any non-empty type is offered to the service here,
                    // not only c_ types. This is why removeDevConfig strips device-only tags
                    // beforehand.
                    val service = MicroContext.findServiceByInterface<AbsPanelMoreExpandService>(AbsPanelMoreExpandService::class.java.name)
                    val bean = service?.insertGroupMenuItem(mContext, it.type, isAdmin, mGroupBean, it.order)
                    bean?.let { menu ->
                        menuBeanList.add(menu)
                    }
                    // Late items are appended to the same list and trigger another handleDataList,
                    // just as on the device path.
                    service?.insertGroupMenuItemAsync(mContext, it.type, isAdmin, mGroupBean, it.order, object : IMenuItemCallback {
                        override fun setMenuItem(bean: IMenuBean?) {
                            bean?.let { menu ->
                                menuBeanList.add(menu)
                                handleDataList(menuBeanList)
                            }
                        }
                    })
                }
            }
        }
        return menuBeanList
    }

    override fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        // Stored before the list is built, because callbackData reads this field when results are
        // delivered.
        this.callback = callback
        loadCloudConfig()
    }


    /**
     * A group match wins: if mDevId resolves to a group, the group path runs even when a device
     * also resolves. If neither resolves, an error is logged and handleDataList still receives the
     * empty list.
     */
    protected fun loadCloudConfig() {
        val menuBeanList = ArrayList<IMenuBean>()

        val mGroupBean = getGroupInfo(mDevId)
        val mDeviceBean = getDeviceInfo(mDevId)
        if (mGroupBean == null) {
            if (mDeviceBean != null)
                run {
                    removeGroupConfig()
                    getCloudDevList(menuBeanList)
                }
            else L.e(TAG, "devicebean is null")
        } else
            run {
                removeDevConfig()
                getCloudGroupList(menuBeanList, mGroupBean)
            }

        handleDataList(menuBeanList)
    }

    /**
     * Gives orders 0f, 1f, 2f and so on in file order; for example, header, device info and remove
     * entries get 0f, 1f and 2f. A missing asset or malformed JSON is logged, and the list keeps
     * only what was added before the failure, usually nothing.
     */
    open fun readJsonConfig() {
        try {
            //解析json为类
            val `in` = mContext.assets.open(
                JSON_FILE
            )
            val reader = JSONReader(InputStreamReader(`in`, "utf-8"))
            val root = JSON.parseObject(reader.readString())
            //获取deviceDetail字段中的配置列表
            val list = JSON.parseArray(
                root.getString(JSON_LOCATION),
                PanelMoreConfigBean::class.java
            )
            var index = 0f
            for (bean in list) {
                bean.order = index++
                mJsonConfigList?.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }
    }
}
