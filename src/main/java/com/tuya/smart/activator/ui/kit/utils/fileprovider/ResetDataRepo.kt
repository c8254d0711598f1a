/*
 * Exposes one shared NetworkResetDataProvider, created once in the companion, through
 * dataProvider().
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

class ResetDataRepo {


    companion object {
        private val mDataProvider = NetworkResetDataProvider()

        fun dataProvider() = mDataProvider
    }
}
