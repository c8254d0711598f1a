package com.valvotra.plus.model

/**
 *
 *  连接状态
 */
data class ConnectStatus(
        val status: String,
        val ip: String
)
