/*
 * Pairs a Group with a Member held in the group_member field.
 */
package com.valvotra.plus.model

data class UserGroupInfo(
    val group: Group,
    val group_member: Member
)
