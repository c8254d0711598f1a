/*
 * Base ViewModel that runs work in viewModelScope and reports its progress through the shared
 * uiState LiveData. Both launch helpers post the given Loading state and run tryBlock. They then
 * route any thrown error into an Error state or the caller's catchBlock, and always post Empty and
 * run finallyBlock at the end. They differ only in scoping: launch wraps tryBlock in a
 * coroutineScope, while supervisorLaunch runs it directly in a supervisorScope.
 */
package com.valvotra.common.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvotra.common.data.ApiException
import com.valvotra.common.state.Empty
import com.valvotra.common.state.Error
import com.valvotra.common.state.Loading
import com.valvotra.common.state.State
import com.valvotra.common.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import retrofit2.HttpException
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel() {

    /**
     * Loading and Empty are written with postValue, but Error is assigned directly. Direct
     * assignment needs the main thread, which the default Dispatchers.Main context supplies.
     */
    val uiState = MutableLiveData<State>()

    /**
     * @param context 协程的上下文
     * @param catchBlock 处理协程中抛出的异常
     * @param finallyBlock 无论如何都将在return前执行的代码块
     * @param loadingState 协程执行时发布到uiState的加载中状态
     * @param controlException 是否交由catchBlock处理异常，否则以Error状态发布到uiState
     * @param apiExceptionShow 交由catchBlock处理时，非ApiException是否同时以Error状态发布到uiState
     * @param tryBlock 协程中执行的代码
     */
    fun launch(
        context: CoroutineContext = Dispatchers.Main,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {},
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
        loadingState: Loading = Loading(),
        controlException: Boolean = false,
        apiExceptionShow: Boolean = true,
        tryBlock: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context) {
        // tryBlock runs in its own scope inside the try, so a failing child coroutine that it
        // launches is rethrown there and its exception reaches the catch below.
        coroutineScope {
            try {
                // postValue only delivers on a later main-loop pass, and a postValue of Empty made
                // before then replaces it. So a block that fails without ever suspending shows
                // Error and then Empty, never Loading.
                uiState.postValue(loadingState)
                coroutineScope { tryBlock() }
            } catch (e: Throwable) {
                Logger.error(e)
                when {
                    // HTTP 401 and 403 are matched before controlException, so they always become
                    // Error states and never reach catchBlock. A 401 is reported under the fixed
                    // code 9910000, and a 403 under its own code 403.
                    e is HttpException && e.code() == 401 -> {
                        uiState.value = Error(ApiException("", 9910000))
                    }
                    e is HttpException && e.code() == 403 -> {
                        uiState.value = Error(ApiException("", e.code()))
                    }
                    // With controlException on, an ApiException goes to catchBlock unchanged. Any
                    // other throwable, for example a socket timeout, is shown as Error only if
                    // apiExceptionShow is set, and catchBlock receives a new ApiException with a
                    // generic retry message instead.
                    controlException -> if (e is ApiException) {
                        catchBlock(e)
                    } else {
                        if (apiExceptionShow) {
                            uiState.value = Error(e)
                        }
                        catchBlock(ApiException("服务器不稳定，请稍后重试"))
                    }
                    else -> {
                        uiState.value = Error(e)
                    }
                }
            } finally {
                // This runs on success, failure and cancellation alike, so the loading state is
                // replaced by Empty before finallyBlock runs.
                uiState.postValue(Empty)
                finallyBlock()
            }
        }
    }

    fun supervisorLaunch(
        context: CoroutineContext = Dispatchers.Main,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {},
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
        loadingState: Loading = Loading(),
        controlException: Boolean = false,
        apiExceptionShow: Boolean = true,
        tryBlock: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context) {
        // Unlike launch, a failing child coroutine that tryBlock starts does not cancel its
        // siblings or this scope, and its exception does not reach the catch below. Only
        // exceptions thrown by tryBlock's own body, including awaited results, are handled here.
        supervisorScope {
            try {
                uiState.postValue(loadingState)
                tryBlock()
            } catch (e: Throwable) {
                Logger.error(e)
                when {
                    e is HttpException && e.code() == 401 -> {
                        uiState.value = Error(ApiException("", 9910000))
                    }
                    e is HttpException && e.code() == 403 -> {
                        uiState.value = Error(ApiException("", e.code()))
                    }
                    controlException -> if (e is ApiException) {
                        catchBlock(e)
                    } else {
                        if (apiExceptionShow) {
                            uiState.value = Error(e)
                        }
                        catchBlock(ApiException("服务器不稳定，请稍后重试"))
                    }
                    else -> {
                        uiState.value = Error(e)
                    }
                }
            } finally {
                // As in launch, Empty is posted even after an error, replacing the loading state
                // once the main loop delivers it.
                uiState.postValue(Empty)
                finallyBlock()
            }
        }
    }
}
