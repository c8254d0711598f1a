/*
 * Fetches device category data at three levels, plus configuration guide info, from a
 * TyGuideDeviceService looked up at runtime, and also exposes that service's cached and
 * memory-cached category data. Each request method passes an IResultResponse callback to the
 * service. The callback turns the outcome into BaseModel's resultSuccess or resultError, tagged
 * with a message code from the companion object. Cache getters hand back the service's value
 * directly, with no callback. When no service is found, every request reports nothing and every
 * cache getter returns null.
 */
package com.tuya.smart.activator.device.list.contract.model

import android.content.Context
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.api.service.MicroServiceManager

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx,handler),
    INDeviceTypeModel {
    /**
     * Resolved on first access and then reused; the lookup may yield null, which the safe calls
     * below turn into no-ops.
     */
    private val tyGuideDeviceServiceImpl: TyGuideDeviceService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(TyGuideDeviceService::class.java.name)
    }

    override fun onDestroy() {

    }

    /**
     * 一级品类数据
     */
    override fun requestCategoryLevel1Data() {
        // Errors keep the service's own code and message. A success carrying a null list is
        // reported as a failure with the local data_empty code, so each answer from the service
        // produces exactly one report.
        tyGuideDeviceServiceImpl?.getDeviceLevelFirstData(object : IResultResponse<List<CategoryLevelOneBean>> {
            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: List<CategoryLevelOneBean>?) {
                result?.apply {
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, result)
                } ?: let {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }

        })
    }


    /**
     * 缓存，二级品类数据
     */
    override fun getCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        // Returns whatever the service has cached for this level-one code and type, or null; no
        // request is made and nothing is reported.
        return tyGuideDeviceServiceImpl?.getCacheSecondData(level1Code, type)
    }

    /**
     * 缓存，电缆网关品类数据
     */
    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getCacheCableGatewayData()
    }

    /**
     * 缓存，wifi网关品类数据
     */
    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getCacheWifiGatewayData()
    }


    /**
     * 缓存，第三级数据
     */
    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getCacheThirdDetailData(bizType, bizValue)
    }

    /**
     * 清空内存缓存
     */
    override fun cleanMemoryCache() {
        // Delegated to the service with no result reported; it does nothing when the service was
        // not found.
        tyGuideDeviceServiceImpl?.cleanMemoryCache()
    }

    /**
     * 内存缓存，二级品类数据
     */
    override fun getMemoryCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return tyGuideDeviceServiceImpl?.getMemoryCacheSecondData(level1Code,type)
    }

    /***
     * 内存缓存，电缆网关品类数据
     */
    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getMemoryCacheCableGatewayData()
    }

    /**
     * 内存缓存，wifi网关品类数据
     */
    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getMemoryCacheWifiGatewayData()
    }

    /**
     * 内存缓存，第三级数据
     */
    override fun getMemoryCacheThirdDetailData(
        bizType: Int, bizValue: String
    ): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getMemoryCacheThirdDetailData(bizType,bizValue)
    }


    /**
     * 二级品类数据
     */
    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        // Same reporting pattern as level one; only the success code,
        // MSG_QUERY_LEVEL_2_CATEGORY_SUCC, differs.
        tyGuideDeviceServiceImpl?.getDeviceLevelSecondData(
            level1Code, type,
            object : IResultResponse<List<CategoryLevelTwoBean>> {
                override fun onError(errorMessage: String, errorCode: String) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }

                override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                    result?.apply {
                        resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, result)
                    } ?: let {
                        resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                    }
                }

            })

    }

    /**
     * 第三级品类详情
     */
    override fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    ) {
        tyGuideDeviceServiceImpl?.getDeviceLevelThirdDetailData(bizType,
            bizValue,
            object : IResultResponse<CategoryLevelThirdBean> {
                override fun onError(errorMessage: String, errorCode: String) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }

                // The fetched detail is not sent itself. Its display, enable-lead flag and link
                // modes are copied onto the caller's levelThirdBean, changing it in place, and
                // that bean becomes the success payload. The caller's other fields keep their
                // values.
                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    result?.apply {
                        levelThirdBean.apply {
                            this.setDisplay(result.display)
                            this.setEnableLead(result.isEnableLead)
                            this.setLinkModes(result.linkModes)
                        }
                        resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
                    } ?: let {
                        resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                    }

                }

            })
    }

    /**
     * 配网引导信息，有引导项时通知展示
     */
    override fun judgeConfigGuideSecond() {
        // Reports success only when the guide list has at least one entry. A null result, a null
        // list or an empty list sends nothing, while a service error is still reported as
        // MSG_QUERY_CATEGORY_FAIL.
        tyGuideDeviceServiceImpl?.getGuideInfo(
            1, object : IResultResponse<TyGuideInfoBean> {
                override fun onError(errorMessage: String, errorCode: String) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }

                override fun onSuccess(result: TyGuideInfoBean?) {
                    result?.apply {
                        result.activatorLeadList?.size?.let {
                            if (it > 0) {
                                resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, result)
                            }
                        }
                    }
                }
            }
        )
    }

    companion object {

        /**
         * Error code set locally when the service answers success with no data, keeping that case
         * apart from codes the service sends.
         */
        private const val WHAT_API_DATA_NULL : String = "data_empty"

        /**
         * Shared by every request here, so a failure code alone does not tell which request
         * failed; the success codes below differ per request.
         */
        const val MSG_QUERY_CATEGORY_FAIL = 1011111
        internal const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC = 1021111
        internal const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC = 1041111
        internal const val MSG_QUERY_LEVEL_3_DETAIL_SUCC = 1061111
        internal const val MSG_JUDEGE_SHOW_GUIDE_SUCC = 1081111

    }
}
