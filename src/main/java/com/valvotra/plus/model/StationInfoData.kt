/*
 * Holds one nullable StationInfo named cubicle, so callers must handle null.
 */
package com.valvotra.plus.model

data class StationInfoData(val cubicle: StationInfo?)
