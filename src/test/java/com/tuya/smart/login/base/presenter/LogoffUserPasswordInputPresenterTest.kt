/*
 * Signs an account in through the SDK, then checks the log-off password step twice on the same
 * presenter: first with a wrong password, then with the right one. The view records each outcome
 * as text, so the expected list fixes both the order and the cloud's code and message.
 */
package com.tuya.smart.login.base.presenter

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.view.ILogoffPasswordInputView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The log-off password step: the cloud checks the signed-in account's password; a wrong one ends in its message. */
@RunWith(RobolectricTestRunner::class)
class LogoffUserPasswordInputPresenterTest {

    @Test
    fun wrongPasswordEndsInTheCloudsMessageAndTheRightOnePasses() {
        TuyaCloudStandIn.reset()
        // Both the accounts and the Business answers are reset, so nothing registered by an
        // earlier test affects the check.
        Business.resetCloud()
        TuyaCloudStandIn.addAccount("13800000001", "secret")
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13800000001", "secret", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        // Login completes on the main looper; the password is checked for the signed-in account,
        // so this idle comes before the checks.
        ShadowLooper.idleMainLooper()
        val seen = mutableListOf<String?>()
        val presenter = LogoffUserPasswordInputPresenter(RuntimeEnvironment.getApplication(), object : ILogoffPasswordInputView {
            override fun checkPasswordSuccess() { seen += "ok" }
            override fun checkPasswordError(errorCode: String?, error: String?) { seen += "$errorCode: $error" }
        })
        presenter.checkPasswordLogoff("wrong")
        // Each check is idled before the next one starts, so the two outcomes arrive in call
        // order.
        ShadowLooper.idleMainLooper()
        presenter.checkPasswordLogoff("secret")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("USER_PASSWD_WRONG: Wrong account or password", "ok"), seen)
    }
}
