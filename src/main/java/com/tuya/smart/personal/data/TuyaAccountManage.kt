/*
 * A factory that builds a new account or my-page use case for the given Context on every call,
 * caching nothing.
 */
package com.tuya.smart.personal.data

import android.content.Context
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase

object TuyaAccountManage {
    fun getAccountUseCase(context: Context): ITuyaAccountUseCase {
        return TuyaDefaultAccountUseCase(context)
    }

    fun getMyPageUseCase(context: Context): ITuyaMyPageUseCase {
        return TuyaDefaultMyUseCase(context)
    }
}
