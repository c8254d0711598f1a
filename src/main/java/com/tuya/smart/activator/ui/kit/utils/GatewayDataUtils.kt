/*
 * Builds gateway lists for the current home. Each public entry point filters the home's devices
 * with a different capability check on DeviceBean. getGatewayList then maps each match to a
 * DeviceGatewayBean with its room data and puts online gateways ahead of offline ones. Nothing is
 * cached, so every call reads the home data again.
 */
package com.tuya.smart.activator.ui.kit.utils

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.sdk.bean.DeviceBean

object GatewayDataUtils {

    /**
     * Never yields null despite the nullable type, since getGatewayList always returns a list.
     */
    fun get433GatewayList() : List<DeviceGatewayBean>? {
        return getGatewayList(get433CurrentList())
    }

    fun getZigbeeGatewayList() : List<DeviceGatewayBean>? {
        return getGatewayList(getZigbeeCurrentList())
    }

    private fun get433CurrentList(): MutableList<DeviceBean>{
        val result = mutableListOf<DeviceBean>()
        // The home comes from the activator singleton, so results follow whichever home id it
        // holds at call time.
        val homeId = TuyaDeviceActivatorImpl.getInstance().currentHomeId
        for(item in TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)){
            // Keeps devices whose hasConfigSubpieces check is true, in home-list order.
            if(item.hasConfigSubpieces()){
                result.add(item)
            }
        }
        return result
    }

    private fun getZigbeeCurrentList(): MutableList<DeviceBean>{
        val result = mutableListOf<DeviceBean>()
        val homeId = TuyaDeviceActivatorImpl.getInstance().currentHomeId
        for(item in TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)){
            if(item.hasConfigZigbee()){
                result.add(item)
            }
        }
        return result
    }

    /**
     * Null or empty input gives an empty list. Online gateways keep their input order at the front
     * and offline ones follow in theirs, e.g. [A off, B on, C off] becomes [B, A, C].
     */
    private fun getGatewayList(gatewayDeviceList: List<DeviceBean>?): MutableList<DeviceGatewayBean> {
        val gatewayCache = mutableListOf<DeviceGatewayBean>()
        if (gatewayDeviceList.isNullOrEmpty()) {
            return gatewayCache
        }
        val offlineList: MutableList<DeviceGatewayBean> = mutableListOf()
        for (info in gatewayDeviceList) {
            val roomBean: RoomBean? =
                TuyaHomeSdk.getDataInstance().getDeviceRoomBean(info.devId)
            val gateway = DeviceGatewayBean()
            gateway.devId = info.devId
            gateway.isOnline = info.getIsOnline()
            gateway.devIcon = info.iconUrl
            // When the device has no room, the room fields keep the DeviceGatewayBean defaults.
            if (roomBean != null) {
                gateway.roomId = roomBean.roomId
                gateway.roomName = roomBean.name
            }
            gateway.devName = info.name
            if (info.isOnline) {
                gatewayCache.add(gateway)
            } else {
                offlineList.add(gateway)
            }
        }
        if (offlineList.size > 0) {
            gatewayCache.addAll(offlineList)
        }
        return gatewayCache
    }
}
