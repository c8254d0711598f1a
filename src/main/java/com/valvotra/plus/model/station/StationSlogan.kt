/*
 * Slogan with an optional logo for one org_id; unlike the other station models, it is not
 * Parcelable.
 */
package com.valvotra.plus.model.station

import com.valvotra.plus.model.Poko

@Poko
data class StationSlogan(
    val logo: String?,
    val org_id: String,
    val slogan: String
)
