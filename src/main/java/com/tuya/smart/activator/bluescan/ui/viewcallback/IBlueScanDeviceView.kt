/*
 * The scan page's list as presenters see it: rows are addressed by position, so every position
 * reported back must match the data list the view holds.
 */
package com.tuya.smart.activator.bluescan.ui.viewcallback

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData

/**
 * The list of discovered devices and their activation, by row position.
 */
interface IBlueScanDeviceView {

    fun getAllData(): List<TyDiscoverDeviceData>

    fun isFindDevice(data: TyDiscoverDeviceData)

    fun startDeviceActivate(list: List<TyDiscoverDeviceData>)

    fun activateSuccess(position: Int)

    fun activateFailure(position: Int, error: String)

    fun activateCancel(position: Int)

    fun activateByMultBle(position: Int, tip: String)

    fun showNextBtn()
}
