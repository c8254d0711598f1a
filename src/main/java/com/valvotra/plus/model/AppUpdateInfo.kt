package com.valvotra.plus.model

/**
 * APP升级信息
 */
@Poko data class AppUpdateInfo(
    val app_code: String,
    val version: String,
    val url: String,
    val checksum: String,
    val size: Long,
    val min_platform_version: String,
    val max_platform_version: String,
    val description: String,
    val upgrade_type: String,
)
