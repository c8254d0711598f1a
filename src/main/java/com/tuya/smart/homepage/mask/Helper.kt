/*
 * Records and checks, for each target view, whether its guide has been shown. It finds the
 * preference constant through the view's id and builds the key from the view's tag.
 */
package com.tuya.smart.homepage.mask

import android.content.Context
import android.view.View
import com.tuya.smart.android.common.utils.L

object Helper {
    private val TAG = Helper::class.java.simpleName

    private const val SHOW_GUIDE_PREFIX = "show_guide_mask_on_view"

    private fun saveShown(ctx: Context, targetView: View, shown: Boolean) {
        (GuideShownProviderAndSaver.getById(targetView.id) as? IGuideShownSaver)?.save(generateUniqueId(targetView), shown)
    }

    fun hasShown(ctx: Context, targetView: View): Boolean {
        val shown = (GuideShownProviderAndSaver.getById(targetView.id) as? IGuideShownProvider)?.provide(
            generateUniqueId(targetView)
        ) ?: kotlin.run {
            L.d(TAG, "${targetView.tag}'s guideView hasShown -> false")
            // Views whose id matches no constant are always reported as not shown, so their guide
            // shows again every time.
            return false
        }
        return shown
    }

    fun showOnce(ctx: Context, targetView: View) {
        saveShown(ctx, targetView, true)
    }

    private fun generateUniqueId(targetView: View): String {
        // Example: tag scene gives the key show_guide_mask_on_view_scene; a null tag gives
        // show_guide_mask_on_view_null, so views with the same tag share one flag.
        return "${SHOW_GUIDE_PREFIX}_${targetView.tag}"
    }
}
