/*
 * Drives TokenLoader, ImagePicker and ImageUploadCallBack through a HybridContext built on a plain
 * activity. setUp clears Business and the current whitelist, so each test starts with no
 * whitelist. The loader's output is caught by components registered under the whitelist and
 * webview ids, which record each action id and its parameters. The picker's answers arrive through
 * a CompletionHandler as JSON strings and are parsed into a list in the order they come.
 */
package com.tuya.smart.jsbridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.jsbridge.data.WhiteListData
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler
import com.tuya.smart.jsbridge.runtime.HybridComponent
import com.tuya.smart.jsbridge.runtime.HybridContext
import com.tuya.smart.jsbridge.utils.ImagePicker
import com.tuya.smart.jsbridge.utils.ImageUploadCallBack
import com.tuya.smart.jsbridge.utils.TokenLoader
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/** The H5 container's JS handlers, driven through the HybridContext the container gives them. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeHandlersTest {
    private lateinit var context: HybridContext

    @Before
    fun setUp() {
        Business.resetCloud()
        // With no whitelist set, the first page load must ask for the list instead of loading the
        // page.
        WhiteListDataManageUtils.setCurrentWhiteListData(null)
        context = HybridContext(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun thePageIsLoadedWithTheFetchedTokenAfterTheWhiteListAndTheTokenIsFetchedOnce() {
        Business.answer("tuya.m.token.get") { JSONObject(mapOf<String, Any>("token" to "tok-1")) }
        val actions = mutableListOf<Pair<Int, Any?>>()
        // Both components write to the same list, so the action id shows which path the loader
        // took.
        context.componentManager.registerComponent(R.id.whitelist_component, HybridComponent { id, p -> actions.add(id to p) })
        context.componentManager.registerComponent(R.id.webview_component, HybridComponent { id, p -> actions.add(id to p) })
        val loader = TokenLoader()

        loader.loadPageWithToken(context)
        idle()
        // Before a whitelist exists there is exactly one action, the list request, and its second
        // parameter carries the "tuya-token" header.
        val (listAction, params) = actions.single()
        assertEquals(R.id.whitelist_request_list_action, listAction)
        assertEquals("tok-1", ((params as Array<*>)[1] as Map<*, *>)["tuya-token"])

        // With a whitelist present, the next load goes to the webview with the token in its header
        // map.
        WhiteListDataManageUtils.setCurrentWhiteListData(WhiteListData().apply { include = listOf("portal.vendor.example") })
        loader.loadPageWithToken(context)
        idle()
        assertEquals(R.id.webview_load_header_action, actions[1].first)
        assertEquals("tok-1", (actions[1].second as Map<*, *>)["tuya-token"])
        // Two loads make only one token call, so the loader reuses the token it fetched first.
        assertEquals(1, Business.CALLS.count { it.apiName == "tuya.m.token.get" })
    }

    @Test
    fun aPickerAnswersADeniedPermissionACancelAndAnOriginalImageAsJson() {
        val answers = mutableListOf<JSONObject>()
        val picker = ImagePicker(context, ImagePicker.REQUEST_IMAGE_CODE, "biz", false, false, 77, false,
            CompletionHandler<Any> { answers.add(JSON.parseObject(it as String)) })
        val callBack = ImageUploadCallBack(picker, context)
        // The callback is registered for both permission results and activity results, which are
        // the two ways the picker's answers arrive.
        context.addPermissionListener(callBack)
        context.addActivityEventListener(callBack)

        // A denied READ_EXTERNAL_STORAGE gives a failed answer with PERMISSION_DENY.
        context.onRequestPermissionsResult(ImagePicker.REQUEST_PERMISSION_CODE,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(false, answers[0].getBoolean("success"))
        assertEquals(ImagePicker.PERMISSION_DENY, answers[0].getIntValue("errorCode"))

        context.onActivityResult(ImagePicker.REQUEST_IMAGE_CODE, Activity.RESULT_CANCELED, null)
        assertEquals(77, answers[1].getIntValue("errorCode"))

        // A three-byte file in the cache dir serves as the picked image.
        val image = File(context.cacheDir, "pick.bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        context.onActivityResult(ImagePicker.REQUEST_IMAGE_ORIGIN_CODE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        assertEquals(true, answers[2].getBoolean("success"))
        // For the original-image request the file's bytes come back Base64-encoded in "data" and
        // decode to exactly 1, 2, 3.
        assertEquals(listOf<Byte>(1, 2, 3), Base64.getDecoder().decode(answers[2].getString("data")).toList())
    }
}
