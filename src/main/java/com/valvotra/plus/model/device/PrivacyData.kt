/*
 * Holds an id, name and MAC string; unlike its neighbours, it is not Parcelable.
 */
package com.valvotra.plus.model.device

data class PrivacyData(val id: String, val name: String, val mac: String)
