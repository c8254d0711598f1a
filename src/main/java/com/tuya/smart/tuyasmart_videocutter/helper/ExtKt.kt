/*
 * Adds Activity.log, whose body only reads the receiving class's simple name.
 */
@file:JvmName("ExtKt")

package com.tuya.smart.tuyasmart_videocutter.helper

import android.app.Activity

fun Activity.log(message: String) {
    javaClass.simpleName
}
