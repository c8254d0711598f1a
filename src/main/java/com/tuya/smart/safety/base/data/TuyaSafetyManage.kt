/*
 * Hands out the safety use case; each call builds a fresh TuyaDefaultSafetyUseCase with its own
 * repository.
 */
package com.tuya.smart.safety.base.data

import android.content.Context

import com.tuya.smart.personalsdk.usecase.ITuyaSafetyUseCase

object TuyaSafetyManage {

    fun getSafetyUseCase(context: Context): ITuyaSafetyUseCase {
        val safetyUseCase: ITuyaSafetyUseCase = TuyaDefaultSafetyUseCase()
        return safetyUseCase
    }
}
