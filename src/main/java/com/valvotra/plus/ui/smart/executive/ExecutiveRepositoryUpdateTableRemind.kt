package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import debug.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the remind config on the IO dispatcher; a success without data still returns a non-null
 * Void so the call completes normally.
 */
suspend fun ExecutiveRepository.updateTableRemind(furnitureId:String,params:Map<String,Any>):Void = withContext(Dispatchers.IO) {
     val response = executiveService.updateRemindConfig(furnitureId,params)
     if (response.isSuccess()) {
          Logger2.d("response.results:${response?.data}")
          response.data ?: Void::class.java.newInstance()
     } else {
          Logger2.e("response.throw ApiException(${response.msg})")
          // The server message and integer code travel in the ApiException for the caller to
          // display or branch on.
          throw ApiException(response.msg, response.code.toInt())
     }
}
