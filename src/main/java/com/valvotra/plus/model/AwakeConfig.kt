package com.valvotra.plus.model

/**
 * 唤醒词返回数据
 */
data class AwakeConfig(
    val awake_word: String,
)
