/*
 * Wraps a remote furniture API and a local product DAO behind suspend functions that each run on
 * the IO dispatcher. The four remote fetches share one shape. On success they log the response
 * data and return it, using a reflectively built empty instance when the data is null. Otherwise
 * they log the message and throw an ApiException carrying that message and the numeric code. The
 * two local calls store a product list or read one product by id.
 */
package com.valvotra.plus.ui.smart

import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.db.ProductDao
import com.valvotra.plus.model.AllProductInfoData
import com.valvotra.plus.model.BannerData
import com.valvotra.plus.model.PrivacyVersionInfo
import com.valvotra.plus.model.Product
import com.valvotra.plus.model.UserFurnitureInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both sources come in through the constructor, so callers supply the API and DAO instances. Any
 * coroutine may call these methods, because each one moves its work onto Dispatchers.IO.
 */
class SmartRepository(private val remote: FurnitureCloudApi, private val local: ProductDao) : MvvmBase() {

    /**
     * 获取banner 广告信息
     */
    suspend fun getBanner(place: String) = withContext(Dispatchers.IO) {
        val response = remote.getBanners(place)
        if (response.isSuccess()) {
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            // newInstance needs an accessible no-argument constructor on BannerData; without one
            // it throws at run time instead of returning an empty default.
            response.data ?: BannerData::class.java.newInstance()
        } else {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
    }

    /**
     * 获取家居列表
     */
    suspend fun getAllProductInfo() = withContext(Dispatchers.IO) {
        val response = remote.getAllProducts()
        if (response.isSuccess()) {
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            response.data ?: AllProductInfoData::class.java.newInstance()
        } else {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
    }

    /**
     * 隐私条款
     */
    suspend fun getPrivacyVersion(url: String) = withContext(Dispatchers.IO) {
        val response = remote.getPrivacyVersion(url)

        if (response.isSuccess()) {
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            response.data ?: PrivacyVersionInfo::class.java.newInstance()
        } else {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
    }

    /**
     * 查询所有的家具
     */
    suspend fun getUserSpaceFurniture() = withContext(Dispatchers.IO) {
        val response = remote.getUserFurnitures()

        if (response.isSuccess()) {
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            response.data ?: UserFurnitureInfoData::class.java.newInstance()
        } else {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
    }

    /**
     * 批量插入家具信息
     *
     * @param list list<Product>
     */
    suspend fun insertAllProductInfo(list: List<Product>): Unit = withContext(Dispatchers.IO) {
        local.insertAll(list)
    }

    /**
     * 根据id 查询家具信息
     *
     * @param productId Product Id
     */
    suspend fun queryProductInfoById(productId: String) = withContext(Dispatchers.IO) {
        // The !! turns a missing id into a NullPointerException rather than a null result, so
        // callers must pass an id already stored locally.
        local.findById(productId)!!
    }


}
