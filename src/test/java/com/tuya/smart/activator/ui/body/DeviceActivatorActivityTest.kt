/*
 * Opens DeviceActivatorActivity with a config mode and Wi-Fi extras and follows its status string.
 * The status becomes "step3" once a device is paired, or "<page>:<cause>" when pairing fails.
 * setUp signs in, resets the activator, empties BindDeviceManager, points ActivatorContext at a
 * new home and waits for a token for that home, which every mode that needs one is given. A
 * failure is arranged by setting failCode on the announced device, and the countdown test advances
 * the main looper past DeviceActivatorPresenter.TIMEOUT.
 */
package com.tuya.smart.activator.ui.body

import android.content.Intent
import com.tuya.smart.activator.config.api.TuyaActivatorModule
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.home.sdk.TuyaActivatorStandIn
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken
import com.valvotra.plus.ui.tuya.SmartHomeFixture
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import android.os.Looper
import android.widget.TextView
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceActivatorPresenter
import com.valvotra.plus.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pairing progress page hands each chosen mode to the engine and routes its failures. */
@RunWith(RobolectricTestRunner::class)
class DeviceActivatorActivityTest {
    private var home = 0L
    private var token = ""

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
        TuyaActivatorStandIn.reset()
        BindDeviceManager.getInstance().onDestroy()
        TuyaActivatorModule.registerServices()
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        ActivatorContext.homeId = home
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(home, object : ITuyaActivatorGetToken {
            override fun onSuccess(t: String) { token = t }
            override fun onFailure(code: String?, msg: String?) {}
        })
        // The token arrives through a callback, so settle waits for it; without the wait the tests
        // would pass an empty token.
        settle { token.isNotEmpty() }
    }

    /**
     * ssid, token and uuid default to null so a caller can leave them out, as the QC_NO_WIFI case
     * does; the password is always "pw".
     */
    private fun open(mode: ConfigModeEnum, ssid: String? = null, token: String? = null, uuid: String? = null): DeviceActivatorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceActivatorActivity::class.java)
            .putExtra(DeviceActivatorActivity.EXTRA_CONFIG_MODE, mode)
            .putExtra(DeviceActivatorActivity.EXTRA_SSID, ssid)
            .putExtra(DeviceActivatorActivity.EXTRA_PASSWORD, "pw")
            .putExtra(DeviceActivatorActivity.EXTRA_TOKEN, token)
            .putExtra(DeviceActivatorActivity.EXTRA_UUID, uuid)
        return Robolectric.buildActivity(DeviceActivatorActivity::class.java, intent).setup().get()
    }

    @Test
    fun eachModeReachesTheEngine() {
        // EZ: the device found is paired and joins the home.
        TuyaActivatorStandIn.nearby("EZ", "u1", "Lamp")
        val ez = open(ConfigModeEnum.EZ, "home-wifi", token)
        // "step3" is the status the page reaches once the device is paired.
        settle { ez.status == "step3" }
        // The engine names the paired device after its uuid, so u1 becomes dev_u1, which must be
        // both in the bind list and among the home's devices.
        assertEquals(listOf("dev_u1"), BindDeviceManager.getInstance().devList.map { it.devId })
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(home).any { it.devId == "dev_u1" })
        // Mesh gateway: handed to the engine, which refuses it in a home without a mesh.
        val meshGw = open(ConfigModeEnum.MESH_GW, "home-wifi", token)
        // The home created in setUp has no mesh, so the engine refuses MESH_GW and the page shows
        // "failure:mesh_gw".
        settle { meshGw.status.startsWith("failure") }
        assertEquals("failure:mesh_gw", meshGw.status)
    }

    @Test
    fun failuresGoToThePageOfTheirCause() {
        // AP: the router was not found (410) is a router page, not "other".
        val plug = TuyaActivatorStandIn.nearby("AP", "u2", "Plug")
        plug.failCode = "410"
        val ap = open(ConfigModeEnum.AP, "home-wifi", token)
        // Waiting for any of the three failure prefixes means a wrong page fails the assertion
        // below instead of hanging the wait.
        settle { ap.status.startsWith("no_router") || ap.status.startsWith("other") || ap.status.startsWith("failure") }
        assertEquals("no_router:NOT_FOUND_ROUTER", ap.status)
        // AP: a known code outside the router, password and other sets still gets the "other" page.
        plug.failCode = "7"
        val full = open(ConfigModeEnum.AP, "home-wifi", token)
        // This path finishes the activity, so waiting for isFinishing also guarantees the status
        // below is final.
        settle { full.isFinishing }
        assertEquals("other:SUB_DEV_OVER_LIMIT", full.status)
        // Camera without Wi-Fi and without token: its own failure page (mode 11).
        val qc = open(ConfigModeEnum.QC_NO_WIFI)
        settle { qc.status.startsWith("failure") }
        // The failure status ends with the mode's type rather than a cause name.
        assertEquals("failure:${ConfigModeEnum.QC_NO_WIFI.type}", qc.status)
    }

    @Test
    fun nothingNearbyEndsInAFailureInWords() {
        // Nothing is announced nearby, so this EZ run can only time out.
        val ez = open(ConfigModeEnum.EZ, "home-wifi", token)
        val countdown = ez.findViewById<TextView>(R.id.tvCountdown)
        settle { countdown.text.isNotEmpty() }
        // The countdown text is the activator_seconds_left string formatted with the page's
        // secondsLeft.
        assertEquals(ez.getString(R.string.activator_seconds_left, ez.secondsLeft), countdown.text.toString())
        // Advances the looper one second beyond TIMEOUT, counted in seconds, so the deadline has
        // surely passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(DeviceActivatorPresenter.TIMEOUT + 1))
        val words = ez.getString(R.string.ty_activator_add_device_failure)
        assertEquals(words, ez.findViewById<TextView>(R.id.tvStatus).text.toString())
        // The same failure words go to both the status view and a toast.
        assertEquals(words, ShadowToast.getTextOfLatestToast())
        assertTrue(ez.isFinishing)
    }
}
