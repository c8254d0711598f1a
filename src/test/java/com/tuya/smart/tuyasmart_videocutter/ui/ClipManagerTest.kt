/*
 * Registers a duration for a file URI with the shadow media retriever, sets that path on a
 * ClipManager, and idles the main looper so the loaded info is in place. A 90 s video is expected
 * to be clipped to 60 s, and a 20 s video to be kept whole.
 */
package com.tuya.smart.tuyasmart_videocutter.ui

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** The video cutter's clip: a long video is cut to its first minute, with thumbnails spaced along it. */
@RunWith(RobolectricTestRunner::class)
class ClipManagerTest {

    private fun clip(path: String, durationMs: Long): ClipManager {
        val context = RuntimeEnvironment.getApplication()
        // The metadata is keyed by the same URI that setData receives, so the retriever reports
        // this duration for that path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(path)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
        // Idling runs the work the manager posts to the main looper after setData, before the test
        // reads videoClip and videoInfo.
        return ClipManager(context).apply { setData(path); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aLongVideoIsClippedToAMinuteAndAShortOneKeptWhole() {
        val long = clip("file:///sdcard/long.mp4", 90_000)
        assertEquals(60_000L, long.videoClip!!.endClipMillSec)
        // The expected numbers fit one pattern: for 90 s, 60 000 / 6 000 gives 10 thumbs across
        // the clip and 90 000 / 6 000 gives 15 over the whole video; for 20 s, 20 000 / 2 000
        // gives 10.
        assertEquals(6_000, long.videoInfo!!.thumbGap)
        assertEquals(15, long.videoInfo!!.thumbCount)

        val short = clip("file:///sdcard/short.mp4", 20_000)
        assertEquals(20_000L, short.videoClip!!.endClipMillSec)
        assertEquals(2_000, short.videoInfo!!.thumbGap)
        assertEquals(10, short.videoInfo!!.thumbCount)
    }
}
