/*
 * Connects a view model's uiState to on-screen feedback. applyState observes uiState only when the
 * LifecycleOwner also implements ToastHelper, and dispatchState maps each State to a loading,
 * toast or navigation call on that helper. The remaining functions and ViewModelBinder all forward
 * to applyState.
 */
package com.valvotra.common.mvvm

import androidx.lifecycle.LifecycleOwner
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.data.ApiException
import com.valvotra.common.state.Empty
import com.valvotra.common.state.Error
import com.valvotra.common.state.Loading
import com.valvotra.common.state.Progress
import com.valvotra.common.state.State
import com.valvotra.common.util2.toErrorMessage

/***************
 * 文件名：    StateBinding
 ***************/


fun LifecycleOwner.applyState(viewModel: BaseViewModel) {
    // Owners that are not ToastHelper get no observer, so their states are never shown.
    if (this is ToastHelper) {
        viewModel.uiState.observe(this) {
            dispatchState(it)
        }
    }
}

private fun ToastHelper.dispatchState(it: State) {
    when (it) {
        is Loading -> showLoading(it)
        is Error -> {
            if (it.throwable is ApiException) {
                if ((it.throwable as ApiException).code == 9910000) {
                    logout()
                }
                // These checks are independent of each other and of the toast below. Code 403
                // calls goToMain and then, since it is not -1, still toasts the exception message
                // if it has one.
                if ((it.throwable as ApiException).code == 403) {
                    goToMain()
                }

                if ((it.throwable as ApiException).code == -1) {
                    toast("服务器不稳定，请稍后重试")
                } else {
                    // 其它异常
                    if (!it.throwable.message.isNullOrEmpty()) {
                        toast(it.throwable.message)
                    }
                }
            } else {
                // Failures that are not ApiException are shown as a string resource chosen by
                // toErrorMessage.
                toast(resId = toErrorMessage(it.throwable))
            }
        }
        is Empty -> dismissLoading()
        is Progress -> toast(resId = it.value)
    }
}

/** The same binding under the names the screens use. */
fun LifecycleOwner.observeState(viewModel: BaseViewModel) = applyState(viewModel)

@JvmName("observeStateOf")
fun observeState(owner: LifecycleOwner, viewModel: BaseViewModel) = owner.applyState(viewModel)

fun LifecycleOwner.bindState(viewModel: BaseViewModel) = applyState(viewModel)

object ViewModelBinder {
    @JvmStatic
    fun bind(owner: LifecycleOwner, viewModel: BaseViewModel) = owner.applyState(viewModel)
}
