/*
 * Enumerates six station states, from booked through in use to expired, cancelled or closed.
 */
package com.valvotra.plus.model.enum_

enum class StationStatusEnum {
    BOOKED,
    CHECKIN_WAITING,
    INUSE,
    EXPIRED,
    CANCEL,CLOSED
}
