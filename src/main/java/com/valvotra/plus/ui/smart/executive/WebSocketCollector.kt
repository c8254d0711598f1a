package com.valvotra.plus.ui.smart.executive

import com.valvotra.plus.api.GsonUtils
import com.valvotra.plus.model.webSocket.WebSocketBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each string collected from a flow into a WebSocketBean and publishes it through the view
 * model's webSocketLiveData.
 */
class WebSocketCollector(val viewModel: ExecutiveViewModel) : FlowCollector<String?>{
    override suspend fun emit(value: String?) {
        val webSocketBean = GsonUtils.fromJson(value, WebSocketBean::class.java) as WebSocketBean
        // Setting value directly, unlike postValue, must happen on the main thread, so the flow
        // has to be collected there.
        viewModel.webSocketLiveData.value =webSocketBean
    }
}
