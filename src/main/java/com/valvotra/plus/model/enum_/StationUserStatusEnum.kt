/*
 * Lists the statuses a station user can show, with NONE meaning no status set.
 */
package com.valvotra.plus.model.enum_

enum class StationUserStatusEnum {
    NONE, HAPPY, SILENT, BUSINESS_TRIP, MEETING, WORKING, REST
}
