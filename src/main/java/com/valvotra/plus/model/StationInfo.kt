/*
 * Holds station details that can be passed between Android components.
 */
package com.valvotra.plus.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * user is nullable, so a station may have no StationUser.
 */
@Poko
@Parcelize
data class StationInfo(
    val cubicle_no: String,
    val position: String,
    val type: String,
    val user: StationUser?,
    val status: String
) : Parcelable
