/*
 * Holds one cubicle booking with booker, status and string times, passable between Android
 * components as a Parcelable.
 */
package com.valvotra.plus.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only the check-in and check-out times may be null.
 */
@Poko
@Parcelize
data class BookingRecord(
        val active: Boolean,
        val booker: Booker,
        val booking_id: String,
        val checkin_time: String?,
        val checkout_time: String?,
        val cubicle_no: String,
        val end_time: String,
        val group_id: String,
        val start_time: String,
        val status:String,
        val workspace_id: String
) :Parcelable
