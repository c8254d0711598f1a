package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.EditDialogBinding
import com.valvotra.plus.binding.EditTextFormBinding
import com.valvotra.plus.binding.LockToolbarBinding
import com.valvotra.plus.binding.MainPageBinding
import com.valvotra.plus.binding.ToolbarTextBinding
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.group.SelectGroupActivity
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.PRODUCT
import com.valvotra.plus.ui.smart.executive.DeskFixture.backend
import com.valvotra.plus.ui.smart.executive.DeskFixture.content
import com.valvotra.plus.ui.smart.executive.DeskFixture.open
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import com.valvotra.plus.view.dialog.OneButtonDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExecutiveHelpActivityTest {

    /**
     * Waits until the dialog fragment has a view, since showing it completes on a later looper
     * pass.
     */
    private fun dialogView(activity: FragmentActivity, tag: String): View {
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /**
     * Both the name and the version have to appear, so callers start from a fully loaded hub.
     */
    private fun openHub(): Pair<ExecutiveHelpActivity, MainPageBinding> {
        val hub = open(ExecutiveHelpActivity::class.java, "device_id" to DESK, "product_id" to PRODUCT)
        val b = MainPageBinding.bind(content(hub))
        waitFor { b.titleText.text == "总裁桌一号" && b.hintText.text == "1.0.0" }
        return hub to b
    }

    @Test
    fun hubShowsNameAndFirmwareAndUpgradesAfterConfirm() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        // Offers an upgrade newer than the 1.0.0 the hub shows, so the red dot is expected to be
        // visible.
        desk.upgrade = "1.1.0" to 110
        val (hub, b) = openHub()
        assertEquals(View.VISIBLE, b.redPoint.visibility)
        b.subtitleText.performClick()
        // The upgrade request is only sent after the confirm dialog is accepted.
        DialogConfirmBinding.bind(dialogView(hub, "simpleDialogFragment")).confirmText.performClick()
        waitFor { desk.upgrading }
        waitFor { ShadowToast.getTextOfLatestToast() == "固件升级中，请查看高管桌" }
    }

    @Test
    fun currentFirmwareHasNoRedDotAndIsNotUpgraded() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val (_, b) = openHub()
        assertEquals(View.GONE, b.redPoint.visibility)
        b.subtitleText.performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        assertFalse(desk.upgrading)
    }

    @Test
    fun renameUpdatesTitleAndTellsTheCallerToRefresh() {
        DeskFixture.signedInWithDesk()
        val (hub, b) = openHub()
        // The rename dialog opens with the current name already filled in.
        b.countText.performClick()
        val d = ConfirmDialogBinding2.bind(dialogView(hub, "editNameDialogFragment"))
        assertEquals("总裁桌一号", d.inputField.text.toString())
        d.inputField.setText("我的桌")
        d.sureText.performClick()
        // Both the server record and the hub's title have to show the new name.
        waitFor { homeRoutes.furnitures[DESK]!!.name == "我的桌" && b.titleText.text == "我的桌" }
        // The result is checked after the back key rather than finish, because the hub is expected
        // to set it on that key.
        hub.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertEquals(Activity.RESULT_OK, shadowOf(hub).resultCode)
        assertTrue(shadowOf(hub).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun hubOpensItsScreensAndScansForANewLockDrawer() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val (hub, b) = openHub()
        // Clicks a view and takes the intent it started off the queue.
        fun next(v: View): android.content.Intent {
            v.performClick()
            return shadowOf(hub).nextStartedActivity
        }
        next(b.amountText).let {
            assertEquals(SetWakeActivity::class.java.name, it.component!!.className)
            assertEquals(DESK, it.getStringExtra("key_furniture_id"))
        }
        next(b.secondaryText).let {
            assertEquals(TableInfoActivity::class.java.name, it.component!!.className)
            assertEquals(PRODUCT, it.getStringExtra("product_id"))
        }
        assertEquals(LockTableActivity::class.java.name, next(b.statusText).component!!.className)
        next(b.timeText).let {
            assertEquals(SelectGroupActivity::class.java.name, it.component!!.className)
            assertEquals(DESK, it.getStringExtra("key_furniture_id"))
        }
        assertEquals(ExecutiveTableGuideActivity::class.java.name, next(b.primaryText).component!!.className)
        // The wait needs both the desk scanning and the one-button dialog being shown.
        b.tertiaryText.performClick()
        waitFor { desk.scanningLocker && hub.supportFragmentManager.findFragmentByTag("oneButtonDialogFragment") is OneButtonDialogFragment }
    }

    @Test
    fun removingTheFurnitureTakesTheSmsCodeThenOpensMain() {
        val (ann, _) = DeskFixture.signedInWithDesk()
        val (hub, b) = openHub()
        b.button.performClick()
        DialogConfirmBinding.bind(dialogView(hub, "simpleDialogFragment")).confirmText.performClick()
        val d = EditDialogBinding.bind(dialogView(hub, "deleteFurnitureDialogFragment"))
        d.extraText.performClick()
        waitFor { backend.codeSentTo(ann.mobile, "FURNITURE_RESET") != null }
        // A wrong code: the DELETE request still goes out, but nothing opens and the owner stays
        // the same.
        d.inputEdit.setText("000000")
        d.confirmText.performClick()
        waitFor { backend.requests.any { it.method == "DELETE" } }
        DeskFixture.settle(300)
        assertTrue(shadowOf(hub).peekNextStartedActivity() == null)
        assertTrue(homeRoutes.furnitures[DESK]!!.owner === ann)
        Thread.sleep(850)
        d.inputEdit.setText(backend.codeSentTo(ann.mobile, "FURNITURE_RESET"))
        d.confirmText.performClick()
        waitFor { shadowOf(hub).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        assertTrue(homeRoutes.furnitures[DESK]!!.owner == null)
        assertTrue(hub.isFinishing)
    }

    @Test
    fun wakeWordIsChineseThreeToSixAndIsSaved() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val wake = open(SetWakeActivity::class.java, "key_furniture_id" to DESK)
        val b = EditTextFormBinding.bind(content(wake))
        // The field first shows the wake word the desk already has.
        waitFor { b.input.text.toString() == "你好小岚" }
        b.input.setText("abc")
        assertEquals("", b.input.text.toString())
        b.input.setText("小得")
        assertFalse(b.actionText.isClickable)
        b.input.setText("一二三四五六七")
        assertEquals("一二三四五六", b.input.text.toString())
        b.input.setText("小得同学")
        assertTrue(b.actionText.isClickable)
        b.actionText.performClick()
        waitFor { desk.awakeWord == "小得同学" }
        waitFor { ShadowToast.getTextOfLatestToast() == "唤醒词已修改成功" }
    }

    @Test
    fun lockScreenTogglesLifting() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val lock = open(LockTableActivity::class.java, "key_furniture_id" to DESK)
        val b = LockToolbarBinding.bind(content(lock))
        // The lock screen starts from the desk's unlocked state, and each tap flips both the desk
        // and the text.
        waitFor { b.contentText.text.startsWith("当前高管桌已解锁") }
        b.lockIcon.performClick()
        waitFor { desk.locked && b.contentText.text.startsWith("当前高管桌已锁定") }
        Thread.sleep(850)
        b.lockIcon.performClick()
        waitFor { !desk.locked && b.contentText.text.startsWith("当前高管桌已解锁") }
    }

    @Test
    fun tableInfoShowsIdAndProduct() {
        DeskFixture.signedInWithDesk()
        val info = open(TableInfoActivity::class.java, "key_furniture_id" to DESK, "product_id" to PRODUCT)
        val b = ToolbarTextBinding.bind(content(info))
        // The desk id is shown at once, while the product name arrives from the server.
        assertEquals(DESK, b.textOne.text.toString())
        waitFor { b.textThree.text == "总裁桌" }
        // A desk whose product id is unknown closes the page.
        assertTrue(open(TableInfoActivity::class.java, "key_furniture_id" to DESK).isFinishing)
    }
}
