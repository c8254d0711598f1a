/*
 * Runs the station screens under Robolectric against a StationWorld, which holds the workspace,
 * its cubicles and routes, and the signed-in member. Each test opens a screen, clicks bound views,
 * and follows every started activity by reading its intent off the shadow and building that
 * activity from it; results are passed back with receiveResult. Scans are answered by returning a
 * scan result to the scanner's request, and dialogs are found by fragment tag through
 * StationWorld.dialog. closeScreens runs after every test.
 */
package com.valvotra.plus.ui.smart.station

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.binding.DetailPageBinding
import com.valvotra.plus.binding.HelpPageBinding
import com.valvotra.plus.binding.ProfileHeaderBinding
import com.valvotra.plus.binding.SettingsBinding
import com.valvotra.plus.binding.ToolbarListBinding
import com.valvotra.plus.binding.UserProfileBinding
import com.valvotra.plus.model.Member
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.content
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.home
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StationCardAndManagerTest {

    @After
    fun closeScreens() = StationWorld.closeScreens()

    /**
     * Builds the JSON a station code carries: a type, the product id, a furniture device id and a
     * cubicle number; only the last two change between calls.
     */
    private fun code(furnitureId: String, cubicle: String) =
        """{"type":"QRCODE_PLUS_SN","data":{"product_id":"${StationWorld.PRODUCT}","device_id":"$furnitureId","cubicle_no":"$cubicle"}}"""

    private fun scan(activity: Activity, text: String) {
        // Expects the last click to have started the scanner for a result, then answers that
        // request with RESULT_OK and an HmsScan of the given text read as a QR code.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.huawei.hms.hmsscankit.ScanKitActivity", scan.intent.component!!.className)
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(ScanUtil.RESULT, HmsScan(text, HmsScan.QRCODE_SCAN_TYPE)))
    }

    /** The next screen started after a scan, past any scanner start left in the queue. */
    private fun nextScreen(activity: Activity): Intent {
        // Polls until a started activity other than the scanner is found; scanner intents taken
        // off the queue meanwhile are dropped.
        var next: Intent? = null
        Host.waitFor {
            next = shadowOf(activity).nextStartedActivity
                ?.takeUnless { it.component?.className == "com.huawei.hms.hmsscankit.ScanKitActivity" }
            next != null
        }
        return next!!
    }

    @Test
    fun scanOnHomeBooksTheCubicleInTheCodeOrOpensItsBooking() {
        val world = StationWorld()
        // Both permissions are granted first so the scan entry goes on to start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // A02 already has a booking starting in 200 minutes, so its code leads to the sign-in
        // screen for that booking rather than to booking.
        val booking = world.book("A02", startInMinutes = 200)
        val activity = world.openHome().get()
        val b = home(activity)

        b.containerTwo.performClick()
        // A code naming another furniture id is refused with a toast, and no booking screen
        // follows.
        scan(activity, code("another", "A01"))
        assertEquals("无权限使用该设备", ShadowToast.getTextOfLatestToast())

        Thread.sleep(900) // the entry ignores a second tap within 800 ms
        b.containerTwo.performClick()
        // A01 has no booking, so its code opens StationAppointmentActivity with the cubicle number
        // and workspace id.
        scan(activity, code(world.furnitureId, "A01"))
        val book = nextScreen(activity)
        assertEquals(StationAppointmentActivity::class.java.name, book.component!!.className)
        assertEquals("A01", book.getStringExtra("key_station_sit_num"))
        assertEquals(world.workspace.workspaceId, book.getStringExtra("key_work_space_id"))

        Thread.sleep(900)
        b.containerTwo.performClick()
        scan(activity, code(world.furnitureId, "A02"))
        val sign = nextScreen(activity)
        assertEquals(SignInOrOutActivity::class.java.name, sign.component!!.className)
        assertEquals(booking.bookingId, sign.getStringExtra("key_booking_id"))
    }

    @Test
    fun myCardEditsTitleAndStatusAndSaves() {
        val world = StationWorld()
        // F01 is given a card for the signed-in member, so MyCardActivity finds it by workspace id
        // and shows its cubicle, name, title and tip.
        val f01 = world.routes.cubicles.first { it.cubicleNo == "F01" }
        f01.card = mapOf("member_id" to world.member.memberId, "name" to "Ann", "photo" to null, "title" to "工程师",
            "status" to mapOf("status" to "WORKING", "custom_tips" to "忙碌中"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MyCardActivity::class.java)
            .putExtra("key_work_space_id", world.workspace.workspaceId)
        val activity = Robolectric.buildActivity(MyCardActivity::class.java, intent).setup().get()
        val b = ProfileHeaderBinding.bind(content(activity))
        Host.waitFor { b.labelFive.text.toString() == "F01" }
        assertEquals("Ann", b.labelThree.text.toString())
        assertEquals("工程师", b.labelEight.text.toString())
        assertEquals("忙碌中", b.labelTen.text.toString())

        // labelTwo switches the card into edit mode and its text to save; rowFour then opens the
        // title dialog.
        b.labelTwo.performClick()
        assertEquals("保存", b.labelTwo.text.toString())
        b.rowFour.performClick()
        val edit = ConfirmDialogBinding2.bind(StationWorld.dialog(activity, "editNameDialogFragment"))
        edit.inputField.setText("架构师")
        edit.sureText.performClick()
        // The title changes on screen at once; the card on the routes changes only when saved.
        assertEquals("架构师", b.labelEight.text.toString())

        // The status screen: pick "happy", type a tip, confirm; its result comes back to the card.
        b.rowFive.performClick()
        val statusIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(StatusActivity::class.java.name, statusIntent.component!!.className)
        val status = Robolectric.buildActivity(StatusActivity::class.java, statusIntent).setup().get()
        val s = SettingsBinding.bind(content(status))
        // checkFive is expected to start checked for the card's current status.
        assertTrue(s.checkFive.isChecked)
        s.panelTwo.performClick()
        s.searchInput.setText("开心")
        s.confirmText.performClick()
        assertTrue(status.isFinishing)
        val result = shadowOf(status).resultIntent
        assertEquals("HAPPY", result.getStringExtra("key_status_icon"))
        // The status screen's result is handed to the card by hand, since the two activities were
        // built separately.
        shadowOf(activity).receiveResult(statusIntent, Activity.RESULT_OK, result)
        assertEquals("开心", b.labelTen.text.toString())

        // The pause keeps the save tap apart from the earlier tap on labelTwo.
        Thread.sleep(900)
        b.labelTwo.performClick()
        // Saving sends both the new title and the status with its tip; the button then returns to
        // its edit text and a toast confirms.
        Host.waitFor { f01.card?.get("title") == "架构师" }
        assertEquals(mapOf("status" to "HAPPY", "custom_tips" to "开心"), f01.card!!["status"])
        Host.waitFor { b.labelTwo.text.toString() == "编辑" }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun managerEditsSloganListsStationsAndAssignsAFixedOne() {
        // The ADMIN role is what lets the slogan edit through, unlike in
        // plainMemberCannotChangeTheWorkspace.
        val world = StationWorld(role = "ADMIN")
        val bob = world.colleague()
        // 23 FIXED cubicles, B00 to B22, are added; with the fixed one already there the list
        // reaches 24, loaded as a page of 20 and then 4.
        repeat(23) { world.routes.addCubicle(world.workspace.workspaceId, "B%02d".format(it), type = "FIXED") }
        val station = world.openHome().get()
        home(station).containerFour.performClick()
        val intent = shadowOf(station).nextStartedActivityForResult.intent
        val manager = Robolectric.buildActivity(StationManagerActivity::class.java, intent).setup().get()
        val m = UserProfileBinding.bind(content(manager))
        assertEquals("专注", m.infoText3.text.toString())
        // Both lists must be loaded before anything on the manager is edited.
        Host.waitFor { m.gridView.adapter?.itemCount == 4 && m.listView.adapter?.itemCount == 2 }

        m.itemLayout3.performClick()
        val edit = ConfirmDialogBinding2.bind(StationWorld.dialog(manager, "editSpaceNameDialogFragment"))
        edit.inputField.setText("高效协作")
        edit.sureText.performClick()
        Host.waitFor { world.workspace.slogan == "高效协作" }

        // A new logo from the album is cropped square, at most 300 px a side.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The album pick is answered with one 40 by 40 PNG set beforehand, after which a crop
        // activity is started for a result.
        EasyPhotos.setPendingResult(listOf(Photo("logo.png", Uri.parse("file:///logo.png"), "/logo.png", 0, 40, 40, 1, "image/png")))
        m.itemLayout2.performClick()
        Host.waitFor { shadowOf(manager).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(300, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0))

        // The full list of fixed stations, paged by 20.
        m.valueText.performClick()
        val listIntent = shadowOf(manager).nextStartedActivityForResult.intent
        val list = Robolectric.buildActivity(StationListActivity::class.java, listIntent).setup().get()
        val l = ToolbarListBinding.bind(content(list))
        assertEquals("固定工位", l.toolbarTitle.text.toString())
        @Suppress("UNCHECKED_CAST")
        val adapter = l.listView.adapter as BaseQuickAdapter<StationInfo, *>
        Host.waitFor { adapter.data.size == 20 }
        // Asks the adapter's load-more module to fetch the next page, which brings the remaining
        // 4.
        adapter.loadMoreModule.loadMoreToLoading()
        Host.waitFor { adapter.data.size == 24 }

        // Assign F01 to Bob on the edit screen.
        Host.waitFor { l.listView.findViewHolderForAdapterPosition(0) != null }
        // Position 0 holds F01, the cubicle opened for editing.
        l.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val editIntent = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals("F01", editIntent.getParcelableExtra<StationInfo>("key_station_info")!!.cubicle_no)
        val editor = Robolectric.buildActivity(StationEditActivity::class.java, editIntent).setup().get()
        val e = DetailPageBinding.bind(content(editor))
        assertEquals("工位号：F01", e.titleText.text.toString())
        // labelOne switches the editor into edit mode and later saves; cardOne opens member
        // selection for a result.
        e.labelOne.performClick()
        e.cardOne.performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals("com.valvotra.plus.ui.group.SelectMemberActivity", pick.component!!.className)
        val chosen = Member(member_id = bob.memberId, name = "Bob", role = "MEMBER", user = null)
        // Member selection is answered directly, with Bob under KEY_CONTACT_INFO.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("KEY_CONTACT_INFO", chosen))
        assertEquals("Bob", e.valueText.text.toString())
        // The pause keeps the save tap apart from the first, and clearing toasts makes the awaited
        // toast come from this save only.
        Thread.sleep(900)
        ShadowToast.reset()
        e.labelOne.performClick()
        val f01 = world.routes.cubicles.first { it.cubicleNo == "F01" }
        Host.waitFor { f01.card?.get("member_id") == bob.memberId && ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("Bob", f01.card!!["name"])

        // Back on the list, F01 is reloaded with its user, and the list reports the change to the manager.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(list).receiveResult(editIntent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Host.waitFor { adapter.data.size == 20 && adapter.data[0].user?.member_id == bob.memberId }
        // Back on the list finishes it with key_is_need_refresh set, which the manager reads.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(shadowOf(list).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun plainMemberCannotChangeTheWorkspace() {
        val world = StationWorld()
        // The manager is opened directly with a WorkSpace built from the world, under a member
        // without the ADMIN role; the slogan edit is refused with a toast and the slogan stays as
        // it was.
        val intent = Intent(RuntimeEnvironment.getApplication(), StationManagerActivity::class.java)
            .putExtra("key_work_space_info", com.valvotra.plus.model.WorkSpace(world.furnitureId, "", StationWorld.PRODUCT, "专注", world.workspace.workspaceId))
        val manager = Robolectric.buildActivity(StationManagerActivity::class.java, intent).setup().get()
        UserProfileBinding.bind(content(manager)).itemLayout3.performClick()
        val edit = ConfirmDialogBinding2.bind(StationWorld.dialog(manager, "editSpaceNameDialogFragment"))
        edit.inputField.setText("随便")
        edit.sureText.performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "无权限" }
        assertEquals("专注", world.workspace.slogan)
    }

    @Test
    fun stationInfoShowsGroupAndOpensTheGuide() {
        val world = StationWorld()
        val station = world.openHome().get()
        // imageSix opens StationInfoActivity; its group text loads from the routes, and helpText
        // opens WebActivity with the guide address among its extras.
        home(station).imageSix.performClick()
        val intent = shadowOf(station).nextStartedActivity
        val info = Robolectric.buildActivity(StationInfoActivity::class.java, intent).setup().get()
        val b = HelpPageBinding.bind(content(info))
        Host.waitFor { b.valueText.text.toString() == "研发部" }
        b.helpText.performClick()
        val web = shadowOf(info).nextStartedActivity
        assertEquals("com.valvotra.plus.ui.login.WebActivity", web.component!!.className)
        assertTrue(web.extras!!.keySet().any { web.extras!!.get(it) == "https://app.example/station/guide.html" })
    }
}
