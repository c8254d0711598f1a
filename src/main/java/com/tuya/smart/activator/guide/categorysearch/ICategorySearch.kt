package com.tuya.smart.activator.guide.categorysearch

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 * Kotlin default arguments on search do not reach Java callers, which must pass every value.
 */
interface ICategorySearch {

    /**
     * Reports false when support can't be determined.
     */
    fun isSupportMultiLang(supportCall: ((isSupport: Boolean) -> Unit))

    /**
     * search for device with [searchKey], data page by [pageNum] and [pageSize].
     *
     * @param searchKey search key
     * @param pageNum the start page num of search result
     * @param pageSize search result page size
     *
     */
    fun search(searchKey: String, pageNum: Int = 1, pageSize: Int = 20, resultCall: IResultResponse<TyPageSearchBean>)
}
