package com.valvotra.plus.model.webSocket

import com.google.gson.m

//"event":"ws.lifter.state"
data class WebSocketBean(
    val event: String,
    val payload: m
)
