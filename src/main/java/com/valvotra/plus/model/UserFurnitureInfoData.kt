/*
 * Wraps a list of Space values under the field name furnitures.
 */
package com.valvotra.plus.model

data class UserFurnitureInfoData(
    val furnitures: List<Space>
)
