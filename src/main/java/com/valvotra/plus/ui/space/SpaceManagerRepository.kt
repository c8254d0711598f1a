/*
 * Runs the space list, delete and update calls on the IO dispatcher and turns each response into
 * its data or an ApiException. Each method fetches, tests isSuccess and logs, then returns the
 * payload, a reflectively built empty object when the payload is null, or throws.
 */
package com.valvotra.plus.ui.space

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.model.SpaceListData
import com.valvotra.common.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpaceManagerRepository(private val remote: FurnitureCloudApi) : MvvmBase() {

    suspend fun getSpaceList() = withContext(Dispatchers.IO) {
        val response = remote.getUserSpaces()
        if (response.isSuccess()) {
            Logger.a("response.results:" + response.data)
            // A null payload becomes a fresh SpaceListData from its no-argument constructor, so
            // callers never receive null.
            response.data ?: (SpaceListData::class.java.newInstance())
        } else {
            Logger.b("response.throw ApiException(${response.msg})")
            // The failure message and code reach the coroutine caller, which must catch
            // ApiException.
            throw ApiException(response.msg, response.code.toInt())
        }
    }

    suspend fun deleteSpace(spaceId: String) = withContext(Dispatchers.IO) {
        val response = remote.deleteSpace(spaceId)
        if (response.isSuccess()) {
            Logger.a("response.results:" + response.data)
            // Void is the common.binding type, built empty when the delete reply has no body.
            response.data ?: (Void::class.java.newInstance())
        } else {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
    }

    suspend fun updateSpaceInfo(spaceId: String, params: Map<String, String>) =
        withContext(Dispatchers.IO) {
            val response = remote.updateSpace(spaceId,params)
            if (response.isSuccess()) {
                Logger.a("response.results:" + response.data)
                response.data ?: (Void::class.java.newInstance())
            } else {
                Logger.b("response.throw ApiException(${response.msg})")
                throw ApiException(response.msg, response.code.toInt())
            }
        }

}
