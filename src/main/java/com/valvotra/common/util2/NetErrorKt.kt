/*
 * Maps a network or parsing failure to a string resource for display. Unreachable hosts and
 * refused connections share net_error, all four parse exception types share parse_error, and HTTP
 * errors are chosen by status code.
 */
package com.valvotra.common.util2

import android.net.ParseException
import com.valvotra.common.R
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.HttpException

fun toErrorMessage(throwable: Throwable): Int {
    return when (throwable) {
        is UnknownHostException -> R.string.net_error
        is ConnectException -> R.string.net_error
        is SocketTimeoutException -> R.string.time_out_error
        is HttpException -> httpErrorMessage(throwable)
        is JsonParseException -> R.string.parse_error
        is JsonIOException -> R.string.parse_error
        is ParseException -> R.string.parse_error
        is JSONException -> R.string.parse_error
        else -> R.string.unknown_error
    }
}

private fun httpErrorMessage(e: HttpException) = when (e.code()) {
    307 -> R.string.error_307
    // 404 must come before the 403..406 range, so it keeps its own message while 403, 405 and 406
    // get error_403.
    404 -> R.string.error_404
    in 403..406 -> R.string.error_403
    408 -> R.string.time_out_error
    500, 501, 502, 503, 504, 505 -> R.string.error_500
    else -> R.string.error_other
}
