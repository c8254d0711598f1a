/*
 * Forwards each view-contract query and event to an optional delegate, and returns null or an
 * empty map when there is no delegate. onShowGuideMaskLayer starts the layer itself before telling
 * the delegate, so the layer starts even without a delegate. The presenter given to setPresenter
 * is stored here and is not passed to the delegate.
 */
package com.tuya.smart.homepage.mask.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract

class ViewDecorator(private val ctx: Context, private val delegateView: MaskContract.View<MaskContract.Presenter>?) : MaskContract.View<MaskContract.Presenter> {

    private var mPresenter: MaskContract.Presenter? = null

    init {
        if (delegateView == null) {
            L.w(TAG, "pls check why delegateView of MaskContract.View<MaskContract.Presenter> is null.")
        }
    }

    override fun activity(): Activity? {
        return delegateView?.activity()
    }

    override fun anchorViewMap(): Map<GuideView.Builder, Priority> {
        L.v(TAG, "anchorViewMap")
        // With no delegate this returns an empty map rather than null, so a caller's loop runs
        // zero times.
        return delegateView?.anchorViewMap() ?: HashMap()
    }

    override fun context(): Context? {
        return delegateView?.context()

    }

    override fun fragment(): Fragment? {
        return delegateView?.fragment()
    }

    override fun onGuideClicked(clickedView: View) {
        L.v(TAG, "onGuideClicked")
        delegateView?.onGuideClicked(clickedView)
    }

    override fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer) {
        L.v(TAG, "onShowGuideMaskLayer")
        // start() runs before the delegate is notified, and it runs even when the delegate is
        // null.
        guideMaskLayer.start()
        delegateView?.onShowGuideMaskLayer(guideMaskLayer)
    }

    override fun setPresenter(presenter: MaskContract.Presenter) {
        L.v(TAG, "setPresenter")
        // The presenter is kept only in this field; the delegate never receives it through this
        // call.
        mPresenter = presenter
    }

    companion object {
        private val TAG = "Mask" + ViewDecorator::class.java.simpleName
    }
}
