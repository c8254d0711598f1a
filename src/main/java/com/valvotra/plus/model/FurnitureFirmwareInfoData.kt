/*
 * Wraps exactly one FurnitureFirmware, which is never null here.
 */
package com.valvotra.plus.model

data class FurnitureFirmwareInfoData(
    val firmware: FurnitureFirmware
)
