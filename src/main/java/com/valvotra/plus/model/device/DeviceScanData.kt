/*
 * Holds the product id, device id and cubicle number for one device, made Parcelable by Parcelize.
 */
package com.valvotra.plus.model.device

import android.os.Parcelable

import com.valvotra.plus.model.Poko

import kotlinx.android.parcel.Parcelize

/**
 * cubicle_no defaults to an empty string, though it can still hold null.
 */
@Poko
@Parcelize
data class DeviceScanData(
    val product_id: String,
    val device_id: String,
    var cubicle_no: String? = ""
) : Parcelable
