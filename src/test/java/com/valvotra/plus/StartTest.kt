/*
 * Drives the launcher activity under Robolectric against Host.backend in two starts. With no
 * stored session it must hand off to LoginActivity and finish. With a session written into store
 * it must stay, attach a SmartFragment and show a two-page pager whose second page is
 * MineFragment. Each test first calls backend.reset, so accounts from one test cannot carry into
 * the next.
 */
package com.valvotra.plus

import com.valvotra.common.util2.store
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.login.LoginActivity
import com.valvotra.plus.ui.mine.MineFragment
import com.valvotra.plus.ui.smart.SmartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun signedOutStartOpensLogin() {
        Host.backend.reset()
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun signedInStartShowsBothTabs() {
        val backend = Host.backend
        backend.reset()
        // signIn returns a map whose "session" entry holds the token. The four store writes that
        // follow happen before MainActivity is built, so its start already sees the signed-in
        // values.
        val session = backend.signIn(backend.addAccount("13800138000", "x", "Ann"))["session"] as Map<*, *>
        store.encode("KV_LOGIN_TOKEN", session["token"] as String)
        store.encode("KV_LOGIN_AID", backend.accounts.getValue("13800138000").userId)
        store.encode("KV_LOGIN_STATUS", true)
        store.encode("KV_LOGIN_NAME", "Ann")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fragments can attach after setup returns, so the test polls for a SmartFragment before
        // it checks that no other activity was started.
        Host.waitFor { main.supportFragmentManager.fragments.any { it is SmartFragment } }
        assertNull(shadowOf(main).nextStartedActivity)
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(2131364695)
        assertEquals(2, pager.adapter!!.count)
        assertTrue(pager.adapter!!.instantiateItem(pager, 1) is MineFragment)
    }
}
