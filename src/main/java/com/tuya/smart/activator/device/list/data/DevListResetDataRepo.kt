/*
 * Holds one DevListNetworkResetDataProvider created with the companion, so dataProvider() returns
 * that same instance on every call.
 */
package com.tuya.smart.activator.device.list.data

/**
 *
 * @desc 提供重置引导数据的 provider
 *
 */
class DevListResetDataRepo {

    companion object {

        private val mDataProvider: DevListNetworkResetDataProvider = DevListNetworkResetDataProvider()

        fun dataProvider(): DevListNetworkResetDataProvider {
            return mDataProvider
        }

    }
}
