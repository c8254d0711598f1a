/*
 * Wraps the remote furniture and space calls, plus one local product lookup, in suspend functions
 * that each run on the IO dispatcher. Every remote method follows the same path: call the API, and
 * on success return the response data. When that data is null, it returns a new instance made by
 * reflection instead. On failure it logs the message and throws ApiException with the response
 * message and code. The local lookup reads the DAO and expects the product row to exist.
 */
package com.valvotra.plus.ui.furniture

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.db.ProductDao
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.OwnFurnitureInfoData
import com.valvotra.plus.model.Product
import com.valvotra.plus.model.SpaceData
import com.valvotra.plus.model.SpaceListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both data sources come in through the constructor, and the class keeps no other state, so calls
 * can run in any order.
 */
class FurnitureRepository constructor(private val remoteApi: FurnitureCloudApi, private val localDao: ProductDao) : MvvmBase() {

    /**
     * A successful response with no data still gives the caller a non-null object; a failed one
     * reaches the caller only as ApiException.
     */
    suspend fun getOwnFurniture(): OwnFurnitureInfoData {
        return withContext(Dispatchers.IO) {
            val response = remoteApi.getOwnFurnitures()
            if (response.isSuccess) {
                // Class.newInstance needs an accessible no-argument constructor; without one, this
                // line throws instead of returning a default.
                val result = response.data ?: OwnFurnitureInfoData::class.java.newInstance()
                com.valvotra.common.util.Logger.a("response.results:${response.data}")
                return@withContext result
            } else {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                // The exception carries response.code converted with toInt, so callers can branch
                // on the code as well as the message.
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    suspend fun getFurnitureInfo(productId: String, furnitureId: String): FurnitureInfoData {
        return withContext(Dispatchers.IO) {
            // The API takes furnitureId first and productId second, the reverse of this method's
            // parameter order.
            val response = remoteApi.getFurnitureInfo(furnitureId, productId)
            if (response.isSuccess) {
                val result = response.data ?: FurnitureInfoData::class.java.newInstance()
                com.valvotra.common.util.Logger.a("response.results:${response.data}")
                return@withContext result
            } else {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    suspend fun getSpaceList(): SpaceListData {
        return withContext(Dispatchers.IO) {
            val response = remoteApi.getUserSpaces()
            if (response.isSuccess) {
                val result = response.data ?: SpaceListData::class.java.newInstance()
                com.valvotra.common.util.Logger.a("response.results:${response.data}")
                return@withContext result
            } else {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }


    /**
     * The returned Void only marks success; the caller gets either it or an ApiException.
     */
    suspend fun addFurniture(params: Map<String, String>): Void {
        return withContext(Dispatchers.IO) {
            val response = remoteApi.addFurniture(params)
            if (response.isSuccess) {
                val result = response.data ?: Void::class.java.newInstance()
                com.valvotra.common.util.Logger.a("response.results:${response.data}")
                return@withContext result
            } else {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * Update space info according to spaceId
     */
    suspend fun updateSpaceInfo(spaceId: String, params: Map<String, String>): Void {
        return withContext(Dispatchers.IO) {
            val response = remoteApi.updateSpace(spaceId, params)
            if (response.isSuccess) {
                val result = response.data ?: Void::class.java.newInstance()
                com.valvotra.common.util.Logger.a("response.results:${response.data}")
                return@withContext result
            } else {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * Returns the space the server sends back, or an empty SpaceData when the response carries no
     * data.
     */
    suspend fun createSpace(params: Map<String, String>): SpaceData {
        return withContext(Dispatchers.IO) {
            val response = remoteApi.createSpace(params)
            if (response.isSuccess) {
                val result = response.data ?: SpaceData::class.java.newInstance()
                com.valvotra.common.util.Logger.a("response.results:${response.data}")
                return@withContext result
            } else {
                com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    suspend fun searchProductInfoById(productId: String): Product {
        return withContext(Dispatchers.IO) {
            // The !! turns a missing row into a NullPointerException, so callers must pass an id
            // that is already stored locally.
            localDao.findById(productId)!!
        }
    }
}
