/*
 * Parcelable data for one station seat; status_icon and status_text are var, so they can change
 * after construction.
 */
package com.valvotra.plus.model.station

import android.os.Parcelable
import com.valvotra.plus.model.Poko
import kotlinx.android.parcel.Parcelize

@Parcelize
@Poko
data class Station(
    val name: String,
    val picture: String?,
    val post: String?,
    val seat_no: String,
    val seat_seq: String,
    var status_icon: String?,
    var status_text: String?
) : Parcelable
