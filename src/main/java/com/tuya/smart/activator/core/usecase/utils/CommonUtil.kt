package com.tuya.smart.activator.core.usecase.utils

import java.util.TimeZone

/**
 * Values the bind requests send along.
 */
object CommonUtil {

    /** The phone's time zone id, e.g. "Asia/Shanghai". */
    @JvmStatic
    fun getTimeZone(): String = TimeZone.getDefault().id
}
