/*
 * Carries one contact parsed by Gson and writable to a Parcel; note that the JSON key name fills
 * nickname, while account_name fills name and mobile fills tel.
 */
package com.valvotra.plus.model.consacts

import android.os.Parcelable
import com.valvotra.plus.model.Poko
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 模块描述:联系人数据
 */
@Poko
@Parcelize
data class ContactsData(
        var indexDes: String,
        @SerializedName("account_name")
        var name: String? = "",
        var avatar: String? = "",
        @SerializedName("account_id")
        var accountId: String? ="",
        @SerializedName("name")
        var nickname: String = "",
        var role: String = "",
        var member_id: String = "",
        @SerializedName("org_id")
        var orgId: String = "",
        @SerializedName("mobile")
        var tel: String = "",
        var isTop: Boolean = false,
        var isAdmin:Boolean=false
) : Parcelable
{
        fun isAvatarNull(): Boolean {
                // Null and an empty string both count as no avatar, so the default "" also returns
                // true.
                if (avatar == null || avatar!!.isEmpty()) return true
                return false
        }
}
