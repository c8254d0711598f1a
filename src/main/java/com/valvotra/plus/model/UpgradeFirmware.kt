/*
 * Firmware release record where the build numbers are Ints, while size, checksum, URL and times
 * stay plain Strings.
 */
package com.valvotra.plus.model

data class UpgradeFirmware(
    val build_version: Int,
    val create_time: String,
    val firmware_checksum: String,
    val firmware_size: String,
    val firmware_url: String,
    val min_build_version: Int,
    val update_description: String,
    val version_name: String
)
