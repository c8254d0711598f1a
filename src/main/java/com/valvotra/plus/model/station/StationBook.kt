/*
 * Parcelable booking of one seat, identified by seat_no and seat_seq, with its times held as
 * strings.
 */
package com.valvotra.plus.model.station

import android.os.Parcelable
import com.valvotra.plus.model.Poko
import kotlinx.android.parcel.Parcelize

@Parcelize
@Poko
data class StationBook(
    val end_time: String,
    val seat_no: String,
    val seat_seq: String,
    val start_time: String
) : Parcelable
