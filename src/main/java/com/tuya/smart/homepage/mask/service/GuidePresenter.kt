/*
 * Decides which guide views to show and puts them into one mask layer. requestShowGuideMaskLayer
 * first checks that the host activity and fragment are alive and visible. It then keeps only the
 * guides that have not been shown yet and whose anchor is visible. Each kept guide gets an arrow
 * drawable and an offset based on its priority, and its click listener is wrapped. Finally the
 * guides either join a layer that is already showing, or go into a new layer that is handed to the
 * view.
 */
package com.tuya.smart.homepage.mask.service

import android.view.View
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Helper
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract
import com.tuya.smart.utils.DensityUtil

class GuidePresenter(val useCaseHandler: UseCaseHandler, private val viewDecorator: MaskContract.View<MaskContract.Presenter>) : MaskContract.Presenter {

    init {
        // Registering here means the view holds this presenter as soon as the presenter exists,
        // with no separate call needed.
        viewDecorator.setPresenter(this)
    }

    override fun start() {
        L.v(TAG, "start")
    }

    override fun requestShowGuideMaskLayer() {
        L.v(TAG, "requestShowGuideMaskLayer")
        val activity = viewDecorator.activity()
        val fragment = viewDecorator.fragment()
        // If any check fails, the method returns before reading the anchor map, so nothing is
        // built for a finishing or destroyed activity or for a paused or hidden fragment.
        if (viewDecorator.context() == null
                || activity == null
                || activity.isFinishing
                || activity.isDestroyed
                || fragment == null
                || !fragment.isResumed
                || !fragment.isVisible) {
            L.w(TAG, "Sorry, can't show guide Mask layer, because V-Layer does not meet the conditions!!!")
            return
        }
        // The !! relies on the view returning the same non-null context that the guard just
        // checked.
        val context = viewDecorator.context()!!
        val anchorViewMap = viewDecorator.anchorViewMap()
        // LinkedHashMap keeps the anchor map's iteration order, so guides reach the layer in that
        // order.
        val readyShowMap = LinkedHashMap<GuideView.Builder, Priority>()
        for ((key, value1) in anchorViewMap) {
            val result1 = Helper.hasShown(context, key.anchorView)
            val result2 = key.anchorView.visibility == View.VISIBLE
            // Only guides that were not shown yet and whose anchor is visible
            if (!result1 && result2) {
                readyShowMap[key] = value1
            }
        }
        // This is looked up once, before the loop. When a layer is already showing for this
        // context, every ready guide joins it and no new layer is built.
        val guideMaskLayer = GuideMaskLayer.isShowingGuideMaskLayer(context)
        var builder: GuideMaskLayer.Builder? = null
        for ((key, value) in readyShowMap) {
            val arrowRes: Int
            val arrowOffset: Int
            // ADD_DEVICE_OR_SCENE uses the point drawable with 90 passed to dip2px. IPC, SECURITY
            // and ENERGY share the line drawable with 6. The result is negated for setOffset, for
            // example -dip2px(context, 90) as the first argument.
            when (value) {
                Priority.ADD_DEVICE_OR_SCENE -> {
                    arrowRes = R.drawable.scene_guide_point
                    arrowOffset = DensityUtil.dip2px(context, 90)
                }
                Priority.IPC -> {
                    arrowRes = R.drawable.homepage_classic_guide_line
                    arrowOffset = DensityUtil.dip2px(context, 6)
                }
                Priority.SECURITY -> {
                    arrowRes = R.drawable.homepage_classic_guide_line
                    arrowOffset = DensityUtil.dip2px(context, 6)
                }
                Priority.ENERGY -> {
                    arrowRes = R.drawable.homepage_classic_guide_line
                    arrowOffset = DensityUtil.dip2px(context, 6)
                }
            }
            // The existing listener is read before setOnPositiveClickListener replaces it, so the
            // wrapper can still call it.
            val originalCallback = key.getOnPositiveClickListener()
            val list = GuideView.OnPositiveClickCallback { clickedView ->
                L.d(TAG, "onGuideViewClicked")
                // An exception from the original listener is logged and swallowed, so
                // viewDecorator.onGuideClicked still runs afterwards.
                try {
                    originalCallback?.onGuideViewClicked(clickedView)
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                }
                viewDecorator.onGuideClicked(clickedView)
            }
            val furtherBuilder = key
                    .setArrowSrc(arrowRes)
                    .setOffset(-arrowOffset, 0)
                    .setOnPositiveClickListener(list)
            val guideView = furtherBuilder.build()
            if (guideMaskLayer != null) {
                L.e(TAG, "GuideMaskLayer is showing, now let's join the GuideView: $guideView with priority: $value")
                guideMaskLayer.join(value, guideView)
            } else {
                // The builder is created lazily. It stays null when no guide is ready or when an
                // already-showing layer took every guide.
                if (builder == null) {
                    builder = GuideMaskLayer.Builder()
                }
                builder.addGuideView(value, guideView)
            }
        }
        // A new layer is built and shown only when none was showing and at least one guide was
        // added. Guides joined to an existing layer need no further call.
        if (guideMaskLayer == null && builder != null) {
            val newLayer = builder.build()
            viewDecorator.onShowGuideMaskLayer(newLayer)
        }
    }

    companion object {
        internal val TAG = GuidePresenter::class.java.simpleName
    }
}
