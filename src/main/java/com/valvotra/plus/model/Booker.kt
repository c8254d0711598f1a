package com.valvotra.plus.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 成员信息
 */
@Poko @Parcelize data class Booker(
    val member_id: String,
    val name: String,
) : Parcelable
