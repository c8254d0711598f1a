/*
 * Wraps a list of Space objects under a single spaces field.
 */
package com.valvotra.plus.model

data class SpaceListData(
    val spaces: List<Space>
)
