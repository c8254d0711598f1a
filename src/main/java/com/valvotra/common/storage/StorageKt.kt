/*
 * Reads and writes the shared MMKV store through its type-specific calls.
 */
package com.valvotra.common.storage

import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.store

// Reads and writes of the key-value store (common.util2.store) in function form.
inline fun <reified T> decode(key: String): T = store.decodeValue(key)

fun encode(key: String, value: Any) {
    // The when chooses the matching typed encode overload. Any other type, such as a List or a
    // Short, throws IllegalArgumentException rather than being stored.
    when (value) {
        is String -> store.encode(key, value)
        is Boolean -> store.encode(key, value)
        is Int -> store.encode(key, value)
        is Long -> store.encode(key, value)
        is Float -> store.encode(key, value)
        is Double -> store.encode(key, value)
        else -> throw IllegalArgumentException("No typed write for ${value::class}")
    }
}
