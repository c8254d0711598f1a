/*
 * Builds HomepageModel for the home that a registered AbsFamilyService reports as current and
 * checks its cards in order. Devices come first and groups after them. Each card carries its
 * title, online state, room name and status tip. x1, which belongs to another account, and d3,
 * which has nothing but an id, are expected to be left out.
 */
package com.tuya.smart.homepage.model

import android.app.Activity
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home page's device list: cards built from the SDK's detail of the current home. */
@RunWith(RobolectricTestRunner::class)
class HomepageModelTest {
    private val services = MicroServiceManager.getInstance()
    /**
     * The registered service is captured before the test replaces it, and tearDown restores it.
     */
    private val previous: AbsFamilyService? = services.findServiceByInterface(AbsFamilyService::class.java.name)

    @After
    fun tearDown() {
        previous?.let { services.registerService(AbsFamilyService::class.java, it) }
    }

    @Test
    fun cardsListTheCurrentHomesLegalDevicesThenGroupsWithRoomAndOnlineState() {
        TuyaCloudStandIn.reset()
        val other = TuyaCloudStandIn.addAccount("u2", "p")
        TuyaCloudStandIn.addDevice(other, "x1", "Elsewhere")
        val home = TuyaCloudStandIn.addAccount("u1", "p")
        val lamp = TuyaCloudStandIn.addDevice(home, "d1", "Lamp")
        TuyaCloudStandIn.addDevice(home, "d2", "Fan").setIsOnline(false)
        // This bean has only a devId and no name or other detail, and the expected ids show that
        // it gets no card.
        TuyaCloudStandIn.home(home).devices.add(DeviceBean().apply { devId = "d3" })
        TuyaCloudStandIn.home(home).groups.add(GroupBean().apply { id = 42; name = "Hall" })
        // The lamp is placed in room 7, which gives card d1 "Study" as its room and [7] as its
        // room list.
        TuyaCloudStandIn.home(home).rooms.add(RoomBean().apply { roomId = 7; name = "Study"; deviceList.add(lamp) })
        services.registerService(AbsFamilyService::class.java, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val cards = HomepageModel(activity, activity, null, null).homeUIBeanList

        assertEquals(listOf("dev_d1", "dev_d2", "group_42"), cards.map { it.id })
        assertEquals(listOf("Lamp", "Fan", "Hall"), cards.map { it.title })
        // The group card counts as online even though no online state is set for it.
        assertEquals(listOf(true, false, true), cards.map { it.isOnline })
        // A card with no room shows an empty string, not null.
        assertEquals(listOf("Study", "", ""), cards.map { it.roomBelong })
        assertEquals(listOf(7L), cards[0].roomBelongList)
        assertEquals("", cards[0].statusTip)
        assertEquals(activity.getString(com.tuya.smart.home.service.R.string.title_device_offline), cards[1].statusTip)
    }
}
