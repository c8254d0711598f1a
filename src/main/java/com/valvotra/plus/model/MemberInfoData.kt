/*
 * Wraps a single Member so it can be passed as one object.
 */
package com.valvotra.plus.model

data class MemberInfoData(
    val member: Member
)
