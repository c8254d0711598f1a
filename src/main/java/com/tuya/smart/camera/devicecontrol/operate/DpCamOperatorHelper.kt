/*
 * Reads the DP schema and current values of one device and builds payloads for publishing. Every
 * lookup fetches the device bean again from DeviceControlManager's data instance, so results
 * follow the latest cached state. querySupportByDPCode gates the value, property and publish
 * helpers, and unsupported codes yield null or an empty string instead of an exception. Raw DPs
 * are held as hex strings: they are decoded to text on read and encoded from text on publish.
 */
package com.tuya.smart.camera.devicecontrol.operate

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.camera.devicecontrol.DeviceControlManager
import com.tuya.smart.sdk.bean.DeviceBean

internal class DpCamOperatorHelper(val devId: String) {
    companion object {
        const val TAG = "DPCameraHelper"
    }

    private fun getDeviceBean(): DeviceBean? {
        return DeviceControlManager.getInstance().dataInstance.getDeviceBean(devId)
    }

    /**
     * Returns the first schema whose code equals dpCode. It returns null when the device, its
     * schema map or a match is missing.
     */
    private fun getSchemaBean(dpCode: String?): SchemaBean? {
        val deviceBean = getDeviceBean() ?: return null
        val schemaMap = deviceBean.schemaMap ?: return null
        val schemaBeans = schemaMap.values
        return schemaBeans?.find {
            it.code == dpCode
        }
    }

    fun querySupportByDPCode(dpCode: String?): Boolean {
        var isSupport = false
        if (dpCode != null) {
            val schemaBean = getSchemaBean(dpCode)
            if (schemaBean != null) {
                // The current value is looked up by schema id, not by code; raw DPs pass this
                // check even without a current value.
                val dataPoint = getDeviceBean()?.dps?.get(schemaBean.id)
                if (dataPoint != null || schemaBean.getType() == "raw") {
                    // Only raw, bool, enum, value and string schemas count as supported. Any other
                    // schema type is unsupported even when a value is present.
                    if (schemaBean.getType() == "raw" || schemaBean.schemaType == "bool" || schemaBean.schemaType == "enum" ||
                        schemaBean.schemaType == "value" || schemaBean.schemaType == "string"
                    ) {
                        isSupport = true
                        L.d(TAG, "$dpCode is support")
                    }
                }
            }
            if (!isSupport) {
                L.d(TAG, "$dpCode is not support")
            }
        }
        return isSupport
    }

    /**
     * 获取当前DP值
     */
    fun <T> getCurrentValue(dpCode: String?, tClass: Class<T>): T? {
        if (dpCode.isNullOrEmpty() || !querySupportByDPCode(dpCode)) {
            return null
        }
        val schemaBean = getSchemaBean(dpCode)
        if (schemaBean != null) {
            val dps = getDeviceBean()?.dps
            if (dps != null) {
                var dataPoint = dps[schemaBean.id]
                // Raw values are hex strings, so they are decoded to bytes and turned into a
                // String with the platform default charset. If decoding gives null, the hex text
                // is kept as it is.
                if (schemaBean.getType() == "raw" && dataPoint != null) {
                    val dpByte = HexUtil.hexStringToBytes(dataPoint.toString())
                    if (dpByte != null) {
                        dataPoint = String(dpByte)
                    }
                }
                if (dataPoint != null) {
                    try {
                        // A String request gets the value's text as it is. Other classes are
                        // parsed as JSON by fastjson, and a parse failure is logged and ends in
                        // null.
                        if (tClass == String::class.java) {
                            L.i(TAG, "$dpCode getCurrentValue:$dataPoint")
                            return dataPoint.toString() as T
                        } else {
                            val obj = JSON.parseObject(dataPoint.toString(), tClass)
                            L.i(TAG, "$dpCode getCurrentValue:$obj")
                            return obj
                        }
                    } catch (e: Exception) {
                        L.e(TAG, "$dpCode getCurrentValue Json parsing failed, error json:\n$dataPoint")
                        e.printStackTrace()
                    }
                }
            }
        }
        return null
    }

    /**
     * 获取DP点解析的JsonBean
     * @param <T> 转成某个JsonBean
     * @return 返回解析好的JsonBean，这个JsonBean是T，如果Json解析失败，返回null
     */
    fun <T> getSchemaProperty(dpCode: String?, tClass: Class<T>): T? {
        if (dpCode.isNullOrEmpty() || !querySupportByDPCode(dpCode)) {
            return null
        }
        // Parses the schema's property JSON into tClass, not the current value; a missing property
        // or a parse failure gives null.
        val property = getSchemaBean(dpCode)?.property
        if (property != null) {
            try {
                val obj = JSON.parseObject(property, tClass)
                L.i(TAG, "getSchemaProperty:$obj")
                return obj
            } catch (e: Exception) {
                L.e(TAG, "getSchemaProperty Json parsing failed")
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Reverse of the code lookup: finds the first schema whose id matches and returns its code, or
     * null when nothing matches.
     */
    fun getDPCodeById(dpId: String?): String? {
        val deviceBean = getDeviceBean() ?: return null
        val schemaBeans = deviceBean.schemaMap?.values ?: return null
        val schemaBean = schemaBeans.find {
            it.id == dpId
        }
        return schemaBean?.code
    }

    /**
     * 将DP点改变为DPS
     */
    fun generatePublishDps(dpCode: String?, value: Any?): String? {
        var realValue = value
        val schemaBean = getSchemaBean(dpCode)
        if (schemaBean != null) {
            // An unsupported code and an unknown one (the final return) both yield an empty string
            // instead of a payload.
            if (!querySupportByDPCode(dpCode)) {
                return ""
            }
            // Raw values are sent as hex: the value's text is turned into bytes and hex-encoded,
            // the reverse of the decoding in getCurrentValue.
            if (schemaBean.type == "raw") {
                val valueByte = realValue.toString().toByteArray()
                realValue = HexUtil.bytesToHexString(valueByte)
            }
            val jsonObject = JSONObject()
            try {
                // The payload is keyed by schema id. For example, a bool schema with id "101" and
                // value true yields {"101":true}.
                jsonObject[schemaBean.id] = realValue
            } catch (e: JSONException) {
                return ""
            }
            L.i(TAG, "generateDps:$jsonObject")
            return jsonObject.toString()
        }
        return ""
    }
}
