/*
 * Immutable record of seven non-null values; equality and hashing compare all of them.
 */
package com.valvotra.plus.model

data class FingerLock(
    val battery: Int,
    val fingerprint_amount: Int,
    val lock: String,
    val lock_model: String,
    val lock_on: Boolean,
    val mac: String,
    val state: String
)
