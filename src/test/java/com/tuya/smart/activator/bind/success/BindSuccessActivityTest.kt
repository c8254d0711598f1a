/*
 * Drives the bind-success page from the paired-device list to its done action. The test records
 * host callbacks and feeds three devices to BindDeviceManager as configured. It opens the page
 * from the intent that skipActivatorSuccessPage started on the host, then assigns rooms through
 * the presenter. Only the room that exists keeps its device, yet the host still receives all three
 * ids in one batch and one exit.
 */
package com.tuya.smart.activator.bind.success

import android.app.Activity
import android.content.DialogInterface
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener
import com.tuya.smart.activator.config.api.TuyaActivatorModule
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.bean.RoomBean
import com.valvotra.plus.ui.tuya.SmartHomeFixture
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 1's end: the bind-success page puts devices into rooms and hands the paired ids to the host. */
@RunWith(RobolectricTestRunner::class)
class BindSuccessActivityTest {
    private val added = mutableListOf<List<String>>()
    private var exited = 0

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
        TuyaActivatorModule.registerServices()
        BindDeviceManager.getInstance().onDestroy()
    }

    @Test
    fun doneMovesDevicesToRoomsListsEachFailureAndTellsTheHost() {
        val home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        // Only room 5 exists in this home, so the moves of d2 to 98 and d3 to 99 are expected to
        // fail.
        val room = RoomBean().apply { roomId = 5L; name = "Office" }
        TuyaCloudStandIn.home(home).rooms.add(room)
        val devices = listOf("d1", "d2", "d3").map { TuyaCloudStandIn.addDevice(home, it, "Lamp $it") }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaDeviceActivatorManager.setListener(object : ITuyaDeviceActiveListener {
            override fun onDevicesAdd(deviceIds: List<String>) { added.add(deviceIds) }
            override fun onOpenDevicePanel(deviceId: String?) {}
            override fun onRoomDataUpdate() {}
            override fun onExitConfigBiz() { exited++ }
        })
        TuyaDeviceActivatorManager.startDeviceActiveAction(host, home)
        devices.forEach { BindDeviceManager.getInstance().configDevSuccess(it) }

        ModuleBridge.skipActivatorSuccessPage(host)
        // The page is built from the intent the host just started, which carries the paired
        // devices.
        val page = Robolectric.buildActivity(BindSuccessActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(listOf("d1", "d2", "d3"), page.devices.map { it.devId })
        page.presenter!!.updateRoomData(DeviceBaseBean(5L, "d1", true))
        page.presenter!!.updateRoomData(DeviceBaseBean(98L, "d2", true))
        page.presenter!!.updateRoomData(DeviceBaseBean(99L, "d3", true))
        page.onDoneClick()
        // settle keeps running queued work until the failure dialog appears.
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Sorted because only which devices failed is checked, not the order in which they failed.
        assertEquals(listOf("d2", "d3"), page.presenter!!.failDevList.sorted())
        // Confirming the dialog is what lets the page finish and notify the host.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { page.isFinishing }

        // The failed d2 and d3 are still handed to the host with d1.
        assertEquals(listOf(listOf("d1", "d2", "d3")), added)
        assertEquals(1, exited)
        assertEquals(listOf("d1"), TuyaCloudStandIn.findRoom("d1", null)?.deviceList?.map { it.devId })
        assertEquals(emptyList<Any>(), BindDeviceManager.getInstance().devList)
    }
}
