/*
 * Serves one encrypted file and one 404 from a local mock server and asks the download module,
 * reached through the React Native host, for both. The module decrypts a good download into a
 * cache file named from the file and device ids, then emits a videoDownloadProgress event with
 * code 0 and the file's uri. A failed download emits code 2 instead. Each call's callback gets its
 * task id.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.tuya.smart.rnplugin.RNHostFixture
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The encrypted video download module, as JS calls it through the host. */
@RunWith(RobolectricTestRunner::class)
class TYRCTEncryptImageDownloadManagerTest {
    private val server = MockWebServer()
    /**
     * The same key encrypts the served bytes and is passed to the module as encryptKey.
     */
    private val key = "0123456789abcdef"

    @After
    fun tearDown() = server.shutdown()

    /**
     * Writes the text to a plain cache file, encrypts it with the key into a second cache file,
     * and returns the encrypted bytes as a response body.
     */
    private fun encrypted(text: String): Buffer {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val plain = File(dir, "plain.mp4").apply { writeText(text) }
        return Buffer().write(EncryptUtils.encryptFile(key, plain, File(dir, "enc.bin").path)!!.readBytes())
    }

    @Test
    fun aVideoIsDecryptedIntoTheCacheFileAndAFailedOneReportsCode2() {
        // The server answers in queue order, so the first download gets the file and the second
        // gets the 404.
        server.enqueue(MockResponse().setBody(encrypted("frame-bytes")))
        server.enqueue(MockResponse().setResponseCode(404))
        val host = RNHostFixture(TYRCTEncryptImageDownloadPackage())
        val module = host.module<TYRCTEncryptImageDownloadManager>("TYRCTEncryptImageDownloadManager")
        val accepted = mutableListOf<Any?>()
        val cb = Callback { args -> accepted.add(args[0]) }

        module.downloadVideo(JavaOnlyMap.of("videoPath", server.url("/v1").toString(), "encryptKey", key,
            "taskId", "t1", "fileId", "f1", "deviceId", "d1"), cb)
        // Downloads run on OkHttp's threads; await pumps the main looper until the success event
        // has been emitted.
        host.await { host.events("videoDownloadProgress").any { it["code"] == 0 } }
        val done = host.events("videoDownloadProgress").single { it["code"] == 0 }
        assertEquals("t1", done["batchTaskId"])
        val videoUri = (done["success"] as Map<*, *>)["videoUri"] as String
        assertEquals("frame-bytes", File(videoUri).readText())
        // The file name joins fileId "f1" and deviceId "d1".
        assertEquals(true, videoUri.endsWith("video-f1d1.mp4"))

        module.downloadVideo(JavaOnlyMap.of("videoPath", server.url("/v2").toString(), "encryptKey", key,
            "taskId", "t2", "fileId", "f2", "deviceId", "d1"), cb)
        host.await { host.events("videoDownloadProgress").any { it["code"] == 2 } }
        val failed = host.events("videoDownloadProgress").single { it["code"] == 2 }
        assertEquals("t2", failed["batchTaskId"])
        // The callback received the task id of each call, in call order, including the one that
        // failed.
        assertEquals(listOf<Any?>("t1", "t2"), accepted)
    }
}
