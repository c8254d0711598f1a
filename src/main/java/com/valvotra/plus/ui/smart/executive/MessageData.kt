/*
 * Parcelable holder for an icon resource, a message and an optional button with its label, so it
 * can travel in an Intent or Bundle.
 */
package com.valvotra.plus.ui.smart.executive

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MessageData(
    @DrawableRes val iconId : Int,
    val message : String,
    var isShowButton : Boolean= false,
    var btnStr : String = "登录"
) : Parcelable
