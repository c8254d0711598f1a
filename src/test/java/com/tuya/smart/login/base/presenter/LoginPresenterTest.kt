/*
 * Drives the login presenter against a freshly reset cloud that knows two accounts, one phone
 * number and one e-mail address, and records every message the presenter hands its view. Each
 * login call clears that record, runs the main looper so the cloud's reply is delivered, and
 * expects exactly one message back. A failure carries the cloud's error code and leaves nobody
 * signed in. A success signs the account in and stores the country code set before login.
 */
package com.tuya.smart.login.base.presenter

import android.app.Activity
import com.syteno.stencil.helper.MmkvHelper
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.view.ILoginView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Login screen: the locale's country with its own code, phone/e-mail sign-in against the smart-home cloud's accounts, its error paths and success. */
@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    /**
     * Every (what, result) pair passed to modelResult, in arrival order; login() clears it first
     * so that single() sees only that call's output.
     */
    private val results = mutableListOf<Pair<Int, Result?>>()
    private var country = ""
    private val view = object : ILoginView {
        override fun initCountryForSocialLogin(countryCode: String?) {}
        // setCountry is called while the presenter is being built, from the locale; the test reads
        // this string to check the default country.
        override fun setCountry(countryName: String?, countryCode: String?, flagUrl: String?, isDefault: Boolean) { country = "$countryName +$countryCode" }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showLoginLoading() {}
        override fun hideLoginLoading() {}
        override fun modelResult(what: Int, result: Result?) { results.add(what to result) }
    }
    private lateinit var presenter: LoginPresenter

    @Before
    fun setUp() {
        // Reset before the accounts are added, so that no account or session from another test
        // remains.
        TuyaCloudStandIn.reset()
        TuyaCloudStandIn.addAccount("13800000001", "secret")
        TuyaCloudStandIn.addAccount("ann@example.com", "pw-ann")
        presenter = LoginPresenter(Robolectric.buildActivity(Activity::class.java).setup().get(), view)
        // The code stored under "phoneCode" after a successful login is this one, not the locale's
        // code 1 shown by setCountry.
        presenter.setmCountryCode("86")
    }

    private fun login(user: String, pwd: String, type: Int): Pair<Int, Result?> {
        results.clear()
        presenter.login(user, pwd, type)
        // The cloud's answer is posted to the main looper; without this idle, results stays empty
        // and single() throws.
        ShadowLooper.idleMainLooper()
        // single() fails when no message or more than one message arrived for the call.
        return results.single()
    }

    @Test
    fun unknownUserAndWrongPasswordAreRefusedWithTheCloudsCode() {
        // Type 0 goes with a phone number here and type 1 with the e-mail below; the unknown
        // number is refused with USER_NOT_EXISTS.
        val unknown = login("13900000000", "secret", 0)
        assertEquals(LoginPresenter.MSG_LOGIN_FAILURE, unknown.first)
        assertEquals("USER_NOT_EXISTS", unknown.second!!.errorCode)
        val wrong = login("ann@example.com", "secret", 1)
        assertEquals(LoginPresenter.MSG_LOGIN_FAILURE, wrong.first)
        assertEquals("USER_PASSWD_WRONG", wrong.second!!.errorCode)
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin)
    }

    @Test
    fun rightPasswordSignsInAndKeepsTheCountry() {
        // Under the test's default locale the presenter picks United States with code 1, even
        // though 86 was set as the login code afterwards.
        assertEquals("United States +1", country)
        assertEquals(LoginPresenter.MSG_LOGIN_SUCCESS, login("13800000001", "secret", 0).first)
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin)
        assertEquals("13800000001", TuyaHomeSdk.getUserInstance().user.uid)
        assertEquals("86", MmkvHelper.getString2("phoneCode"))
    }
}
