/*
 * Exercises the pairing entry points of TyDeviceActivator against the cloud and activator
 * fixtures. Each test registers nearby devices by mode, starts an activation or search, runs the
 * main looper with idle, then compares the Recorder's events and the home's devices. A found uuid
 * comes back bound as a device id prefixed with dev_. The token test answers Business requests
 * directly, to pin both the request data and the decoded results.
 */
package com.tuya.smart.activator

import com.tuya.smart.activator.ActivatorFixture.Recorder
import com.tuya.smart.activator.ActivatorFixture.builder
import com.tuya.smart.activator.ActivatorFixture.devices
import com.tuya.smart.activator.ActivatorFixture.idle
import com.tuya.smart.activator.ActivatorFixture.token
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum.*
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.TuyaActivatorStandIn
import com.tuya.smart.home.sdk.TuyaActivatorStandIn.nearby
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pairing engine's jobs: each mode family through TyDeviceActivator to its use case and the SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class TyDeviceActivatorTest {
    private var home = 0L

    @Before
    fun setUp() {
        // Gives each test a fresh home; home resets every fixture first, so no device or mesh from
        // an earlier test remains.
        home = ActivatorFixture.home()
    }

    @Test
    fun wifiEzAndApPairAndBindToTheHomeOfTheToken() {
        val token = token(home)
        nearby("EZ", "u-ez", "Lamp")
        nearby("AP", "u-ap", "Plug")
        val ez = Recorder()
        val manager = TyDeviceActivator.newTyActiveManager()
        // Two managers run at once, and the single idle below drives both to completion.
        manager.startActive(builder(EZ, ez).setSsid("home").setPassword("pw").setToken(token))
        val ap = Recorder()
        TyDeviceActivator.newTyActiveManager().startActive(builder(AP, ap).setSsid("home").setPassword("pw").setToken(token))
        idle()
        // Wi-Fi modes report the full sequence: the uuid is found, then bound and activated as
        // dev_u-ez.
        assertEquals(listOf("find u-ez", "bind dev_u-ez", "success dev_u-ez"), ez.events)
        assertEquals(listOf("find u-ap", "bind dev_u-ap", "success dev_u-ap"), ap.events)
        // Devices join the home in the order the two activations were started.
        assertEquals(listOf("dev_u-ez", "dev_u-ap"), devices(home))
        manager.stopActive()
        // Stopping reaches the SDK with the mode's name, which TuyaActivatorStandIn.LOG records.
        assertTrue(TuyaActivatorStandIn.LOG.contains("stop EZ"))
    }

    @Test
    fun bluetoothAndBluetoothWifiPairTheScannedDevice() {
        nearby("BLE", "b1", "Sensor")
        nearby("BLE_WIFI", "bw1", "Bulb")
        val ble = Recorder()
        // Single Bluetooth takes the home id directly and is given no token.
        TyDeviceActivator.newTyActiveManager().startActive(builder(SINGLE_BLE, ble).setUuid("b1").setHomeId(home)
            .setScanDeviceBean(ScanDeviceBean().apply { uuid = "b1" }))
        val bleWifi = Recorder()
        val manager = TyDeviceActivator.newTyActiveManager()
        // no token: the use case fetches one for the home first
        manager.startActive(builder(BLE_WIFI, bleWifi).setUuid("bw1").setSsid("home").setPassword("pw").setHomeId(home)
            .setScanDeviceBean(ScanDeviceBean().apply { uuid = "bw1" }))
        idle()
        // Both Bluetooth modes report only success, with no find or bind step.
        assertEquals(listOf("success dev_b1"), ble.events)
        assertEquals(listOf("success dev_bw1"), bleWifi.events)
        manager.stopActive()
        assertTrue(TuyaActivatorStandIn.LOG.contains("stop BLE_WIFI"))
    }

    @Test
    fun meshSubDevicesCreateTheHomesMeshAndGatewaySubDevicesJoinTheGatewaysHome() {
        nearby("MESH", "m1", "Light")
        val mesh = Recorder()
        // One empty search bean is enough to start; the paired device comes from the nearby list.
        TyDeviceActivator.newTyActiveManager().startActive(builder(MESH_SUB, mesh).setHomeId(home)
            .setMeshSearchBeans(listOf(SearchDeviceBean())))
        idle()
        // Mesh pairing ends with finish, unlike the other modes here.
        assertEquals(listOf("success dev_m1", "finish"), mesh.events)
        // The activation created exactly one mesh for the home.
        assertEquals(1, TuyaActivatorStandIn.meshList(home).size)

        TuyaCloudStandIn.addDevice(home, "gw1", "Gateway")
        nearby("SUB", "z1", "Switch")
        val sub = Recorder()
        // Only the gateway id is given, and the check below confirms the sub-device ends up in the
        // gateway's home.
        TyDeviceActivator.newTyActiveManager().startActive(builder(SUB, sub).setGwId("gw1"))
        idle()
        assertEquals(listOf("find z1", "bind dev_z1", "success dev_z1"), sub.events)
        assertTrue(devices(home).containsAll(listOf("dev_m1", "dev_z1")))
    }

    @Test
    fun cameraQrCodeAndScannedQrCodePairing() {
        val token = token(home)
        var url: String? = null
        // Builds the camera QR payload for the given Wi-Fi and token; the check after idle only
        // requires it to contain the token.
        TyDeviceActivator.createIpcQRCodeUrl("home", "pw", token, object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                url = result
            }

            override fun onError(errorCode: String, errorMessage: String) {
            }
        })
        nearby("QC", "cam1", "Camera")
        nearby("QR", "qr1", "Lock")
        val camera = Recorder()
        // The camera pairs from Wi-Fi details and a token and reports success only. The
        // scanned-code mode takes a uuid and a home and reports find, bind and success.
        TyDeviceActivator.newTyActiveManager().startActive(builder(QC, camera).setSsid("home").setPassword("pw").setToken(token))
        val qr = Recorder()
        TyDeviceActivator.newTyActiveManager().startActive(builder(QR, qr).setUuid("qr1").setHomeId(home))
        idle()
        assertTrue(url!!.contains(token))
        assertEquals(listOf("success dev_cam1"), camera.events)
        assertEquals(listOf("find qr1", "bind dev_qr1", "success dev_qr1"), qr.events)
    }

    @Test
    fun wiredGatewayFoundOnTheLanPairsWithAFetchedToken() {
        nearby("WN", "wn1", "Hub")
        val found = mutableListOf<SearchDeviceInfoBean>()
        val search = TyDeviceActivator.newTyLocalNetworkSearchManager()
        search.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(data: SearchDeviceInfoBean) {
                found += data
            }
        })
        // Search results arrive during idle, and stopping afterwards leaves nothing running.
        idle()
        search.stopSearch()
        // The search reports the gateway under its bound id, and that bean goes to the WN
        // activation unchanged.
        assertEquals(listOf("dev_wn1"), found.map { it.hgwBean.gwId })

        val gateway = Recorder()
        // No token is set, so the activation obtains one for the home itself.
        TyDeviceActivator.newTyActiveManager().startActive(builder(WN, gateway).setHomeId(home)
            .setHgwBean(found.single().hgwBean))
        idle()
        assertEquals(listOf("find wn1", "bind dev_wn1", "success dev_wn1"), gateway.events)
    }

    @Test
    fun lightningSearchReportsEachDeviceOnce() {
        nearby("LIGHTNING", "l1", "pid1")
        val found = mutableListOf<SearchDeviceInfoBean>()
        val search = TyDeviceActivator.newTyLightningSearchManager()
        val response = object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(data: SearchDeviceInfoBean) {
                found += data
            }
        }
        // Starting twice with the same server list and response still yields one report, so a
        // device already reported is not repeated.
        search.startSearch(listOf("srv"), 100, 100, response)
        search.startSearch(listOf("srv"), 100, 100, response)
        idle()
        // Each report pairs the device's mac with the server it was found through.
        assertEquals(listOf("l1" to "srv"), found.map { it.lightningSearchBean.mac to it.lightningSearchBean.serverId })
    }

    @Test
    fun homeLessTokenIsRegionTokenSecretAndPollingReportsBoundAndRefusedDevices() {
        // Answers the token request with a fixed token and secret, so the combined token can be
        // checked.
        Business.answer(TyDeviceActiveBusiness.API_TOKEN_CREATE) { mapOf("token" to "12345678", "secret" to "abcd") }
        var sent: Any? = null
        // Captures what the polling request posts as token.
        Business.answer(TyDeviceActiveBusiness.API_TOKEN_DEVICES) { params ->
            sent = params.getPostData("token")
            mapOf(
                "successDevices" to listOf(mapOf("id" to "d9", "name" to "Fan", "uuid" to "u9")),
                "errorDevices" to listOf(mapOf("id" to "d8", "uuid" to "u8", "errorCode" to "DEVICE_ALREADY_BIND"))
            )
        }
        var token: String? = null
        TyDeviceActivator.getDeviceActiveToken(object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                token = result
            }

            override fun onError(errorCode: String, errorMessage: String) {
            }
        })
        idle()
        // The home-less token joins two prefix letters, the cloud's token and its secret: AY +
        // 12345678 + abcd.
        assertEquals("AY12345678abcd", token)

        var bound: List<DeviceBean>? = null
        var refused: List<TyDeviceActiveLimitBean>? = null
        TyDeviceActivator.loopQueryActiveResultByToken(token!!, object : ILoopResultCallBack {
            override fun onSuccessResult(success: List<DeviceBean>?, limits: List<TyDeviceActiveLimitBean>?) {
                bound = success
                refused = limits
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
            }
        })
        idle()
        // Polling posts only the inner token, the part between the prefix and the secret.
        assertEquals("12345678", sent)
        // Success entries become DeviceBeans by id; error entries become limit beans that keep the
        // uuid and error code.
        assertEquals(listOf("d9"), bound!!.map { it.devId })
        assertEquals(listOf("u8" to "DEVICE_ALREADY_BIND"), refused!!.map { it.uuid to it.errorCode })
    }

    @Test
    fun activatedDevicesAreBoundToTheHome() {
        var done = false
        // Binds already-activated device ids to the home, with no pairing step.
        TyDeviceActivator.bindDeviceToHome(home, listOf("n1", "n2"), object : IResultCallBack {
            override fun onSuccess() {
                done = true
            }

            override fun onError(errorCode: String, errorMessage: String) {
            }
        })
        idle()
        assertTrue(done)
        // The ids join the home in the order given.
        assertEquals(listOf("n1", "n2"), devices(home))
    }
}
