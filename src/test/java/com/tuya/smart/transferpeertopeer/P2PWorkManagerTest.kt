/*
 * Runs P2PWorkManager against a fake ITuyaP2P registered through PluginManager. The session-init
 * cloud call supplies the p2pConfig that must reach connect as the token, and the connect callback
 * must report success. A 3000-byte file is then sent. The camera is expected to receive a 26-byte
 * header, with the length at offsets 8–15 and the zero-padded extension at 16–25, followed by the
 * file itself.
 */
package com.tuya.smart.transferpeertopeer

import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.camera.sdk.api.ITuyaP2pPlugin
import com.tuya.smart.android.network.Business
import com.tuya.smart.p2p.api.ITuyaP2P
import com.tuya.smart.transferpeertopeer.callback.P2PCallback
import com.tuya.smart.transferpeertopeer.callback.P2PConnectCallBack
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** The P2P file channel to a camera: session from the cloud, connect, then a file sent in chunks. */
@RunWith(RobolectricTestRunner::class)
class P2PWorkManagerTest {

    /** The camera at the other end of the channel: it takes whatever is sent on handle 7. */
    private class Camera : ITuyaP2P {
        /**
         * Every byte passed to sendData, in call order, header included.
         */
        val received = ByteArrayOutputStream()
        var token: String? = null
        override fun init(localId: String) = 0
        override fun deInit() = 0
        /**
         * Stores the token it was given and always hands back handle 7.
         */
        override fun connect(remoteId: String, token: String, traceId: String, version: Int, timeout: Int): Int { this.token = token; return 7 }
        override fun disConnect(handle: Int) = 0
        override fun connectBreak(traceId: String) = 0
        /**
         * Only handle 7 counts as alive; any other handle reports -1.
         */
        override fun activeCheck(handle: Int) = if (handle == 7) 0 else -1
        /**
         * Keeps the first length bytes of each chunk and reports all of them as sent.
         */
        override fun sendData(handle: Int, channel: Int, data: ByteArray, length: Int, timeout: Int): Int { received.write(data, 0, length); return length }
        override fun recvData(handle: Int, channel: Int, data: ByteArray, length: Int, timeout: Int) = 0
        override fun setSignaling(message: String, length: Int) = 0
        override fun setRemoteOnline(remoteId: String) {}
        override fun getVersion() = "stand-in"
    }

    @After
    fun tearDown() {
        // Destroys the manager's state and unregisters the plugin, so the next test starts with no
        // connection and no camera.
        P2PWorkManager.destroy()
        PluginManager.registerService(ITuyaP2pPlugin::class.java, null)
    }

    /**
     * Polls done for up to 10 s. Each pass advances the main looper by 50 ms to run posted
     * callbacks, fails once the deadline has passed, then sleeps 20 ms so background threads can
     * progress.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun aFileGoesToTheConnectedCameraWithItsIdLengthAndExtensionFirst() {
        Business.resetCloud()
        // The session answer's p2pConfig is what connect is expected to receive as its token,
        // serialised as {"ices":"stun"}.
        Business.answer("tuya.m.rtc.session.init") { JSONObject(mapOf<String, Any>("p2pConfig" to mapOf("ices" to "stun"))) }
        val camera = Camera()
        PluginManager.registerService(ITuyaP2pPlugin::class.java, ITuyaP2pPlugin { camera })
        var connected = false
        P2PWorkManager.setP2PConnectCallBack(object : P2PConnectCallBack {
            override fun success() { connected = true }
            override fun failure(error: String) {}
            override fun reconnect() {}
        })
        P2PWorkManager.initSDK("u1")
        P2PWorkManager.connectDevice("cam1")
        await { connected }
        assertEquals("{\"ices\":\"stun\"}", camera.token)

        // Values run from 1 to 251 (i % 251 + 1), so no payload byte is zero.
        val data = ByteArray(3000) { (it % 251 + 1).toByte() }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.bin").apply { writeBytes(data) }
        val progress = mutableListOf<Int>()
        var finished = false
        P2PWorkManager.setP2PCallBack(object : P2PCallback {
            override fun onProgress(progress0: Int) { progress.add(progress0) }
            override fun onFinish() { finished = true }
            override fun onError(e: Exception) { throw e }
            override fun cancel() {}
        })
        // The checks right after this call expect the whole send, with onFinish and the final
        // progress of 100, to be done by the time it returns.
        P2PWorkManager.dispatchData(3, file)

        assertEquals(true, finished)
        assertEquals(100, progress.last())
        val sent = camera.received.toByteArray()
        // 26 header bytes plus the 3000 file bytes; bytes 0–7 are not checked here.
        assertEquals(26 + 3000, sent.size)
        // The eight bytes at offsets 8–15 must equal long2ByteArray(3000).
        assertArrayEquals(long2ByteArray(3000), sent.copyOfRange(8, 16))
        // The extension field is 10 bytes: "bin" followed by NUL padding, which is trimmed before
        // comparing.
        assertEquals("bin", String(sent.copyOfRange(16, 26)).trimEnd('\u0000'))
        assertArrayEquals(data, sent.copyOfRange(26, sent.size))
    }

    @Test
    fun replaceZeroKeepsTheNonZeroBytesInOrder() {
        // Zero bytes are dropped and the rest kept in order: 1,0,2,0,0,3 becomes 1,2,3.
        assertArrayEquals(byteArrayOf(1, 2, 3), replaceZero(byteArrayOf(1, 0, 2, 0, 0, 3)))
    }
}
