/*
 * Describes one space, with a nullable furniture list and owner.
 */
package com.valvotra.plus.model

/**
 * isSelect is mutable and starts false when not given.
 */
data class Space(
    var name: String = "",
    val space_id: String,
    val space_furnitures: List<FurnitureInSpace>?,
    val space_owner: User?,
    var isSelect: Boolean = false
)
