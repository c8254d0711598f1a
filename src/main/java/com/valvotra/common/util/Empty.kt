package com.valvotra.common.util

/**
 * Single shared outcome carrying no value, usable as any Result2 type.
 */
object Empty : Result2<Nothing>()
