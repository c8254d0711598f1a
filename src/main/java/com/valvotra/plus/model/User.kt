/*
 * Parcelable user with a required name and user_id, and an avatar and mobile that may be null.
 */
package com.valvotra.plus.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Poko
@Parcelize
data class User(
    val avatar: String?,
    val mobile: String?,
    val name: String,
    val user_id: String
) : Parcelable
