/*
 * Parcelable QR decode result; only type is non-null, and cubicle_no has a default.
 */
package com.valvotra.plus.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Poko
@Parcelize
data class DecodeQrCodeData(
        val type: String,
        val product_id: String?,
        val furniture_id: String?,
        val cubicle_no: String? = ""
) : Parcelable
