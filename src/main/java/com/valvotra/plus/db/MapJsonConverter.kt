package com.valvotra.plus.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a product's extra_properties map as JSON text. */
class MapJsonConverter {

    private val gson = Gson()

    @TypeConverter
    fun mapToJson(map: Map<String, Any>?): String? = map?.let { gson.toJson(it) }

    /** Null or empty text gives an empty map. */
    @TypeConverter
    fun jsonToMap(json: String?): Map<String, Any> {
        if (json.isNullOrEmpty()) return emptyMap()
        // Gson reads JSON numbers into Any as Double, so a stored 2 comes back as 2.0. The text
        // "null" also gives an empty map.
        return gson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type) ?: emptyMap()
    }
}
