/*
 * Each call builds a new use case, and with it a new repository, so callers share no state.
 */
package com.tuya.com.personal_setting.data

import android.content.Context
import com.tuya.smart.personalsdk.usecase.ITuyaSettingUseCase

object TuyaSettingManage {

    fun getTuyaSettingUseCase(context: Context): ITuyaSettingUseCase {
        return TuyaDefaultSettingUseCase(context)
    }
}
