/*
 * Abstract presenter contract for QR-code screens: subclasses generate the code, open help with a
 * possibly null Context, and start activation.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class BaseQRCodePresenter : BasePresenter() {
    /**
     * 生成二维码
     */
    abstract fun createQRCode()

    abstract fun gotoHelpActivity(context: Context?)
    /**
     * 开始行为跳转
     */
    abstract fun startActivator()
}
