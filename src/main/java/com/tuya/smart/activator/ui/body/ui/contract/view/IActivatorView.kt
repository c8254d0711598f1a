package com.tuya.smart.activator.ui.body.ui.contract.view

import com.tuya.smart.activator.ui.body.ui.contract.DeviceActivatorContract

/**
 * The pairing progress page as DeviceActivatorPresenter sees it: the same view as
 * DeviceActivatorContract.View, under the name the presenter imports.
 */
typealias IActivatorView = DeviceActivatorContract.View
