/*
 * Checks through EnergyManagementModel whether a home has an energy management entrance, shows or
 * hides that entrance, and opens its panel. checkHomeEnergyManagementEntrance is the entry point.
 * On a positive answer it stores the product id, shows the entrance and fetches the entrance
 * product; on a negative answer it hides the entrance. In both cases it then forwards the result
 * to the caller's listener. gotoHomeEnergyManagement depends on that fetched product, so opening
 * the panel before a fetch has succeeded shows a network-failure toast. Show and hide each update
 * the decorated view and report the new visibility to AbsEnergyManagementService.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.view.View

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymagager.model.EnergyManagementModel
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.utils.ToastUtil

class EnergyManagementPresenter(val useCaseHandler: UseCaseHandler,
                                private val viewDecorator: EnergyManagementContract.View<EnergyManagementContract.Presenter>) : EnergyManagementContract.Presenter {

    companion object {
        const val ACTIVITY_ENERGY_MANAGEMENT_PROTECT_GATEWAY = "ty_home_energymanager_page"
        private val TAG = EnergyManagementPresenter::class.java.simpleName
    }


    /**
     * Created in init and never reset, so the null-safe calls on it always run.
     */
    private var homeEnergyManagementModel: EnergyManagementModel? = null
    /**
     * Product id from the last positive entrance check; passed to the panel caller.
     */
    var mPid: String? = null
    /**
     * Assigned only on a successful entrance-info fetch and not reset by later checks.
     */
    var mEnergyManagementEntranceProductBean: ProductBean? = null
    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    init {
        // Links this presenter to the view before any check can update it.
        viewDecorator.setPresenter(this)
        homeEnergyManagementModel = EnergyManagementModel()
        mAbsPanelCallerService = MicroContext.getServiceManager()
                .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.getName())
    }

    // Caches the entrance product so the panel can be opened later
    private fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String) {
        // On error nothing is stored, so opening the panel before any successful fetch gives the
        // failure toast.
        homeEnergyManagementModel?.getEnergyManagementEntranceInfo(homeId, productIds, true, object : EnergyManagementPanelInfoResultListener {
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
            }

            override fun onSuccess(productBean: ProductBean) {
                L.v(TAG, "getEnergyManagementEntranceInfo " + false)
                mEnergyManagementEntranceProductBean = productBean
            }

        })
    }

    override fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        L.v(TAG, "checkHomeEnergyManagementEntrance：homeId:$homeId")
        homeEnergyManagementModel?.checkEnergyManagementEntrance(homeId, object: EnergyManagementResultListener {
            override fun onSuccess(entrance: Boolean, pId: String) {
                L.v(TAG, "checkHomeEnergyManagementEntrance：onSuccess:" + entrance + "," + pId)
                if (entrance) {
                    mPid = pId
                    requestShowEnergyManagementEntrance()
                    // The product id from the check is passed as the productIds argument.
                    getEnergyManagementEntranceInfo(homeId, pId)
                } else {
                    requestHideEnergyManagementEntrance()
                }
                // Called after the view is shown or hidden, for both positive and negative
                // answers.
                listener?.onSuccess(entrance, pId)
            }

            // An error leaves the entrance visibility as it was and only passes the error on.
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onError(errorCode, errorMessage)
            }

        })
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        L.v(TAG, "gotoHomeEnergyManagement ${mEnergyManagementEntranceProductBean==null}")
        // A missing product and no network both lead to the same network-failure toast.
        if (mEnergyManagementEntranceProductBean == null || !NetworkUtil.networkAvailable(
                        context)) {
            ToastUtil.showToast(context, R.string.ty_network_request_fail_dialog_tip)
            return
        }

        // Without i18nTime the method returns with no toast and no panel.
        val i18nTime = mEnergyManagementEntranceProductBean?.i18nTime ?: return
        mAbsPanelCallerService?.goUniversalPanel(context, mEnergyManagementEntranceProductBean?.uiInfo, mPid, i18nTime, null,
                null)
    }


    override fun requestHideEnergyManagementEntrance() {
        viewDecorator.hideEnergyManagementEntrance()
        // Hiding sets the view state and reports View.GONE to the energy management service, in
        // that order.
        MicroContext.findServiceByInterface<AbsEnergyManagementService>(AbsEnergyManagementService::class.java.getName())
                .onEnergyManagementIconVisibilityChange(View.GONE)
    }

    override fun requestShowEnergyManagementEntrance() {
        viewDecorator.showEnergyManagementEntrance()
        MicroContext.findServiceByInterface<AbsEnergyManagementService>(AbsEnergyManagementService::class.java.getName())
                .onEnergyManagementIconVisibilityChange(View.VISIBLE)
    }

    /**
     * Only logs; checks begin when a caller invokes checkHomeEnergyManagementEntrance.
     */
    override fun start() {
        L.v(TAG, "start")
    }
}
