/*
 * Signs into the cloud layer as a phone account, then as an email account, and reads the safety
 * menu as a map from row tag to subtitle. The phone row is expected only after the splash
 * presenter's config fetch has loaded a white-list containing 86, the code used at login. An email
 * account is expected to get an email row instead of bindEmail.
 */
package com.tuya.smart.safety.base.data

import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.TuyaUserCloudStandIn
import com.tuya.smart.splash.presenter.SplashPresenter
import com.tuya.smart.splash.view.IViewSplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Account safety menu: built from configList.json's "accountSecurity" section for the signed-in account; the phone
 * row shows only for phone codes on the SMS white-list that the splash screen fetched.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyMenuTest {
    /**
     * Starts from an empty cloud, so each call replaces the previous account; both login callbacks
     * are left empty.
     */
    private fun signIn(account: String) {
        TuyaCloudStandIn.reset()
        TuyaCloudStandIn.addAccount(account, "pw")
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", account, "pw", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        // Lets the login's posted work run before the menu is read.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Asks for the menu afresh on each call, so it reflects the account and white-list at that
     * moment; if two rows shared a tag, associate would keep only the last.
     */
    private fun rows() = TuyaSafetyManage.getSafetyUseCase(RuntimeEnvironment.getApplication()).getSafeMenuLit()!!
        .associate { it.data.tag to it.data.subTitle }

    @Test
    fun phoneRowNeedsTheWhiteListedCodeEmailRowsFollowTheAccount() {
        signIn("13800000001")
        val beforeWhiteList = rows()
        assertFalse(beforeWhiteList.containsKey("phoneNumber"))
        assertTrue(beforeWhiteList.containsKey("bindEmail"))
        assertFalse(beforeWhiteList.containsKey("email"))

        // The list holds 86, the country code that signIn logs in with.
        TuyaUserCloudStandIn.smsWhiteList = "1,86"
        val view = object : IViewSplash {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun gotoWeb(url: String?, title: String?) {}
        }
        // The config fetch is what loads the white-list into the app; setting the value alone is
        // not enough for the phone row to appear.
        SplashPresenter(RuntimeEnvironment.getApplication(), view).getConfigCode()
        ShadowLooper.idleMainLooper()
        assertEquals("13800000001", rows()["phoneNumber"])

        signIn("ann@example.com")
        val email = rows()
        assertEquals("ann@example.com", email["email"])
        assertFalse(email.containsKey("bindEmail"))
        // Clears the white-list set above so it does not carry into later tests.
        TuyaUserCloudStandIn.smsWhiteList = ""
    }
}
