package com.valvotra.common.util2

import com.tencent.mmkv.MMKV

/**
 * Shared default MMKV instance, created when this file's top-level state is first touched. MMKV
 * must already be initialised by then.
 */
val store: MMKV = MMKV.defaultMMKV()
