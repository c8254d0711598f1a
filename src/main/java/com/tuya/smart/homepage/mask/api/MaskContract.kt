/*
 * Pairs a presenter that starts and requests the guide mask with a view that supplies the
 * activity, context, fragment and prioritised anchor builders. The view is told when a guide is
 * clicked and when a mask layer is ready to show.
 */
package com.tuya.smart.homepage.mask.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority

interface MaskContract {

    interface Presenter {
        fun start()
        fun requestShowGuideMaskLayer()
    }

    /** Implemented by the home fragment that holds the guide anchors. */
    interface View<P> {
        fun activity(): Activity?
        fun context(): Context?
        fun fragment(): Fragment?
        fun anchorViewMap(): Map<GuideView.Builder, Priority>
        fun onGuideClicked(clickedView: android.view.View)
        fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer)
        fun setPresenter(presenter: P)
    }
}
