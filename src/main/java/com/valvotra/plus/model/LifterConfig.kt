/*
 * Holds max_height and min_height; nothing here checks that min stays below max.
 */
package com.valvotra.plus.model

data class LifterConfig(
    val max_height: Int,
    val min_height: Int
)
