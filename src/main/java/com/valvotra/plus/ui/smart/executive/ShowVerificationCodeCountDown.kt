package com.valvotra.plus.ui.smart.executive

/**
 * Posts a Pair of false and a label with the remaining seconds while the count is above zero, and
 * a Pair of true and the plain label at zero or below.
 */
suspend fun  showVerificationCodeCountDown(viewModel: ExecutiveViewModel, currentTime: Int) {
    if (currentTime > 0) {
        viewModel.verificationCodeText.postValue(Pair(false,"获取验证码(${currentTime}s)"))
    } else {
        viewModel.verificationCodeText.postValue(Pair(true,"获取验证码"))
    }
}
