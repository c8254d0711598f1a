/*
 * Holds a workspace's fixed ids with a mutable logo and slogan, made Parcelable by Parcelize.
 */
package com.valvotra.plus.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
@Poko
data class WorkSpace(
    val furniture_id: String,
    var logo: String,
    val product_id: String,
    var slogan: String,
    val workspace_id: String
) : Parcelable
