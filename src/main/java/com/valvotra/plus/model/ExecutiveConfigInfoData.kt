/*
 * Wraps a single non-null ExecutiveConfig under the desk property.
 */
package com.valvotra.plus.model

data class ExecutiveConfigInfoData(
    val desk: ExecutiveConfig
)
