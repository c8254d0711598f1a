package com.tuya.smart.activator.device.list.search.view

/**
 * The device search page as NSearchDevicesPresenter drives it.
 */
interface ISearchDevicesView {

    /**
     * No reason is passed, so the view can only show a generic failure.
     */
    fun onGetDevicesFailure()

    fun isSupportSearch(isSupport: Boolean)
}
