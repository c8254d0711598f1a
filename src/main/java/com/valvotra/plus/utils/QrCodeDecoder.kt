package com.valvotra.plus.utils

import com.google.gson.Gson
import com.valvotra.plus.model.DecodeQrCodeData
import com.valvotra.plus.model.device.QrCodeData

/**
 * Reads a scanned furniture or work-station code: JSON {type, data: {product_id, device_id,
 * cubicle_no}}. Null when the text is not such a code.
 */
object QrCodeDecoder {
    @JvmStatic
    fun decode(text: String?): DecodeQrCodeData? = try {
        val code = Gson().fromJson(text, QrCodeData::class.java)
        // Gson can leave non-null Kotlin fields null when the JSON lacks them, so both are
        // checked.
        @Suppress("SENSELESS_COMPARISON")
        if (code?.type == null || code.data == null) null
        else DecodeQrCodeData(code.type, code.data.product_id, code.data.device_id, code.data.cubicle_no)
    } catch (e: Exception) {
        // Malformed JSON gives null, as do null and empty text.
        null
    }
}
