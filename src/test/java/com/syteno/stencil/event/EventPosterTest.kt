/*
 * Registers the test with the SDK event bus, posts a timer, a place choice and a message tip
 * through EventPoster, and checks that each arrives carrying the same objects or values. The three
 * subscriber methods append to one list, so its order is the arrival order.
 */
package com.syteno.stencil.event

import com.syteno.stencil.bean.PlaceFacadeBean
import com.syteno.stencil.event.model.MessageTipResponseEvent
import com.syteno.stencil.event.model.PlaceChooseEvent
import com.syteno.stencil.event.model.TimerEvent
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.sdk.TuyaSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the modules post through EventPoster reaches the subscribers of the SDK's event bus with its data. */
@RunWith(RobolectricTestRunner::class)
class EventPosterTest {
    val received = mutableListOf<Any>()

    fun onEvent(event: TimerEvent) {
        received.add(event)
    }

    /**
     * The checks run straight after posting with no looper idle, so this handler has to have run
     * by then; the test itself runs on the main looper's thread.
     */
    fun onEventMainThread(event: PlaceChooseEvent) {
        received.add(event)
    }

    fun onEvent(event: MessageTipResponseEvent) {
        received.add(event)
    }

    @Before
    fun setUp() {
        TuyaSdk.getEventBus().register(this)
    }

    @After
    fun tearDown() {
        TuyaSdk.getEventBus().unregister(this)
    }

    @Test
    fun postedEventsCarryTheirDataToSubscribers() {
        val timer = AlarmTimerBean()
        val place = PlaceFacadeBean().apply { city = "Hangzhou"; cityId = 42 }

        EventPoster.addTimer(timer)
        EventPoster.placeChoose(place)
        // The arguments go message, type, success, while the event is read back as type, message,
        // success.
        EventPoster.sendMessageTipResponse("saved", 3, true)

        assertEquals(3, received.size)
        assertSame(timer, (received[0] as TimerEvent).alarmTimer)
        assertSame(place, (received[1] as PlaceChooseEvent).place)
        val tip = received[2] as MessageTipResponseEvent
        assertEquals(Triple(3, "saved", true), Triple(tip.type, tip.message, tip.isSuccess))
    }
}
