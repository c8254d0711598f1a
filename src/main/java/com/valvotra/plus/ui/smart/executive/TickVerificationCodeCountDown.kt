package com.valvotra.plus.ui.smart.executive

import kotlinx.coroutines.delay

/**
 * Waits one second, then restarts the countdown one lower; for example, 3 leads to
 * startCountDown(2), and 0 stops it.
 */
suspend fun tickVerificationCodeCountDown(viewModel: ExecutiveViewModel, currentTime: Int) {
    delay(1000)
    if (currentTime > 0) {
        viewModel.startCountDown(currentTime - 1)
    }
}
