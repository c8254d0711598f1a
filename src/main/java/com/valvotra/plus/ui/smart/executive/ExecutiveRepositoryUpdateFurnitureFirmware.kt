package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import debug.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests the firmware upgrade to the given version on the IO dispatcher; success with null data
 * returns a new Void.
 */
suspend fun ExecutiveRepository.updateFurnitureFirmware(furnitureId:String,version:Int):Void = withContext(Dispatchers.IO) {
    val response = apiService.upgradeFirmware(furnitureId,version)
    if (response.isSuccess()) {
        Logger2.d("response.results:${response?.data}")
        response.data ?: Void::class.java.newInstance()
    } else {
        Logger2.e("response.throw ApiException(${response.msg})")
        // Failure surfaces as ApiException with the server message and integer code, so callers
        // must catch it.
        throw ApiException(response.msg, response.code.toInt())
    }

}
