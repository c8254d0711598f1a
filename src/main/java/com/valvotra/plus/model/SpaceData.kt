/*
 * Wraps a single Space in an object whose only field is space.
 */
package com.valvotra.plus.model

data class SpaceData(
    val space: Space
)
