package com.valvotra.common.util

/**
 * Single shared outcome carrying no value, usable as any Result type.
 */
object Empty : Result<Nothing>()
