/*
 * Drives one panel download end to end. A MockWebServer serves a tar.gz archive, and the cloud's
 * answer to the UI-info request points at it with the archive's MD5 and size. Each test starts a
 * fresh server, resets the cloud answers and registers with the SDK event bus, where onEvent
 * gathers ActionEvents; teardown unregisters before stopping the server. The test then waits for
 * the completion event and checks its key, the cached bundle and the stored package info.
 */
package com.syteno.stencil.download

import android.os.Looper
import com.syteno.stencil.bean.UiBean
import com.syteno.stencil.business.BusinessRequest
import com.syteno.stencil.event.model.ActionEvent
import com.syteno.stencil.helper.MmkvHelper
import com.syteno.stencil.helper.RnBundlePaths
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.network.Business
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.zip.GZIPOutputStream

/** An RN panel package: its info from the cloud, the archive over HTTP, checked and unpacked under its cache key. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val server = MockWebServer()
    val events = mutableListOf<ActionEvent>()

    /**
     * No annotation marks this method, so the bus must find it by its name and parameter type.
     */
    fun onEvent(event: ActionEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        server.start()
        Business.resetCloud()
        TuyaSmartSdk.getEventBus().register(this)
    }

    @After
    fun tearDown() {
        TuyaSmartSdk.getEventBus().unregister(this)
        server.shutdown()
    }

    private fun tarGz(name: String, text: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        // The tar header carries the entry size, so the size is set before the bytes are written.
        // Closing through use finishes the gzip stream before the bytes are read.
        TarArchiveOutputStream(GZIPOutputStream(bytes)).use { tar ->
            val data = text.toByteArray()
            tar.putArchiveEntry(TarArchiveEntry(name).apply { size = data.size.toLong() })
            tar.write(data)
            tar.closeArchiveEntry()
        }
        return bytes.toByteArray()
    }

    @Test
    fun anRnPackageIsInstalledUnderTheKeyItsCacheCheckLooksFor() {
        val archive = tarGz("main.jsbundle", "console.log('panel')")
        server.enqueue(MockResponse().setBody(Buffer().write(archive)))
        Business.answer(BusinessRequest.API_UI_INFO) {
            UiBean().apply {
                content = server.url("/ui/panel.tar.gz").toString()
                // The expected checksum is the archive's MD5 digest, Base64-encoded.
                fileMd5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(archive))
                fileSize = archive.size.toString()
                rnBizPack = true
            }
        }

        DownloadManager.getInstance().startDownloadWithId("dev1", -1, 7, "panel", "p1", "1.0.0", "RN", "release")
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds. idleFor advances the Robolectric clock and runs due
        // main-thread tasks, and the sleep gives work off the main thread real time. If no
        // completion event arrives by the deadline, single() below fails instead of the test
        // hanging.
        while (events.none { it.mode == 1 } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        val done = events.single { it.mode == 1 }
        val key = done.source as DownloadManager.DownloadKey
        // The key carries the first and third arguments given to startDownloadWithId.
        assertEquals("dev1" to 7, key.name to key.type)
        assertTrue(RnBundlePaths.isMainBundleCached("panel", "1.0.0", "p1"))
        // The package info is kept per file key and phase.
        assertEquals(archive.size.toString(), MmkvHelper.getString2("panelreleasesize"))
        // Each key joins the name and phase given at start with a suffix, e.g. panel + release +
        // split.
        assertTrue(MmkvHelper.getBoolean2("panelreleasesplit"))
    }
}
