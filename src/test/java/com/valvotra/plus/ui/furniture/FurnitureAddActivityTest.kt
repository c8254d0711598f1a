/*
 * Opens the furniture-add screen from a scanned code that carries a product id and a furniture id.
 * It checks what the screen offers depending on how homeRoutes holds that furniture: an unbound
 * piece offers binding through a dialog that leads to the bind screen, and the account's own piece
 * opens the desk screen at once. Another account's piece hides the action and names its owner, an
 * unknown id shows only the second group, and an empty id closes the screen. Labels fill in after
 * the backend replies, so each check first waits on a label.
 */
package com.valvotra.plus.ui.furniture

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.binding.ActionItemBinding
import com.valvotra.plus.binding.GroupHeaderBinding
import com.valvotra.plus.model.DecodeQrCodeData
import com.valvotra.plus.ui.smart.executive.ExecutiveTableNewActivity
import com.valvotra.plus.ui.smart.home.HomeFixture
import com.valvotra.plus.ui.smart.home.HomeFixture.backend
import com.valvotra.plus.ui.smart.home.HomeFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FurnitureAddActivityTest {

    /**
     * Returns the activity together with a GroupHeaderBinding over its root view, so tests can
     * read and click the labels directly.
     */
    private fun open(furnitureId: String, productId: String): Pair<FurnitureAddActivity, GroupHeaderBinding> {
        // The third DecodeQrCodeData argument is the furniture id. Passing "" there is how the
        // last test reaches the path that closes the screen.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), FurnitureAddActivity::class.java)
            .putExtra("KV_SCAN_QRCODE", DecodeQrCodeData("QRCODE_PLUS_SN", productId, furnitureId, ""))
        val activity = Robolectric.buildActivity(FurnitureAddActivity::class.java, intent).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The first child of android.R.id.content is the inflated layout root, so binding it gives
        // the same views the activity set up.
        return activity to GroupHeaderBinding.bind(content.getChildAt(0))
    }

    @Test
    fun unboundFurnitureIsBoundThroughTheDialogAndTheBindScreen() {
        HomeFixture.signedIn()
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号")
        val (activity, b) = open("F100", "DEMC2826")
        // The footer text is set only after the backend reply arrives. Waiting on it keeps the
        // next assertions from reading empty labels.
        waitFor { b.footerText.text == "绑定" }
        assertEquals("总裁桌一号", b.tertiaryText.text.toString())
        assertEquals("总裁桌", b.quaternaryText.text.toString())
        b.footerText.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("bindFurnitureDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("bindFurnitureDialogFragment") as DialogFragment
        // The dialog's button starts FurnitureBindActivity with the furniture id, the product id
        // and the product's share type, which is PERSONAL for this product.
        ActionItemBinding.bind(dialog.requireView()).button.performClick()
        val bind = shadowOf(activity).nextStartedActivity
        assertEquals(FurnitureBindActivity::class.java.name, bind.component!!.className)
        assertEquals("F100", bind.getStringExtra("device_id"))
        assertEquals("DEMC2826", bind.getStringExtra("product_id"))
        assertEquals("PERSONAL", bind.getStringExtra("key_share_type"))
    }

    @Test
    fun aProductWithoutAMinimumAppVersionStillOffersBinding() {
        HomeFixture.signedIn()
        // The product is built with HomeFixture.product and given only a shared_type extra
        // property. The screen must still offer the same footer label and show the product name in
        // quaternaryText.
        backend.products.add(HomeFixture.product("DEMC9000", "边桌", "PERSONAL") + ("extra_properties" to mapOf("shared_type" to "PERSONAL")))
        homeRoutes.addFurniture("F900", "DEMC9000", "边桌一号")
        val (_, b) = open("F900", "DEMC9000")
        waitFor { b.footerText.text == "绑定" && b.quaternaryText.text == "边桌" }
    }

    @Test
    fun ownedOrSharedFurnitureIsUsedAtOnceAndAStrangersShowsItsOwner() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office["space_id"] as String)
        val bob = backend.addAccount("13900139000", "y", "Bob")
        homeRoutes.addFurniture("F300", "DEMC2826", "Bob的桌子", bob, homeRoutes.addSpace(bob, "总经理室")["space_id"] as String)

        // ADMIN: use now opens the desk and closes this screen.
        val (mine, b) = open("F100", "DEMC2826")
        waitFor { b.footerText.text == "立即使用" }
        b.footerText.performClick()
        // For Ann's own desk the footer click starts ExecutiveTableNewActivity and finishes this
        // screen in the same step.
        assertEquals(ExecutiveTableNewActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        assertTrue(mine.isFinishing)

        // NONE: bound by someone else; no action, the owner is named.
        val (other, o) = open("F300", "DEMC2826")
        // For Bob's desk, the owner line becoming visible shows the reply has been handled. Only
        // after that do the hidden footer and the absence of any started activity mean something.
        waitFor { o.quinaryText.visibility == View.VISIBLE }
        assertEquals(View.GONE, o.footerText.visibility)
        assertEquals("该家具已被绑定，如需使用请联系Bob", o.quinaryText.text.toString())
        assertEquals(null, shadowOf(other).nextStartedActivity)
    }

    @Test
    fun anUnknownCodeShowsTheBoundViewAndACodeWithoutIdClosesTheScreen() {
        HomeFixture.signedIn()
        val (_, b) = open("F999", "DEMC2826")
        waitFor { b.secondGroup.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.footerText.visibility)
        assertEquals(View.GONE, b.firstGroup.visibility)
        // With an empty furniture id the activity is already finishing right after setup, with no
        // wait. The product id alone is not enough to keep the screen open.
        val (blank, _) = open("", "DEMC2826")
        assertTrue(blank.isFinishing)
    }
}
