/*
 * Checks that a failure thrown by a coroutine launched inside the block of BaseViewModel.launch
 * reaches the catch block given to launch when controlException is true, with its message
 * unchanged.
 */
package com.valvotra.common.mvvm

import com.valvotra.common.data.ApiException
import com.valvotra.plus.Host
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    @Test
    fun aChildThatTheBlockLaunchesFailsIntoTheCatchBlock() {
        var caught: Throwable? = null
        val viewModel = object : BaseViewModel() {}
        viewModel.launch(catchBlock = { caught = it }, controlException = true) {
            launch { throw ApiException("子任务失败") }
        }
        // The child fails asynchronously, so the test waits until the catch block has recorded it
        // before asserting.
        Host.waitFor { caught != null }
        assertEquals("子任务失败", caught!!.message)
    }
}
