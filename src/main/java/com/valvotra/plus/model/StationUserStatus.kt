/*
 * Parcelable pair of required strings, custom_tips and status, nested inside StationUser.
 */
package com.valvotra.plus.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Poko
@Parcelize
data class StationUserStatus(
    val custom_tips: String,
    val status: String
) : Parcelable
