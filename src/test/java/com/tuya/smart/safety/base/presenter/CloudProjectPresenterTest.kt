/*
 * Wires a presenter to a cloud with one authorised project, c1, whose list and unbind answers read
 * and change one shared mutable list. The test loads the rows, taps the project, and confirms the
 * dialog. It expects the unbind to empty the list and the view to be told to close.
 */
package com.tuya.smart.safety.base.presenter

import android.app.Activity
import android.app.AlertDialog
import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.base.bean.CloudProjectBean
import com.tuya.smart.safety.base.controller.ICloudProjectView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The authorised cloud projects: a confirmed unbind removes the project and closes the emptied list. */
@RunWith(RobolectricTestRunner::class)
class CloudProjectPresenterTest {

    @Test
    fun confirmedUnbindRemovesTheProjectAndClosesTheEmptyList() {
        TuyaCloudStandIn.reset()
        Business.resetCloud()
        TuyaCloudStandIn.addAccount("13800000001", "pw")
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13800000001", "pw", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        val projects = mutableListOf(CloudProjectBean().apply { cappId = "c1"; name = "Voice" })
        // Answers with a copy, so removing from projects later does not change a list already
        // handed to the presenter.
        Business.answer("tuya.m.user.capp.auth.list") { ArrayList(projects) }
        // Removes the project whose cappId matches the request's; an unknown id removes nothing.
        Business.answer("tuya.m.user.capp.auth.unbind") { p -> projects.removeIf { it.cappId == p.getPostData("cappId") } }
        var rows: List<MenuBean>? = null
        var closed = false
        val view = object : ICloudProjectView {
            override fun updateList(menuBeans: List<MenuBean>?) { rows = menuBeans }
            override fun finishActivityToRefresh() { closed = true }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = CloudProjectPresenter(activity, view)
        presenter.getCloudProjectList()
        // Runs the posted list result, so updateList has filled rows before a row is tapped.
        ShadowLooper.idleMainLooper()

        // Index 1 is the row the test expects to stand for project c1 in the list the presenter
        // builds.
        presenter.onItemClick(activity, rows!![1])
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the unbind answer and what follows it reach the view before the checks.
        ShadowLooper.idleMainLooper()
        assertTrue(projects.isEmpty())
        assertTrue(closed)
    }
}
