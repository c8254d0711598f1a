/*
 * Implements the panel "more" use case by handing each request to one of four collaborators and
 * adapting their listener types to ITuyaResultCallback. Menu lists go to the repository along with
 * the stored context. Migration state and share-source lookups go through the two business
 * objects, and their failures become onError with the response's code and message. Switch updates
 * and share-support checks go through the API model. onDestroy tears down the two business objects
 * and the model but does not touch the repository.
 */
package com.tuya.smart.panel.usecase.panelmore.manager

import android.content.Context
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.api.IPanelMoreUseCase
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.tuya.smart.panel.usecase.panelmore.business.PanelShareBusiness
import com.tuya.smart.panel.usecase.panelmore.data.PanelMoreRepositoryImpl
import com.tuya.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.tuya.smart.uispec.list.bean.IUIItemBean

class PanelMoreUseCaseManager(ctx: Context) : IPanelMoreUseCase {
    var mPanelMoreRepositoryImpl = PanelMoreRepositoryImpl()
    var panelBusiness = PanelShareBusiness()
    val panelMoreBusiness = PanelMoreBusiness()
    val panelMoreModel = PanelMoreApiModel()
    /**
     * Assigned once in init and only read by getMenuList, which passes it to the repository.
     */
    var mContext: Context

    init {
        mContext = ctx
    }

    override fun getMenuList(
        devId: String,
        panelName: String?,
        panelPosition: String?,
        otaStatus: Int,
        callback: ITuyaResultCallback<List<IUIItemBean>>?
    ) {
        // Pure delegation; the nullable callback is handed on unchanged, so any null handling
        // happens in the repository.
        mPanelMoreRepositoryImpl.getMenuList(mContext, devId, panelName, panelPosition, otaStatus, callback)
    }

    override fun getMigrationDeviceState(
        devId: String,
        callback: ITuyaResultCallback<Map<String, Any>>?
    ) {
        panelMoreBusiness.getMigrationDeviceState(devId, object : Business.ResultListener<Map<String, Any>> {
            override fun onFailure(response: BusinessResponse?, result: Map<String, Any>?, msg: String?) {
                // The error code and message come from the response, not from msg. If response is
                // null, both arguments are null, and the partial result is dropped.
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: Map<String, Any>?, msg: String?) {
                // The result is passed on as received, so callers may get a null map on success.
                callback?.onSuccess(result)
            }

        })
    }

    override fun getShareDevFromInfo(devId: String, callback: ITuyaResultCallback<ShareInfoBean>?) {
        // Same adaptation as the migration lookup: success forwards the bean as is, and failure
        // forwards the response's code and message.
        panelBusiness.getShareDevFromInfo(devId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(response: BusinessResponse?, result: ShareInfoBean?, msg: String?) {
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: ShareInfoBean?, msg: String?) {
                callback?.onSuccess(result)
            }
        })
    }

    /**
     * This group variant takes a numeric id and uses the same business object as the device
     * lookup.
     */
    override fun getShareGroupFromInfo(groupId: Long, callback: ITuyaResultCallback<ShareInfoBean>?) {
        panelBusiness.getShareGroupFromInfo(groupId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(response: BusinessResponse?, result: ShareInfoBean?, msg: String?) {
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: ShareInfoBean?, msg: String?) {
                callback?.onSuccess(result)
            }
        })
    }

    /**
     * Releases only the two business objects and the model; the repository and context are left
     * alone.
     */
    override fun onDestroy() {
        panelMoreBusiness.onDestroy()
        panelBusiness.onDestroy()
        panelMoreModel.onDestroy()
    }

    /**
     * updateSwitchState compares enum identity only, so the type string is not read by this class.
     */
    enum class SwitchType(val type: String) {
        OFFLINE_REMIND("offline_remind")

    }

    override fun updateSwitchState(
        devId: String,
        isOpen: Boolean,
        switchType: SwitchType,
        callback: ITuyaResultCallback<UpdateOffLineBean>?
    ) {
        // With a single constant this branch is always taken. A new constant without its own
        // branch would make the call return without ever invoking the callback.
        if (switchType == SwitchType.OFFLINE_REMIND) {
            panelMoreModel.uploadDevOfflineWarnStatus(devId, isOpen, object : UploadOffLineStatusListener {
                override fun onUploadOffLineWarnStatusSuccess(updateOffLineBean: UpdateOffLineBean?) {
                    callback?.onSuccess(updateOffLineBean)
                }

                override fun onUploadOffLineWarnStatusFailure(status: Boolean) {
                    // The status flag is discarded, so the caller gets no error detail from this
                    // path.
                    callback?.onError("", "")
                }
            })
        }
    }

    override fun checkShareSupport(devId: String, callback: ITuyaResultCallback<Int>?) {
        // The model's callback is typed Int?, so a null result is forwarded unchanged to the
        // caller.
        panelMoreModel.checkShareSupport(devId, object : ITuyaResultCallback<Int?> {
            override fun onSuccess(result: Int?) {
                callback?.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }

        })
    }


}
