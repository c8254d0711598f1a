/*
 * Sets the "new family message" preference, builds the "Me" presenter and checks that only the row
 * tagged "message" shows a red dot. Tapping that row clears the dot and routes to "messageCenter",
 * which the router records as not served.
 */
package com.tuya.smart.personal.base.presenter

import android.app.Activity
import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** "Me" tab: the menu comes from configList.json's "my" section; a new message marks its row until it is tapped. */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterFragmentPresenterTest {
    private var shown: List<MenuBean> = emptyList()
    private val view = object : PersonCenterControllerContract.View {
        override fun setPresenter(presenter: PersonCenterControllerContract.Presenter?) {}
        override fun updateViewWithAdapter(menuBeans: java.util.ArrayList<MenuBean>) { shown = menuBeans }
        override fun setNickName(nickName: String?) {}
        override fun setUserName(userName: String?) {}
    }

    @Test
    fun newMessageMarksTheMessageRowUntilItIsOpened() {
        // Set before the presenter is built, because the menu marks its rows while it is built.
        PreferencesUtil.set("message_family_has_new", true)
        val presenter = PersonalCenterFragmentPresenter(Robolectric.buildActivity(Activity::class.java).setup().get(), view)
        presenter.getMenuList()
        // Index of the message row; onMenuItemClick takes this position, and shown is read at it
        // afterwards.
        val message = shown.indexOfFirst { it.data?.tag == "message" }
        assertEquals(listOf("message"), shown.filter { it.isNeedShowRedDot }.map { it.data.tag })

        presenter.onMenuItemClick(message)
        assertFalse(shown[message].isNeedShowRedDot)
        assertEquals("messageCenter", UrlRouter.UNSERVED.last())
        // Runs only when the assertions above pass; a failed assertion leaves the preference set
        // to true.
        PreferencesUtil.set("message_family_has_new", false)
    }
}
