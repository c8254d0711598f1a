/*
 * Describes the current firmware build and name, and any available upgrade.
 */
package com.valvotra.plus.model

data class FurnitureFirmware(
    val build_version: Int, // 当前版本号
    val can_upgrade: Boolean, // 是否可升级
    val upgrade_firmware: UpgradeFirmware?, // 可升级版本
    val version_name: String // 当前版本名
)
