/*
 * Saves values into a Bundle as JSON strings with fastjson and parses them back by key, so an
 * activity can keep its data across recreation. The save functions write nothing and return false
 * when serialization gives null or an empty string. The restore functions return null when the
 * bundle or the key is missing. The list variants store and read a JSON array, so a key saved with
 * saveListInstanceState is read back with restoreListInstanceState.
 */
package com.tuya.smart.activator.ui.body.util

import android.os.Bundle
import com.alibaba.fastjson.JSON

object KeepInstanceState {

    /**
     * 传入activity的saveInstance,恢复它的数据
     *
     * @return 恢复的数据
     */
    inline fun <reified T> restoreInstanceState(bundle: Bundle?, instanceStateKey: String): T? {
        if (bundle != null) {
            val stateJson = bundle.getString(instanceStateKey)
            if (stateJson != null) {
                // T::class.java is available only because the function is inline and T is reified.
                return JSON.parseObject(stateJson, T::class.java)
            }
        }
        return null
    }

    /**
     * 传入activity的saveInstance,恢复它的数据
     *
     * @return 恢复的数据
     */
    inline fun <reified T> restoreListInstanceState(bundle: Bundle?, instanceStateKey: String): List<T>? {
        if (bundle != null) {
            val stateJson = bundle.getString(instanceStateKey)
            if (stateJson != null) {
                // parseArray turns the stored JSON array into a list of T.
                return JSON.parseArray(stateJson, T::class.java)
            }
        }
        return null
    }


    fun <T> saveInstanceState(bundle: Bundle, instanceStateKey: String, t: T): Boolean {
        val json = JSON.toJSONString(t)
        if (json == null || json.isEmpty()) {
            return false
        }
        bundle.putString(instanceStateKey, json)
        return true
    }

    fun <T> saveListInstanceState(bundle: Bundle, instanceStateKey: String, t: List<T>): Boolean {
        val json = JSON.toJSONString(t)
        if (json == null || json.isEmpty()) {
            return false
        }
        bundle.putString(instanceStateKey, json)
        return true
    }

}
