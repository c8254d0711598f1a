package com.valvotra.plus.ui.smart.executive

import androidx.annotation.DrawableRes

/**
 * A single message row. The button flag and label are mutable so a row can be changed in place.
 */
data class MessageData(
    @DrawableRes val iconId : Int,
    val message : String,
    var isShowButton : Boolean= false,
    var btnStr : String = "登录"
)
