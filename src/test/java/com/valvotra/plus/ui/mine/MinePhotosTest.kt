/*
 * Covers the screens that move images: an avatar that is picked, cropped, uploaded and stored;
 * feedback photos that are previewed and sent as file URLs; and an update package handed to
 * DownloadManager and then offered to the installer. EasyPhotos.setPendingResult preloads what the
 * album picker returns, and photo writes a real PNG into the cache so uploads carry bytes.
 * Uploaded files are looked up in accountRoutes.files by the path segment after /files/. That
 * lookup ties a URL the app holds back to the bytes the backend received.
 */
package com.valvotra.plus.ui.mine

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.valvotra.backend.AccountRoutes
import com.valvotra.backend.accountRoutes
import com.valvotra.backend.groupRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.EditListBinding
import com.valvotra.plus.binding.LogoutPageBinding
import com.valvotra.plus.binding.UserInfoBinding
import com.valvotra.plus.binding.ImagePreviewBinding
import com.valvotra.plus.ui.common.DragPhotoActivity
import com.valvotra.plus.view.dialog.UpdateDialogFragment
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URL

/** The photo parts of the Mine screens: avatar (album, crop, upload), feedback photos, the update download. */
@RunWith(RobolectricTestRunner::class)
class MinePhotosTest {
    private val backend = Host.backend
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        SignedIn.fresh()
        // Granted up front so the download flow is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Falls back to an explicit intent for cls when none is passed, so the screen starts as if
     * launched directly.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /** A picture on "the phone", as the album hands it back. */
    private fun photo(name: String, width: Int = 40, height: Int = 30): Photo {
        val file = File(app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Photo(name, Uri.fromFile(file), file.absolutePath, 0, width, height, file.length(), "image/png")
    }

    @Test
    fun avatarIsPickedCroppedUploadedAndSaved() {
        val account = SignedIn.account()
        val edit = open(PersonalEditActivity::class.java)
        // Must be set before the tap, because the tap opens the picker that returns this list.
        EasyPhotos.setPendingResult(listOf(photo("me.png")))
        UserInfoBinding.bind(content(edit)).avatarImage.performClick()
        // The album's photo goes to the crop screen, whose result comes back to the edit screen.
        val crop = shadowOf(edit).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // Only create is run; the test expects RESULT_OK straight away, with no crop step by a
        // user, and hands the result intent back to the edit screen by hand.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        Host.waitFor { account.avatar != null }
        val url = account.avatar!!
        // The key is the segment between /files/ and the next slash, so a URL ending in
        // /files/<id>/me.png looks up <id>.
        val uploaded = accountRoutes.files[url.substringAfter("/files/").substringBefore('/')]!!
        assertTrue(uploaded.bytes.isNotEmpty())
        // The stored file belongs to the signed-in user.
        assertEquals(account.userId, uploaded.owner)
        Host.waitFor { store.decodeString("KV_LOGIN_AVATAR", "") == url }
        // Changing the avatar leaves the name as it was.
        assertEquals("Ann", account.name)
    }

    @Test
    fun feedbackPhotosArePreviewedAndSent() {
        SignedIn.account()
        val page = open(SuggestionActivity::class.java)
        val b = EditListBinding.bind(content(page))
        val picked = listOf(photo("a.png"), photo("b.png"))
        EasyPhotos.setPendingResult(picked)
        b.layoutFirst.performClick()
        // Waits until both picked photos are laid out in the list.
        Host.waitFor { b.recyclerView.childCount == 2 }
        // A tap on the second photo opens the preview on it, with both photos.
        b.recyclerView.getChildAt(1).performClick()
        val toPreview = shadowOf(page).nextStartedActivity
        // The paths keep the picking order; the preview receives all of them and must open at
        // index 1, the tapped photo.
        assertEquals(picked.map { it.path }, toPreview.getStringArrayListExtra("key_photo_paths"))
        val preview = open(DragPhotoActivity::class.java, toPreview)
        val pager = ImagePreviewBinding.bind(content(preview)).viewPager
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        b.layoutFourth.performClick()
        val dialog = SignedIn.dialog<androidx.fragment.app.DialogFragment>(page, "suggestionTypeDialogFragment")
        com.valvotra.plus.binding.SinglePickerBinding.bind(dialog.requireView()).sureText.performClick()
        b.etSecond.setText("桌面有划痕")
        b.etFirst.setText("13800138000")
        b.btnSave.performClick()
        Host.waitFor { page.isFinishing }
        // The single suggestion's pictures array holds one URL per photo, and each must resolve to
        // an uploaded file, so the photos were uploaded before the feedback went out.
        val sent = groupRoutes.suggestions.single()["pictures"].asJsonArray.map { it.asString }
        assertEquals(2, sent.size)
        assertTrue(sent.all { accountRoutes.files.containsKey(it.substringAfter("/files/").substringBefore('/')) })
    }

    @Test
    fun anOfferedUpdateIsDownloadedForTheInstaller() {
        SignedIn.account()
        // These bytes are only compared byte for byte at the end and are never parsed.
        val apk = byteArrayOf(0x50, 0x4b, 3, 4, 1, 2, 3)
        // Registered under the key apk1 so the URL below, ending in files/apk1/app.apk, is served
        // from it.
        accountRoutes.files["apk1"] = AccountRoutes.UploadedFile("app.apk", "application/vnd.android.package-archive", apk, "")
        // Far above the 1.0.0 that SignedIn.fresh gives the app, so the check offers an update and
        // the red point appears.
        groupRoutes.latestVersion = "99.0.0"
        groupRoutes.latestUrl = "${backend.baseUrl}files/apk1/app.apk"
        val more = open(MoreSettingActivity::class.java)
        val b = LogoutPageBinding.bind(content(more))
        Host.waitFor { b.redPoint.visibility == View.VISIBLE }
        b.tvFourth.performClick()
        val dialog = SignedIn.dialog<UpdateDialogFragment>(more, "updateDialogFragment")
        com.valvotra.plus.binding.ListItemBinding.bind(dialog.requireView()).tvSubtitle.performClick()

        // The system download manager gets the offered url; it stands in here by fetching it into the asked place.
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, manager.requestCount)
        // The test takes whichever of ids 0 and 1 holds the request.
        val id = (0L..1L).first { manager.getRequest(it) != null }
        val request = shadowOf(manager.getRequest(id))
        assertEquals(groupRoutes.latestUrl, request.uri.toString())
        // As on a phone, the app's external files lie inside external storage (the provider's "external" root).
        ShadowEnvironment.setExternalStorageDirectory(File(request.destination.path!!.substringBefore("/Android/")).toPath())
        // Fetches the offered URL by hand and writes it to the requested destination.
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
        // The completion broadcast with the same id is what should make the app start the install
        // intent.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        Host.waitFor { true }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Reading through the install URI gives back the same bytes, so the URI points at the
        // downloaded file.
        assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.readBytes())
    }
}
