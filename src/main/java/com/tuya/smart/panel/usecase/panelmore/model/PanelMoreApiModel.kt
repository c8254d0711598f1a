/*
 * Gives a device panel's "more" screen one model that fetches data for a device id and passes it
 * to a callback. The init block builds each business object and the offline-status interactor
 * once, and onDestroy releases them. For third-party controls, raw entries from PanelMoreBusiness
 * are converted to ThirdControlBean, with query parameters added to some URLs. Only entries whose
 * attribute bit is set on the cached DeviceBean are kept. The remaining methods pass a business or
 * interactor result to the caller's callback, or drop it.
 */
package com.tuya.smart.panel.usecase.panelmore.model

import android.net.Uri
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.usecase.R
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean
import com.tuya.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean
import com.tuya.smart.panel.usecase.panelmore.business.EvaluationBusiness
import com.tuya.smart.panel.usecase.panelmore.business.MigrationBusiness
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.tuya.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.app.VersionConfig
import java.util.Locale

class PanelMoreApiModel {
    protected var thirdControlBeanList: List<ThirdControlBean>? = null
    private val mPanelMoreBusiness: PanelMoreBusiness
    private val mOfflineStatusRepository: OfflineStatusRepository
    private val mOffLineInteractor: OffLineInteractor
    private val migrationBusiness: MigrationBusiness
    private val evaluationBusiness: EvaluationBusiness
    /**
     * Filters the given controls against the device's attribute bitmask and keeps the input order.
     * Nothing is fetched; the device comes from the SDK's local data cache.
     */
    private fun getSupportList(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): List<ThirdControlBean> {
        val result: MutableList<ThirdControlBean> = ArrayList()
        // If the device id is not in the local cache, the loop is skipped and an empty list is
        // returned.
        val deviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (deviceBean != null) {
            var i = 0
            val size = thirdControlBeans.size
            while (i < size) {
                val bean: ThirdControlBean? = thirdControlBeans[i]
                val deviceBeanAttribute: Long = deviceBean.getAttribute()
                // Each control names one bit of the attribute value. For example, with attribute
                // 10 (binary 1010), sign 3 gives mask 8 and 10 and 8 = 8, so it is kept. Sign 2
                // gives mask 4 and 10 and 4 = 0, so it is dropped. Long shift counts are taken
                // modulo 64, so only signs 0 to 63 address distinct bits.
                val attrSign: Long = (1L) shl bean!!.attributeSign
                val supports: Boolean = (deviceBeanAttribute and attrSign) != 0L
                if (supports) {
                    result.add(bean)
                }
                i++
            }
        }
        return result
    }

    /**
     * Maps server entries to ThirdControlBean. A null list gives an empty result, and null entries
     * are skipped.
     */
    private fun transferThirdControlBean(thirdControlInnerBeans: ArrayList<ThirdControlInnerBean?>?): ArrayList<ThirdControlBean> {
        val controlBeans: ArrayList<ThirdControlBean> = ArrayList<ThirdControlBean>()
        if (thirdControlInnerBeans == null) {
            return controlBeans
        }
        return try {
            for (bean in thirdControlInnerBeans) {
                if (bean == null) {
                    continue
                }
                val thirdControlBean: ThirdControlBean = ThirdControlBean()
                thirdControlBean.attributeKey = bean.attributeKey
                thirdControlBean.attributeSign = bean.attributeSign
                thirdControlBean.icon = bean.iconV2
                thirdControlBean.id = bean.id
                thirdControlBean.remark = bean.remark
                if (bean.isIsNeedDeal()) {
                    val builder: Uri.Builder = Uri.parse(bean.url).buildUpon()
                    // homeId stays 0 when no AbsFamilyService is registered, so the parameter is
                    // still appended.
                    var homeId: Long = 0L
                    val familyService: AbsFamilyService? = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                    if (familyService != null) {
                        homeId = familyService.getCurrentHomeId()
                    }
                    // Adds clientId, appId, homeId and the default locale's language code to the
                    // entry URL, after any query the URL already has. Entries without the
                    // need-deal flag keep their URL unchanged.
                    builder.appendQueryParameter("clientId", VersionConfig.clientId)
                        .appendQueryParameter("appId", MicroContext.getApplication().getResources().getInteger(R.integer.appId).toString())
                        .appendQueryParameter("homeId", homeId.toString())
                        .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                    thirdControlBean.url = builder.build().toString()
                } else {
                    thirdControlBean.url = bean.url
                }
                thirdControlBean.group = bean.getGroup()
                controlBeans.add(thirdControlBean)
            }
            controlBeans
        } catch (e: Exception) {
            ArrayList<ThirdControlBean>()
        }
    }

    /**
     * Passes the share check result to the callback. On success it sends the integer, and on
     * failure it sends the response's error code and message.
     */
    fun checkShareSupport(devId: String, callback: ITuyaResultCallback<Int?>?) {
        if (mPanelMoreBusiness != null) {
            mPanelMoreBusiness!!.checkDeviceSupportShare(devId, object : Business.ResultListener<Int?> {
                override fun onFailure(businessResponse: BusinessResponse, integer: Int?, s: String?) {
                    if (callback != null) {
                        callback!!.onError(businessResponse.errorCode, businessResponse.errorMsg)
                    }
                }

                override fun onSuccess(businessResponse: BusinessResponse, integer: Int?, s: String?) {
                    if (callback != null) {
                        callback!!.onSuccess(integer)
                    }
                }
            })
        }
    }

