/*
 * Pairs a type string with DeviceScanData; both are Parcelable, so the nested data is parcelled
 * with it.
 */
package com.valvotra.plus.model.device

import android.os.Parcelable

import com.valvotra.plus.model.Poko

import kotlinx.android.parcel.Parcelize

@Poko
@Parcelize
data class QrCodeData(
    val type: String,
    val data: DeviceScanData
) : Parcelable
