/*
 * Tests the profile screen to which an account without a name is sent after signing in;
 * profileScreen signs that account in and opens the started screen. The first test fills the album
 * with a pending photo and answers the crop with a file written to the crop's output. It then
 * waits on the view model until the avatar upload is done and sends the name. The second test
 * checks that a blank name is refused locally and that a name alone is saved with no avatar. The
 * backend's accounts and accountRoutes.files show what was stored.
 */
package com.valvotra.plus.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.valvotra.backend.accountRoutes
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.EditProfileBinding
import com.valvotra.plus.binding.MemberEditBinding
import com.valvotra.plus.ui.MainActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Completing the profile after the first sign-in of an account that has no name. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {
    private val backend = Host.backend
    private val phone = "13700137000"

    @Before
    fun signedOut() {
        backend.reset()
        // Uploaded files are kept apart from the reset backend, and the first test expects exactly
        // one of them.
        accountRoutes.files.clear()
        // An empty name is what sends the signed-in account to the profile screen instead of the
        // main one.
        backend.addAccount(phone, Md5Hasher.md5("secret123"), "")
    }

    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** Signs the nameless account in on the login screen; it is sent to the profile screen. */
    private fun profileScreen(): Pair<PersonalInfoActivity, EditProfileBinding> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = MemberEditBinding.bind(content(login))
        b.phoneInput.setText(phone)
        b.nameInput.setText("secret123")
        b.agreeCheckBox.isChecked = true
        b.submitButton.performClick()
        Host.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(PersonalInfoActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(PersonalInfoActivity::class.java, next).setup().get()
        return activity to EditProfileBinding.bind(content(activity))
    }

    /**
     * Writes a 20×20 bitmap of one colour as JPEG at quality 90, so images of different colours
     * differ in their bytes.
     */
    private fun jpeg(file: File, color: Int): File {
        file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    @Test
    fun nameAndCroppedAvatarAreSavedThenMain() {
        val (activity, b) = profileScreen()
        val app = RuntimeEnvironment.getApplication()
        // Storage permission is granted first so that the avatar tap goes on to the album.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picked = jpeg(File(app.cacheDir, "picked.jpg"), Color.RED)
        // Queues one picked photo for the album to return when it opens.
        EasyPhotos.setPendingResult(listOf(Photo("picked.jpg", Uri.fromFile(picked), picked.path, 0, 20, 20, picked.length(), "image/jpeg")))
        b.avatarImage.performClick()

        // The album hands the photo to the 1:1 crop; the crop writes its output where it was asked to.
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI))
        val output = UCrop.getOutput(crop.intent)!!
        // The test writes the crop's output itself, in blue, so the upload can be told apart from
        // the red pick.
        val cropped = jpeg(File(output.path!!), Color.BLUE)
        // Delivering RESULT_OK with the output address lets the screen upload the cropped file.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        val viewModel = activity.getViewModel<LoginViewModel>()
        // The pair's first value turns true once the upload is done, and its second is the address
        // the avatar got.
        Host.waitFor { viewModel.getAvatarData().value?.first == true }
        val avatarUrl = viewModel.getAvatarData().value!!.second

        b.inputText.setText("Bob")
        b.submitButton.performClick()
        // The crop's intent stays in the started list (taking it for result leaves it there).
        Host.waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // The account holds the new name and the uploaded address, and the single stored file has
        // the cropped bytes, not the picked ones.
        val account = backend.accounts[phone]!!
        assertEquals("Bob", account.name)
        assertEquals(avatarUrl, account.avatar)
        assertArrayEquals(cropped.readBytes(), accountRoutes.files.values.single().bytes)
        assertTrue(store.decodeBool("KV_LOGIN_STATUS", false))
        assertEquals("Bob", store.decodeString("KV_LOGIN_NAME", ""))
        assertEquals(avatarUrl, store.decodeString("KV_LOGIN_AVATAR", ""))
    }

    @Test
    fun blankNameIsRefusedAndANameAloneIsSentWithoutAvatar() {
        val (blank, b) = profileScreen()
        // A name made only of spaces counts as blank.
        b.inputText.setText("   ")
        b.submitButton.performClick()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        // The refusal happens before any profile update request.
        assertTrue(backend.requests.none { it.path!!.endsWith("fm/api/1.0.0/user") })
        assertNull(shadowOf(blank).nextStartedActivity)

        val (activity, b2) = profileScreen()
        b2.inputText.setText("Cy")
        b2.submitButton.performClick()
        Host.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // clone copies the recorded body, so reading it leaves the original unread.
        val sent = backend.requests.last { it.path!!.endsWith("fm/api/1.0.0/user") }.body.clone().readUtf8()
        // Only the name went out, and no avatar field was sent.
        assertTrue(sent.contains("Cy") && !sent.contains("avatar"))
        assertEquals("Cy", backend.accounts[phone]!!.name)
        assertNull(backend.accounts[phone]!!.avatar)
    }
}
