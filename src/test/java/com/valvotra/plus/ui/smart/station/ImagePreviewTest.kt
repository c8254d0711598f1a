/*
 * Follows a member's card photo through three screens. MyCardActivity opens ImageViewActivity for
 * a result with the photo's address. The preview picks a photo through EasyPhotos, crops it with
 * UCrop, uploads it and returns the new address. The card then saves that address, so the server's
 * card holds it. Each result is handed back by hand with receiveResult.
 */
package com.valvotra.plus.ui.smart.station

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ProfileHeaderBinding
import com.valvotra.plus.ui.common.ImageViewActivity
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.content
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImagePreviewTest {

    @Test
    fun cardPhotoIsPreviewedReplacedAndSaved() {
        val world = StationWorld()
        val f01 = world.routes.cubicles.first { it.cubicleNo == "F01" }
        // The card starts with an old photo address so that the preview intent can be checked
        // against it.
        f01.card = mapOf("member_id" to world.member.memberId, "name" to "Ann", "photo" to "http://old/photo.jpg", "title" to "工程师",
            "status" to mapOf("status" to "NONE", "custom_tips" to ""))
        val card = Robolectric.buildActivity(MyCardActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyCardActivity::class.java).putExtra("key_work_space_id", world.workspace.workspaceId)
        ).setup().get()
        val b = ProfileHeaderBinding.bind(content(card))
        // F01 in labelFive means the card has loaded before any tap.
        Host.waitFor { b.labelFive.text.toString() == "F01" }
        b.labelTwo.performClick()
        b.rowThree.performClick()
        val previewIntent = shadowOf(card).nextStartedActivityForResult.intent
        assertEquals(ImageViewActivity::class.java.name, previewIntent.component!!.className)
        assertEquals("http://old/photo.jpg", previewIntent.getStringExtra("key_image_url"))

        // Replace: pick a photo, crop it, upload it; the preview hands the new address back.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 4×4 JPEG in the cache directory gives the picker a real file with a nonzero length.
        val picked = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        EasyPhotos.setPendingResult(listOf(Photo("picked.jpg", Uri.fromFile(picked), picked.path, 0, 4, 4, picked.length(), "image/jpeg")))
        val preview = Robolectric.buildActivity(ImageViewActivity::class.java, previewIntent).setup().get()
        com.valvotra.plus.binding.ToolbarIconBinding.bind(content(preview)).subtitleText.performClick()
        val crop = shadowOf(preview).nextStartedActivityForResult
        // UCrop names its output file in the intent; copying the picked file there gives the crop
        // result a file to point to.
        val output = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        picked.copyTo(File(output.path!!), overwrite = true)
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        // The wait ends when the preview finishes. Its result must then carry an address under the
        // backend's base URL, and an upload request must have been made.
        Host.waitFor { preview.isFinishing }
        val url = shadowOf(preview).resultIntent.getStringExtra("key_image_url")!!
        assertTrue(url.startsWith(world.backend.baseUrl) && world.backend.requests.any { it.path!!.endsWith("file/upload") })

        // The preview's result goes back to the card under the intent the card started it with.
        shadowOf(card).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).resultIntent)
        // labelTwo was tapped once already; the pause keeps the two taps 900 ms apart.
        Thread.sleep(900)
        b.labelTwo.performClick()
        // The server's card photo must end up as the uploaded address.
        Host.waitFor { f01.card?.get("photo") == url }
    }
}
