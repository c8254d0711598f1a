/*
 * Builds the guide mask setup for one context and fragment and passes show requests on to it. The
 * fragment is wrapped in a ViewDecorator. A GuidePresenter is built around that decorator and
 * registers itself with the decorator while it is constructed.
 */
package com.tuya.smart.homepage.mask.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract

class GuidePlugin(context: Context, fragment: Fragment?) : GuideApi {
    private var mPresenter: MaskContract.Presenter? = null
    companion object {
        private val TAG = GuidePlugin::class.java.simpleName
    }

    init {
        L.d(TAG, "Construct GuidePlugin.")
        // as? gives null when the fragment does not implement the view contract. The decorator
        // then returns null for context, so the presenter's guard rejects every request.
        val viewDecorator = ViewDecorator(context, fragment as? MaskContract.View<MaskContract.Presenter>)
        mPresenter = GuidePresenter(UseCaseHandler.get(UseCaseThreadPoolScheduler()), viewDecorator)
    }

    override fun requestShowGuideMaskLayer() {
        L.v(TAG, "requestShowGuideMaskLayer.")
        mPresenter?.requestShowGuideMaskLayer()
    }
}
