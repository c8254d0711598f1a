package com.tuya.smart.activator.device.list.search.presenter

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * Base of the device choosing presenters.
 */
open class DeviceChoosePresenter : BasePresenter()
