/*
 * Drives the encrypted video upload end to end. setUp makes the cloud layer answer the
 * storage-sign request with a URL on a local MockWebServer plus the keys, and answers the file-add
 * request with a fixed id. The test then calls the module through the React host fixture. It
 * expects both files to be PUT encrypted, recorded with their cloud keys, and the id to be
 * reported in a videoUploadProgress event.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.tuya.smart.android.network.Business
import com.tuya.smart.rnplugin.RNHostFixture
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoBusiness
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The encrypted video upload module, as JS calls it through the host, against the cloud and a blob store. */
@RunWith(RobolectricTestRunner::class)
class TYRCTImageEncryptUploadManagerTest {
    /**
     * Receives the encrypted PUTs; the test enqueues one response for each request it expects, and
     * tearDown shuts the server down.
     */
    private val store = MockWebServer()
    private val localKey = "fedcba9876543210"

    @Before
    fun setUp() {
        Business.resetCloud()
        // Each storage-sign request gets a URL of /blob/<fileName> and a cloudKey of
        // ck-<fileName>, so later PUTs and add parameters can be matched to the file that asked;
        // clip.mp4 gets /blob/clip.mp4 and ck-clip.mp4.
        Business.answer(UploadVideoBusiness.API_FILE_STORAGE) { params ->
            val name = params.getPostData("fileName") as String
            StorageSign().apply {
                url = store.url("/blob/$name").toString()
                headers = mapOf<String, Any>("cloudKey" to "ck-$name", "localKey" to localKey, "Content-Type" to params.getPostData("contentType") as String)
            }
        }
        // Every file-add call answers 4711, the id the test later expects JS to hear.
        Business.answer(UploadVideoBusiness.API_FILE_ADD) { "4711" }
    }

    @After
    fun tearDown() = store.shutdown()

    @Test
    fun theVideoAndItsThumbnailAreEncryptedPutAndRecordedThenJsHearsTheFileId() {
        // Two 201 answers, one for the video PUT and one for the thumbnail PUT.
        repeat(2) { store.enqueue(MockResponse().setResponseCode(201)) }
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val video = File(dir, "clip.mp4").apply { writeText("video-bytes") }
        val thumb = File(dir, "clip.jpg").apply { writeText("thumb-bytes") }
        val host = RNHostFixture(TYRCTImageEncryptUploadPackage())
        val module = host.module<TYRCTImageEncryptUploadManager>("TYRCTImageEncryptUploadManager")
        val started = mutableListOf<Any?>()

        module.uploadVideo("dev1", JavaOnlyMap.of("taskId", "t1", "name", "clip", "videoPath", video.path,
            "thumbPath", thumb.path, "size", 11, "duration", 3, "width", 640, "height", 480), Callback { started.add(it[0]) })
        // Stops waiting on a progress event with code 0 or code 2, so the wait ends either way;
        // single() below then requires exactly one code-0 event.
        host.await { host.events("videoUploadProgress").any { it["code"] == 0 || it["code"] == 2 } }

        val done = host.events("videoUploadProgress").single { it["code"] == 0 }
        assertEquals("4711", (done["success"] as Map<*, *>)["fileId"])
        assertEquals(1, started.size)
        // The two PUTs may arrive in either order, so their bodies are keyed by path rather than
        // taken by position.
        val put = (1..2).map { store.takeRequest() }.associate { it.path to it.body.readByteArray() }
        val out = File(dir, "dec")
        // Decrypting with the localKey handed out at sign time must give back the original text;
        // one output file serves both checks because each result is read before the next
        // decryption.
        assertEquals("video-bytes", EncryptUtils.decryptFile(localKey, put.getValue("/blob/clip.mp4").inputStream(), out).readText())
        assertEquals("thumb-bytes", EncryptUtils.decryptFile(localKey, put.getValue("/blob/clip.jpg").inputStream(), out).readText())
        // Exactly one file-add call is expected, and its video and image JSON carry the cloud keys
        // from the two sign answers.
        val add = Business.CALLS.single { it.apiName == UploadVideoBusiness.API_FILE_ADD }
        assertEquals("ck-clip.mp4", JSON.parseObject(add.getPostData("video") as String).getString("cloudKey"))
        assertEquals("ck-clip.jpg", JSON.parseObject(add.getPostData("image") as String).getString("cloudKey"))
    }
}
