/*
 * Acts as the closing link of the chain: it logs the name of its lifecycle event and, unlike
 * DefaultFiltrator, never calls proceed, so the walk ends here.
 */
package com.tuya.smart.homepage.trigger.chain

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum

class EndChainLogFiltrator(private val trigger: FragmentLifecycleEnum) : Filtrator {

    companion object {
        private const val TAG = "LogFiltrator"
    }

    /**
     * The chain argument is ignored. RealDispatcher appends this filtrator last, so calling
     * proceed on the chain passed in would make RealFiltratorChain throw AssertionError, because
     * its index would equal the list size.
     */
    override fun filter(chain: Filtrator.Chain?) {
        when (trigger) {
            FragmentLifecycleEnum.ON_ATTACH -> L.d(TAG, "ON_ATTACH")

            FragmentLifecycleEnum.ON_CREATE -> L.d(TAG, "ON_CREATE")
            FragmentLifecycleEnum.ON_CREATE_VIEW -> L.d(TAG, "ON_CREATE_VIEW")
            FragmentLifecycleEnum.ON_VIEW_CREATED -> L.d(TAG, "ON_VIEW_CREATED")
            FragmentLifecycleEnum.ON_ACTIVITY_CREATED -> L.d(TAG, "ON_ACTIVITY_CREATED")
            FragmentLifecycleEnum.ON_START -> L.d(TAG, "ON_START")
            FragmentLifecycleEnum.ON_RESUME -> L.d(TAG, "ON_RESUME")
            FragmentLifecycleEnum.ON_PAUSE -> L.d(TAG, "ON_PAUSE")
            FragmentLifecycleEnum.ON_STOP -> L.d(TAG, "ON_STOP")
            FragmentLifecycleEnum.ON_DESTROY_VIEW -> L.d(TAG, "ON_DESTROY_VIEW")
            FragmentLifecycleEnum.ON_DESTROY -> L.d(TAG, "ON_DESTROY")
            FragmentLifecycleEnum.ON_DETACH -> L.d(TAG, "ON_DETACH")
            else -> L.d(TAG, " nothing")
        }
    }
}
