package com.valvotra.common.kv

import com.tencent.mmkv.MMKV
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.store

// The key-value store (common.util2.store) under the names used from this package.
fun getMmkv(): MMKV = store

/**
 * T is reified, so the call site must name the type, e.g. decode<Int>(key), for decodeValue to see
 * it.
 */
inline fun <reified T> MMKV.decode(key: String): T = decodeValue(key)

inline fun <reified T> decodeKv(key: String): T = store.decodeValue(key)
