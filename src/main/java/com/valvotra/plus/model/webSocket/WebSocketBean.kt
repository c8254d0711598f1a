package com.valvotra.plus.model.webSocket

import com.google.gson.JsonObject

//"event":"ws.lifter.state"
data class WebSocketBean(
    val event: String,
    val payload: JsonObject
)
