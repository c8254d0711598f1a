/*
 * Checks the fingerprint list, add and remote-open screens with Host.unusableControls, after
 * giving the desk's lock three fingerprints so the list has rows. Findings from all three screens
 * go into one list, which is compared with empty at the end.
 */
package com.valvotra.plus.ui.smart.executive

import com.valvotra.plus.Host
import com.valvotra.plus.SmsCodeTimer
import com.valvotra.plus.binding.OrderDetailBinding
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.content
import com.valvotra.plus.ui.smart.executive.DeskFixture.open
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every control of the finger-lock screens has a size and a word at 1080×1920; the list shows one row a fingerprint. */
@RunWith(RobolectricTestRunner::class)
class FingerLockWalkTest {

    @Test
    fun fingerLockScreensShowAWordOnEachControlAndTheFingerprintRows() {
        val (_, desk) = DeskFixture.signedInWithDesk("L1")
        desk.lockers[0].fingerprints = 3
        // With no earlier send time, the remote screen opens offering a code rather than counting
        // down.
        SmsCodeTimer.setLastSendTime(0)
        val mark = open(FingerMarkActivity::class.java, "key_furniture_id" to DESK, "key_lock_id" to "L1")
        val list = OrderDetailBinding.bind(content(mark)).recyclerView
        waitFor { list.adapter?.itemCount == 3 }
        val bad = Host.unusableControls(mark).map { "FingerMarkActivity $it" }.toMutableList()
        // The child count checks that three rows were laid out, not only counted by the adapter.
        assertEquals(3, list.childCount)
        for (cls in listOf(FingerprintAddActivity::class.java, RemoteOpenDoorActivity::class.java)) {
            val a = open(cls, "key_furniture_id" to DESK, "key_lock_id" to "L1")
            DeskFixture.settle(300)
            Host.unusableControls(a).forEach { bad.add("${cls.simpleName} $it") }
        }
        assertEquals(emptyList<String>(), bad)
    }
}
