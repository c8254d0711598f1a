/*
 * Holds sit and stand reminder settings as a mutable Parcelable that can be passed between Android
 * components.
 */
package com.valvotra.plus.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * sound_id defaults to an empty string but may also hold null.
 */
@Poko
@Parcelize
data class RemindConfig(
    var on: Boolean,
    var sit_remind_after_time: Int,
    var sound_id: String? = "",
    var sound_on: Boolean,
    var stand_remind_after_time: Int,
    var voice_on: Boolean
) : Parcelable
