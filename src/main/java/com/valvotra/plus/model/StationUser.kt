/*
 * Parcelable record where name and member_id are required, and photo, title and status may be
 * null.
 */
package com.valvotra.plus.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Poko
@Parcelize
data class StationUser(
    val name: String,
    val photo: String?,
    val title: String?,
    val member_id: String,
    val status: StationUserStatus?
) : Parcelable
