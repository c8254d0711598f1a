/*
 * Pairs an optional lock state with an optional alert, and either or both may be null.
 */
package com.valvotra.plus.model

data class FingerLockInfoData(
    val lock_state: FingerLock?,
    val lock_alert: FingerLockAlert?
)
