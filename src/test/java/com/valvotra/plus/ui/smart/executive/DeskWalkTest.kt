/*
 * Walks the home tab, the desk panel, the desk hub with three of its dialogs, and each desk screen
 * in turn, passing each one to Host.unusableControls. Every finding is tagged with its screen or
 * dialog name and added to one list. A single assertion at the end compares that list with empty,
 * so one run reports all the findings instead of stopping at the first.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valvotra.backend.deskRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.MainPageBinding
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.furniture.FurnitureBindActivity
import com.valvotra.plus.ui.smart.HomeFurnitureFragment
import com.valvotra.plus.ui.smart.SmartFragment
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.PRODUCT
import com.valvotra.plus.ui.smart.executive.DeskFixture.content
import com.valvotra.plus.ui.smart.executive.DeskFixture.open
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import com.valvotra.plus.view.dialog.BindFurnitureDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every control of the home tab and the desk screens has a size and a word at 1080×1920. */
@RunWith(RobolectricTestRunner::class)
class DeskWalkTest {

    /**
     * Findings build up over the whole test and are asserted once at the end.
     */
    private val bad = mutableListOf<String>()

    private fun check(a: Activity) = Host.unusableControls(a).forEach { bad.add("${a.javaClass.simpleName} $it") }

    /**
     * A dialog's controls live in its own window, so this checks the dialog window's decor view.
     * It waits first because the fragment gets its view on a later looper pass.
     */
    private fun check(a: FragmentActivity, tag: String) {
        waitFor { a.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val d = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        Host.unusableControls(d.window!!.decorView).forEach { bad.add("$tag $it") }
    }

    @Test
    fun homeAndDeskScreensShowAWordOnEachControl() {
        DeskFixture.signedInWithDesk("L1")
        // One home banner, so the banner part of the home tab has content to check.
        DeskFixture.backend.banners["home"] = mutableListOf(mapOf("click_url" to "https://news.example/a", "description" to "新品",
            "img_url" to "https://img.example/a.png", "seq" to 1))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home furniture fragment sits in a child fragment manager, hence the flatMap. Seeing
        // the desk's name shows the furniture list has loaded.
        waitFor { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { it is HomeFurnitureFragment && DeskFixture.texts(it.requireView()).contains("总裁桌一号") } }
        waitFor { DeskFixture.backend.requests.any { it.path!!.endsWith("/banners") } }
        DeskFixture.settle(300)
        val smart = main.supportFragmentManager.fragments.first { it is SmartFragment }
        Host.unusableControls(smart.requireView()).forEach { bad.add("SmartFragment $it") }
        // The controller is kept so the panel can be torn down at the end.
        val panel = Robolectric.buildActivity(ExecutiveTableNewActivity::class.java,
            Intent(main, ExecutiveTableNewActivity::class.java).putExtra("device_id", DESK).putExtra("product_id", PRODUCT)).setup()
        // One listener on the desk means the panel has subscribed to its events.
        waitFor { deskRoutes.listeners(DESK) == 1 }
        DeskFixture.settle(300)
        check(panel.get())
        val hub = open(ExecutiveHelpActivity::class.java, "device_id" to DESK, "product_id" to PRODUCT)
        // The firmware version in the hint text shows the hub has loaded its data.
        waitFor { MainPageBinding.bind(content(hub)).hintText.text == "1.0.0" }
        check(hub)
        // The main button opens the confirm dialog, and confirming it opens the delete dialog, so
        // both get checked in turn.
        MainPageBinding.bind(content(hub)).button.performClick()
        check(hub, "simpleDialogFragment")
        DialogConfirmBinding.bind((hub.supportFragmentManager.findFragmentByTag("simpleDialogFragment") as DialogFragment).requireView())
            .confirmText.performClick()
        check(hub, "deleteFurnitureDialogFragment")
        // This dialog is shown directly, with its own tag.
        BindFurnitureDialogFragment().show(hub.supportFragmentManager, "bind")
        check(hub, "bind")
        for (cls in listOf(SetWakeActivity::class.java, TableInfoActivity::class.java, LockTableActivity::class.java,
                ExecutiveTableGuideActivity::class.java, SittingGuideActivity::class.java, StandingGuideActivity::class.java,
                FingerprintGuideActivity::class.java, FingerDoneActivity::class.java)) {
            // Every screen gets the same extras, whichever of them it reads.
            val a = open(cls, "key_furniture_id" to DESK, "product_id" to PRODUCT, "key_lock_id" to "L1")
            DeskFixture.settle(300)
            check(a)
        }
        check(open(FurnitureBindActivity::class.java, "device_id" to DESK, "product_id" to PRODUCT, "key_share_type" to "PERSONAL"))
        // The panel is torn down before the assertion, so it closes whether or not there are
        // findings.
        panel.pause().stop().destroy()
        assertEquals(emptyList<String>(), bad)
    }
}
