/*
 * Wraps a single Group value in one immutable data class holder.
 */
package com.valvotra.plus.model

data class GroupInfoData(
    val group: Group
)
