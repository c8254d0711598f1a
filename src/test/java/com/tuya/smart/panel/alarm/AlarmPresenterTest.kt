/*
 * Each test starts with a timer store holding one device timer at 07:30 for "dev1", and an alarm
 * presenter whose view records what it shows, switches and deletes. Adding a timer opens the
 * editor activity the presenter started and presses its save button, after which the list reloads
 * from the cloud. Switching writes the new status to the cloud. When the cloud fails, the
 * unchanged timer goes back to the view. Timers are kept under keys made of an id followed by "/",
 * which the last test uses to tell a group's timers from the device's.
 */
package com.tuya.smart.panel.alarm

import android.app.Activity
import android.app.AlertDialog
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.TimerCloudStandIn
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity
import com.tuya.smart.panel.alarm.presenter.AlarmPresenter
import com.tuya.smart.panel.alarm.presenter.NewDpAlarmPresenter
import com.tuya.smart.panel.alarm.view.IAlarmListView
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.GroupBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout

/** The timer list of a device: add, switch on/off (also when the cloud refuses), remove; a group's data-point timer list. */
@RunWith(RobolectricTestRunner::class)
class AlarmPresenterTest {

    /**
     * View double: keeps the last list given to update, and every timer passed to delete or
     * updateListSwitchButton, in order.
     */
    private class ListView : IAlarmListView {
        var shown: List<AlarmTimerBean> = emptyList()
        val switched = mutableListOf<AlarmTimerBean?>()
        val deleted = mutableListOf<AlarmTimerBean>()
        override fun update(timers: List<AlarmTimerBean>) { shown = timers }
        override fun delete(timer: AlarmTimerBean) { deleted += timer }
        override fun updateListSwitchButton(timer: AlarmTimerBean?) { switched += timer }
        override fun getTitleColorSegment() = 0
    }

    private val view = ListView()
    private lateinit var activity: Activity
    private lateinit var presenter: AlarmPresenter

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        TimerCloudStandIn.reset()
        // Seeds the one timer every test starts from; the error callback is empty, so a failed
        // seed only shows in the later assertions on "07:30".
        TimerCloudStandIn.INSTANCE.addTimer(null, "dev1", TimerDeviceTypeEnum.DEVICE, "1111100", "{\"1\":true}", "07:30", false, "", object : IResultCallback {
            override fun onError(code: String?, error: String?) {}
            override fun onSuccess() {}
        })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Device id and the following id are both "dev1"; the presenter loads the timer list while
        // it is built, and the idle below delivers it.
        presenter = AlarmPresenter(activity, view, "dev1", "dev1", "", ArrayList())
        idle()
    }

    /**
     * Builds the editor from the intent the presenter started last, so this must follow
     * gotoAddAlarmActivity. The save button is found as the second child of the content's top
     * LinearLayout, so a change to that layout breaks this helper.
     */
    private fun saveIn(editor: Class<out AlarmSettingActivity>) {
        val started = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(editor, started).setup().get()
        ((page.findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as LinearLayout)
            .getChildAt(1).let { (it as Button).performClick() }
        idle()
    }

    @Test
    fun addedTimerIsSavedAndTheListReloads() {
        assertEquals(listOf("07:30"), view.shown.map { it.time })
        presenter.gotoAddAlarmActivity()
        saveIn(AlarmSettingActivity::class.java)
        // The seeded timer plus the saved one: two rows in the view and two timers in the cloud
        // under "dev1/".
        assertEquals(2, view.shown.size)
        assertEquals(2, TimerCloudStandIn.TIMERS["dev1/"]!!.size)
    }

    @Test
    fun switchingATimerChangesItInTheCloudAndAFailureHandsTheTimerBack() {
        val timer = view.shown.single()
        presenter.modifyTimer(timer, 0)
        idle()
        // After modifyTimer(timer, 0) both the stored timer and the one handed to the view have
        // status 0.
        assertEquals(0, TimerCloudStandIn.TIMERS["dev1/"]!!.single().status)
        assertEquals(0, view.switched.single()!!.status)

        // From here on every cloud call fails with this code.
        TimerCloudStandIn.failWith = "E500"
        presenter.modifyTimer(timer, 1)
        idle()
        // On failure the view receives the very object passed in, and the cloud still holds status
        // 0 from the first switch.
        assertSame(timer, view.switched.last())
        assertEquals(0, TimerCloudStandIn.TIMERS["dev1/"]!!.single().status)
    }

    @Test
    fun confirmedLongPressRemovesTheTimer() {
        val timer = view.shown.single()
        presenter.onAlarmLongClick(timer)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(timer), view.deleted)
        assertEquals(0, TimerCloudStandIn.TIMERS["dev1/"]!!.size)
    }

    @Test
    fun timerAddedFromAGroupsDataPointListIsStoredUnderTheGroup() {
        // Only the accounts are reset; the timer store still holds the seeded "dev1" timer.
        TuyaCloudStandIn.reset()
        val home = TuyaCloudStandIn.addAccount("13800000000", "pw")
        TuyaCloudStandIn.home(home).groups += GroupBean().apply { id = 42; name = "Lights" }
        val groupView = ListView()
        // Group 42 with device id "dev1": the saved timer lands under "42/", while "dev1/" keeps
        // only the seeded one.
        NewDpAlarmPresenter(activity, groupView, "dev1", "", 42, ArrayList()).gotoAddAlarmActivity()
        saveIn(NewDpAlarmSettingActivity::class.java)
        assertEquals(1, groupView.shown.size)
        assertEquals(1, TimerCloudStandIn.TIMERS["42/"]!!.size)
        assertEquals(1, TimerCloudStandIn.TIMERS["dev1/"]!!.size)
    }
}
