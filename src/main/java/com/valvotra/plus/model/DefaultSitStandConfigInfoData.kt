/*
 * Wraps one required PositionConfig under the pos_conf field.
 */
package com.valvotra.plus.model

data class DefaultSitStandConfigInfoData(
        val pos_conf: PositionConfig
)
