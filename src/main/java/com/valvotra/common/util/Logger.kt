package com.valvotra.common.util

import android.util.Log

/**
 * The app's one debug/error log (tag "valvotra"). The screens call it under several names:
 * log/d/debug/info/a write a debug line, e/error/b an error line.
 */
object Logger {
    private const val TAG = "valvotra"

    @JvmStatic
    fun log(message: Any?) {
        // A null message is written as the text "null"; toString() on Any? never throws.
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun d(message: Any?) = log(message)

    @JvmStatic
    fun debug(message: Any?) = log(message)

    @JvmStatic
    fun info(message: Any?) {
        // Writes at info level, not debug.
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun a(message: Any?) = log(message)

    @JvmStatic
    fun error(message: Any?) {
        Log.e(TAG, message.toString())
    }

    /**
     * Only a direct call with a Throwable reaches this overload. e and b take Any?, so a Throwable
     * passed through them goes to error(Any?) and is logged without its stack trace.
     */
    @JvmStatic
    fun error(throwable: Throwable) {
        // The stack trace is written with the message.
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun e(message: Any?) = error(message)

    @JvmStatic
    fun b(message: Any?) = error(message)
}

/** An error line, in function form. */
fun logE(message: String) = Logger.error(message)

/** An error line of this text. */
fun String.loge() = Logger.error(this)
