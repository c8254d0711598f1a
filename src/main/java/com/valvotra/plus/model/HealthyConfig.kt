/*
 * Holds an on flag together with its on_time value, kept as text.
 */
package com.valvotra.plus.model

data class HealthyConfig(
    val on: Boolean,
    val on_time: String
)
