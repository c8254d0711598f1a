/*
 * Callback-based contract for loading device category data: a default result, the first-level
 * list, a second-level list for a level code and type, and a third-level detail by business type
 * and value.
 */
package com.tuya.smart.activator.guide.list.contract

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface IDeviceLevelUseCase {
    /**
     * This is the only method here that IDeviceLevelCache does not expose.
     */
    fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>)

    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)

    fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>)

    /**
     * 获取对应设备的详情
     */
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>)
}
