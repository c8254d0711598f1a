/*
 * For each of the eight combinations of bucket ("-1" or "b7") with the image and video flags,
 * checks that GalleryLoader's selection and QueryUtil's arguments agree. There must be one
 * argument for every '?' placeholder, and the two MIME types must come last.
 */
package com.tuya.smart.gallery

import com.tuya.smart.gallery.fragment.loader.GalleryLoader
import com.tuya.smart.gallery.util.QueryUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gallery's MediaStore query: every placeholder of the loader's selection gets its argument. */
@RunWith(RobolectricTestRunner::class)
class GalleryQueryTest {

    @Test
    fun eachSelectionHasAsManyArgumentsAsPlaceholders() {
        val types = arrayListOf("image/jpeg", "image/png")
        for (bucket in listOf("-1", "b7")) for (image in listOf(true, false)) for (video in listOf(true, false)) {
            val selection = GalleryLoader.getQueryString(bucket, types, image, video)
            val args = QueryUtil.getSelectionAlbumArgsForeMediaType(image, video, bucket, types, 60_000)
            // The message names the failing combination, for example "b7 true false".
            assertEquals("$bucket $image $video", selection.count { it == '?' }, args.size)
            assertEquals(types, args.takeLast(2))
        }
    }
}
