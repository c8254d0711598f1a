/*
 * Checks the screen that signs in to, signs out of, and cancels a station booking. It is built
 * from an intent carrying the booking, workspace and furniture ids, and optionally a cubicle
 * number. Sign-in needs a scanned code for the booked cubicle, returned with receiveResult. The
 * tests then read the booking status held by StationWorld, the latest toast, and whether the
 * screen finished with the refresh flag.
 */
package com.valvotra.plus.ui.smart.station

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.valvotra.plus.Host
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.InfoPageBinding
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.content
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SignInOrOutTest {

    @After
    fun closeScreens() = StationWorld.closeScreens()

    /**
     * Waits for descText to be filled so that each test starts from a loaded screen.
     */
    private fun open(world: StationWorld, booking: com.valvotra.backend.StationRoutes.Booking, sitNum: String? = null): SignInOrOutActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SignInOrOutActivity::class.java)
            .putExtra("key_booking_id", booking.bookingId)
            .putExtra("key_work_space_id", world.workspace.workspaceId)
            .putExtra("key_furniture_id", world.furnitureId)
        sitNum?.let { intent.putExtra("key_station_sit_num", it) }
        val activity = Robolectric.buildActivity(SignInOrOutActivity::class.java, intent).setup().get()
        Host.waitFor { InfoPageBinding.bind(content(activity)).descText.text.isNotEmpty() }
        return activity
    }

    private fun ui(activity: Activity) = InfoPageBinding.bind(content(activity))

    /**
     * The text a scan returns: a QRCODE_PLUS_SN code with the station product, this world's
     * furniture and the given cubicle.
     */
    private fun code(world: StationWorld, cubicle: String) =
        """{"type":"QRCODE_PLUS_SN","data":{"product_id":"${StationWorld.PRODUCT}","device_id":"${world.furnitureId}","cubicle_no":"$cubicle"}}"""

    @Test
    fun signInFromHomeThenSignOut() {
        val world = StationWorld()
        // Starts in 15 minutes, inside the half-hour sign-in window, so the button is enabled.
        val booking = world.book("A01", startInMinutes = 15)
        val station = world.openHome().get()
        home(station).buttonOne.performClick()
        val intent = shadowOf(station).nextStartedActivity
        assertEquals(SignInOrOutActivity::class.java.name, intent.component!!.className)
        assertEquals(booking.bookingId, intent.getStringExtra("key_booking_id"))

        // Opened from the home's button: sign-in needs the scan of the booked cubicle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(SignInOrOutActivity::class.java, intent).setup().get()
        Host.waitFor { ui(activity).actionButton.text.toString() == "签到" && ui(activity).actionButton.isEnabled }
        assertEquals("预约工位号：A01", ui(activity).descText.text.toString())
        ui(activity).actionButton.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.huawei.hms.hmsscankit.ScanKitActivity", scan.intent.component!!.className)
        // A code for A01 matches the booking, so sign-in goes through and the screen finishes with
        // the refresh flag set.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(ScanUtil.RESULT, HmsScan(code(world, "A01"), HmsScan.QRCODE_SCAN_TYPE)))
        Host.waitFor { activity.isFinishing }
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast())
        assertEquals("INUSE", booking.status)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", false))

        // The same booking, now INUSE, opens as a sign-out screen with cancel hidden.
        val out = open(world, booking)
        assertEquals("签退", ui(out).actionButton.text.toString())
        assertEquals(View.GONE, ui(out).cancelText.visibility)
        ui(out).actionButton.performClick()
        Host.waitFor { out.isFinishing }
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast())
        assertEquals("CLOSED", booking.status)
    }

    @Test
    fun scanOfAnotherCubicleOrAnUnreadableCodeIsRefused() {
        val world = StationWorld()
        // Starts 5 minutes ahead, so sign-in is open and any refusal comes from the code alone.
        val booking = world.book("A01", startInMinutes = 5)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val activity = open(world, booking)
        val unreadable = activity.getString(com.valvotra.plus.R.string.scan_error_code)
        for ((text, toast) in listOf(code(world, "A02") to "请在所预约工位处签到", "hello" to unreadable)) {
            Thread.sleep(900) // the button ignores a second tap within 800 ms
            ui(activity).actionButton.performClick()
            val scan = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                Intent().putExtra(ScanUtil.RESULT, HmsScan(text, HmsScan.QRCODE_SCAN_TYPE)))
            // Each round waits for its own toast text before starting the next.
            Host.waitFor { ShadowToast.getTextOfLatestToast() == toast }
        }
        assertFalse(activity.isFinishing)
        // The booking stays CHECKIN_WAITING and no checkin request reaches the backend, so both
        // codes are refused before any server call.
        assertEquals("CHECKIN_WAITING", booking.status)
        assertTrue(world.backend.requests.none { it.path!!.contains("booking/checkin") })
    }

    @Test
    fun signInWindowOpensHalfAnHourBeforeAndClosesTenMinutesAfterTheStart() {
        val world = StationWorld()
        // The server's clock lags an hour, so it still says BOOKED: the screen goes by its own clock.
        world.routes.now = { System.currentTimeMillis() - 3_600_000 }
        // Measured against the device clock: 45 minutes ahead is outside the 30-minute window, so
        // the button is disabled and cancel is shown. 25 minutes ahead is inside it, so the button
        // is enabled. 11 minutes past the start exceeds the 10 allowed, so the button is hidden
        // and the booking reads as ended.
        val later = open(world, world.book("A01", startInMinutes = 45), sitNum = "A01")
        val soon = open(world, world.book("A02", startInMinutes = 25), sitNum = "A02")
        val missed = open(world, world.book("F01", startInMinutes = -11), sitNum = "F01")
        Host.waitFor { ui(soon).actionButton.isEnabled && ui(missed).actionButton.visibility == View.INVISIBLE }
        assertFalse(ui(later).actionButton.isEnabled)
        assertEquals(View.VISIBLE, ui(later).cancelText.visibility)
        assertEquals("已结束", ui(missed).subtitleText.text.toString())
        assertEquals(View.GONE, ui(missed).cancelText.visibility)
    }

    @Test
    fun cancelAsksFirstThenCancels() {
        val world = StationWorld()
        // Two hours ahead, so the booking is not yet in the sign-in window and cancel is offered.
        val booking = world.book("A01", startInMinutes = 120)
        val activity = open(world, booking, sitNum = "A01")
        ui(activity).cancelText.performClick()
        val dialog = DialogConfirmBinding.bind(StationWorld.dialog(activity, "simpleDialogFragmebt"))
        assertEquals("是否取消预约？", dialog.contentText.text.toString())
        dialog.confirmText.performClick()
        Host.waitFor { activity.isFinishing }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        assertEquals("CANCEL", booking.status)
        // A cancelled booking can't be signed in to.
        val again = open(world, booking, sitNum = "A01")
        assertEquals("已结束", ui(again).subtitleText.text.toString())
        assertEquals(View.INVISIBLE, ui(again).actionButton.visibility)
    }
}
