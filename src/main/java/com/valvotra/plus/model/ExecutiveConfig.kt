/*
 * Immutable configuration record: only awake_conf, lifter and health_ring_conf accept null, so
 * every other member must be supplied.
 */
package com.valvotra.plus.model

data class ExecutiveConfig(
    val awake_conf: AwakeConfig?,
    val lifter_conf: LifterConfig,
    val lockers: List<String>,
    val pos_conf: PositionConfig,
    val remind_conf: RemindConfig,
    val locked: Boolean,
    val lifter: Lifter?,
    val health_ring_conf: HealthyConfig?
)
