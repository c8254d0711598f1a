/*
 * Formats a seconds count as a zero-padded minutes:seconds string, and gives fragments a shortcut
 * to their Application.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.app.Application

import androidx.fragment.app.Fragment

fun Long.formatToMinute(): String {
    val minute = this / 60
    val sec = this % 60
    // Each part below 10 gets a leading zero, e.g. 125 gives 02:05; minutes are never capped, so
    // 6000 gives 100:00.
    return if (minute <= 9) {
        if (sec <= 9) {
            String.format("0%s:0%s", minute, sec)
        } else {
            String.format("0%s:%s", minute, sec)
        }
    } else {
        if (sec <= 9) {
            String.format("%s:0%s", minute, sec)
        } else {
            String.format("%s:%s", minute, sec)
        }
    }
}

/**
 * Throws when the fragment is not attached, because its context is then null.
 */
val Fragment.application: Application
    get() = this.context!!.applicationContext as Application
