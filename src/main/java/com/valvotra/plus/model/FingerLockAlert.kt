/*
 * Alert record where only msg is mutable and nullable; its default lets callers omit it when
 * constructing.
 */
package com.valvotra.plus.model

data class FingerLockAlert(
    val code: Int,
    val lock: String,
    var msg: String? = "",
    val timestamp: String
)
