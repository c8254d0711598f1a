/*
 * Parcelable team member record with mutable selection and display flags, plus helpers deriving
 * admin status and avatar absence.
 */
package com.valvotra.plus.model

import android.os.Parcelable
import com.valvotra.plus.model.enum_.GroupMemberRoleEnum
import kotlinx.android.parcel.Parcelize

@Parcelize
@Poko
data class Member(
    var indexDes: String? = "",//拼音缩写
    var isHideIndexDes: Boolean = false,
    var activated: Boolean = false,//是否激活
    val member_id: String,
    val name: String,
    //管理员 ADMIN   普通员工 MEMBER
    val role: String,
    var mobile: String = "",
    val user: User?,
    var isSelect: Boolean = false//默认没有被选中
) : Parcelable {

    /**
     * Any role string other than "MEMBER" counts as admin, so "ADMIN" and unrecognised roles both
     * return true.
     */
    fun isAdmin(): Boolean = (GroupMemberRoleEnum.MEMBER.name != role)

    /**
     * True when the user is null or its avatar is null or empty.
     */
    fun isAvatarNull() = user?.avatar.isNullOrEmpty()
}
