/*
 * Decides whether the health center entrance should be shown and hands its product id to a
 * listener, keeping a shown flag and the id in preferences. checkHealthCenterEntrance answers from
 * the stored id only when both the stored flag and the in-memory isLocalHasShow are true.
 * Otherwise it asks HealthCenterBusiness, and on a positive answer sets both flags, then fetches
 * the id through getHealthCenterEntrancePid, which stores the id before reporting it. Panel info
 * requests go straight through to the business object.
 */
package com.tuya.smart.homepage.health.model

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.health.business.HealthCenterBusiness
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.homepage.health.center.api.business.IHealthCenterModel

class HealthCenterModel : IHealthCenterModel {

    private var mHealthCenterBusiness: HealthCenterBusiness? = null

    /**
     * Starts false on each new instance, so the first check on a new model always goes to the
     * remote entrance check, even when the preference flag is already stored.
     */
    var isLocalHasShow = false

    init {
        mHealthCenterBusiness = HealthCenterBusiness()
    }

    companion object {
        private val TAG = HealthCenterModel::class.java.simpleName

        private const val TAG_UID_HEALTH_CENTER_ENTRANCE_PID = "health_center_view_pid"
        private const val TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW = "has_show_health_center_view"
    }

    private fun getHealthCenterEntrancePid(listener: HealthCenterResultListener?) {
        mHealthCenterBusiness?.getHealthCenterEntrancePid(object : HealthCenterResultListener {
            override fun onError(errorCode: String?, errorMessage: String?) {
                listener?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(entrance: Boolean, pId: String) {
                PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_PID, pId)
                // Reports true whatever entrance value the business callback gave; the id is
                // stored first so that a later local check can reuse it.
                listener?.onSuccess(true, pId)
            }
        })
    }

    override fun checkHealthCenterEntrance(listener: HealthCenterResultListener) {
        L.d(TAG, "checkHealthCenterEntrance:$isLocalHasShow")
        val hasShown = PreferencesUtil.getBoolean(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW)
        L.d(TAG, "provider with key:$TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, hasShown -> $hasShown")
        if (hasShown && isLocalHasShow) {

            val localPid = PreferencesUtil.getString(TAG_UID_HEALTH_CENTER_ENTRANCE_PID)
            L.d(TAG, "provider with key:$TAG_UID_HEALTH_CENTER_ENTRANCE_PID, localPid -> $localPid")

            // A missing or empty cached id falls back to a remote id fetch rather than reporting
            // an empty id.
            if (localPid != null && localPid != "") {
                listener.onSuccess(true, localPid!!)
            } else {
                getHealthCenterEntrancePid(listener)
            }
        } else {

            mHealthCenterBusiness?.checkHealthCenterEntrance(object :
                HealthCenterResultListener{
                override fun onError(errorCode: String?, errorMessage: String?) {
                    listener?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(entrance: Boolean, pId: String) {
                    if (entrance) {
                        // Both flags are set only on a positive answer, so a negative answer keeps
                        // later checks going to the remote service.
                        isLocalHasShow = entrance
                        PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, entrance)
                        getHealthCenterEntrancePid(listener)
                    } else {
                        // A negative answer reports an empty id and leaves both flags unchanged.
                        listener?.onSuccess(false, "")
                    }
                }
            })
        }
    }

    override fun getHealthCenterEntranceInfo(productIds:String,listener: HealthCenterPanelInfoResultListener) {
        mHealthCenterBusiness?.getHealthCenterEntranceInfo(productIds, listener)
    }
}
