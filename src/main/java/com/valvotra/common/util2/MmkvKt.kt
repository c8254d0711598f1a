package com.valvotra.common.util2

import com.tencent.mmkv.MMKV

/**
 * Shared default MMKV instance, created when this file's top-level state is first touched. MMKV
 * must already be initialised by then.
 */
val store: MMKV = MMKV.defaultMMKV()

/**
 * Typed read of one key: String ("" when absent), Boolean (false), Int, Long, Float, Double (0).
 */
inline fun <reified T> MMKV.decodeValue(key: String): T = when (T::class) {
    String::class -> decodeString(key, "") ?: ""
    Boolean::class -> decodeBool(key, false)
    Int::class -> decodeInt(key, 0)
    Long::class -> decodeLong(key, 0L)
    Float::class -> decodeFloat(key, 0f)
    Double::class -> decodeDouble(key, 0.0)
    else -> throw IllegalArgumentException("No typed read for ${T::class}")
} as T

/** Typed read with the value given when the key is absent. */
inline fun <reified T> MMKV.decodeValue(key: String, default: T): T =
    if (containsKey(key)) decodeValue<T>(key) else default

// The store and its typed read under the other names the screens use.
@JvmName("storeInstance")
fun getStore(): MMKV = store

fun getMMKV(): MMKV = store

val kv: MMKV get() = store

object KvStore {
    @JvmStatic
    fun instance(): MMKV = store
}

object MmkvStore {
    @JvmStatic
    fun getInstance(): MMKV = store
}

inline fun <reified T> decodeValue(key: String): T = store.decodeValue(key)

inline fun <reified T> decode(key: String): T = store.decodeValue(key)

inline fun <reified T> MMKV.decode(key: String): T = decodeValue(key)

inline fun <reified T> MMKV.get(key: String): T = decodeValue(key)

inline fun <reified T> MMKV.getValue(key: String, default: T): T = decodeValue(key, default)

fun MMKV.getString(key: String): String = decodeValue(key)

fun MMKV.getMemberId(): String = decodeValue("key_member_id")

inline fun <reified T> decodeKV(key: String): T = store.decodeValue(key)

inline fun <reified T> decodeMMKV(key: String): T = store.decodeValue(key)

inline fun <reified T> decodeMmkv(key: String): T = store.decodeValue(key)

fun deCodeLong(key: String): Long = store.decodeValue(key)

inline fun <reified T> String.getStore(): T = store.decodeValue(this)

inline fun <reified T> String.dGet(default: T): T = store.decodeValue(this, default)