    /**
     * Returns without calling the callback when deviceBean is null. A failed query also never
     * reaches the callback, so the caller hears back only on success.
     */
    fun checkSupportEvaluate(deviceBean: DeviceBean?, callback: ITuyaResultCallback<IsSupportEvaluateBean?>?) {
        if (deviceBean == null || evaluationBusiness == null) {
            return
        }
        evaluationBusiness.queryEvaluationEnable(deviceBean.devId, deviceBean.productId, object : Business.ResultListener<IsSupportEvaluateBean?> {
            override fun onSuccess(response: BusinessResponse?, result: IsSupportEvaluateBean?, msg: String?) {
                if (callback != null) {
                    callback!!.onSuccess(result)
                }
            }

            override fun onFailure(response: BusinessResponse?, result: IsSupportEvaluateBean?, msg: String?) {}
        })
    }

    /**
     * An empty or null gateway id returns at once, with no callback. As with evaluation, only a
     * successful query is passed on.
     */
    fun checkSupportMigration(gwId: String?, callback: ITuyaResultCallback<Boolean?>?) {
        if (TextUtils.isEmpty(gwId) || migrationBusiness == null) {
            return
        }
        migrationBusiness.queryGatewayEnable(gwId, object : Business.ResultListener<Boolean?> {
            override fun onSuccess(response: BusinessResponse?, result: Boolean?, msg: String?) {
                if (callback != null) {
                    callback!!.onSuccess(result)
                }
            }

            override fun onFailure(response: BusinessResponse?, result: Boolean?, msg: String?) {}
        })
    }

    fun getIsSupportOffLine(devId: String?, callback: OffLineInteractor.IsSupportOffLineCallback) {
        if (mOffLineInteractor != null) {
            mOffLineInteractor.getIsSupportOffLine(devId, callback)
        }
    }

    fun getOffLineStatus(devId: String, callback: OffLineInteractor.OffLineStatusCallback) {
        if (mOffLineInteractor != null) {
            mOffLineInteractor.getOffLineStatus(devId, OffLineStatusCallbackAdapter(callback))
        }
    }

    /**
     * Returns the filtered list from getSupportList, which is never null even though the return
     * type allows it.
     */
    fun getSupportThirdControlList(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): List<ThirdControlBean>? {
        return getSupportList(devId, thirdControlBeans)
    }

    /**
     * Releases the three business objects and the offline repository. The interactor holds that
     * repository, so it should not be used after this call.
     */
    fun onDestroy() {
        if (migrationBusiness != null) {
            migrationBusiness.onDestroy()
        }
        if (mPanelMoreBusiness != null) {
            mPanelMoreBusiness!!.onDestroy()
        }
        if (evaluationBusiness != null) {
            evaluationBusiness.onDestroy()
        }
        if (mOfflineStatusRepository != null) {
            mOfflineStatusRepository!!.onDestory()
        }
    }

    /**
     * Fetches the control list, converts it with transferThirdControlBean, then filters it for
     * devId before calling onSuccess. Filtering reads the device cache at response time, not at
     * call time.
     */
    fun updateThirdControl(devId: String, callback: ITuyaResultCallback<List<ThirdControlBean>?>?) {
        if (mPanelMoreBusiness != null) {
            mPanelMoreBusiness!!.queryThirdControlList(object : Business.ResultListener<ArrayList<ThirdControlInnerBean?>?> {
                override fun onFailure(businessResponse: BusinessResponse, thirdControlBeans: ArrayList<ThirdControlInnerBean?>?, s: String?) {
                    // A failed fetch is only logged, so the callback receives neither success nor
                    // error.
                    L.i("queryThirdControlList...", s)
                }

                override fun onSuccess(businessResponse: BusinessResponse, thirdControlInnerBeans: ArrayList<ThirdControlInnerBean?>?, s: String?) {
                    val thirdControlBeans: ArrayList<ThirdControlBean> = transferThirdControlBean(thirdControlInnerBeans)
                    if (callback != null) {
                        callback!!.onSuccess(getSupportThirdControlList(devId, thirdControlBeans))
                    }
                }
            })
        }
    }

    /**
     * Maps the interactor's update listener onto the caller's upload listener, one to one. A null
     * listener simply drops the result.
     */
    fun uploadDevOfflineWarnStatus(devId: String, isWarn: Boolean, uploadOffLineStatusListener: UploadOffLineStatusListener?) {
        if (mOffLineInteractor != null) {
            mOffLineInteractor.updateOfflineStatus(devId, isWarn, object : OffLineInteractor.UpdateOfflineStatusListener {
                override fun onUpdateFailure(status: Boolean) {
                    if (uploadOffLineStatusListener != null) {
                        uploadOffLineStatusListener.onUploadOffLineWarnStatusFailure(status)
                    }
                }

                override fun onUpdateSuccess(updateOffLineBean: UpdateOffLineBean) {
                    if (uploadOffLineStatusListener != null) {
                        uploadOffLineStatusListener.onUploadOffLineWarnStatusSuccess(updateOffLineBean)
                    }
                }
            })
        }
    }

    /**
     * Order matters here: the repository must exist before OffLineInteractorImpl, which takes it
     * as its constructor argument.
     */
    init {
        mPanelMoreBusiness = PanelMoreBusiness()
        mOfflineStatusRepository = OfflineStatusRepositoryImpl()
        mOffLineInteractor = OffLineInteractorImpl(mOfflineStatusRepository!!)
        migrationBusiness = MigrationBusiness()
        evaluationBusiness = EvaluationBusiness()
    }
}
