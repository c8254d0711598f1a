/*
 * Describes a product as a Room table row, keyed by product_id.
 */
package com.valvotra.plus.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.valvotra.plus.db.MapJsonConverter

/**
 * MapJsonConverter lets Room store extra_properties, since Room cannot persist a Map column
 * directly.
 */
@Entity
@TypeConverters(MapJsonConverter::class)
data class Product(
    val alias: String,
    val category: String,
    val description: String,
    val extra_properties: Map<String, Any>,
    val icon: String,
    val name: String,
    val photo: String,
    @PrimaryKey
    val product_id: String,
    val sharable: Boolean
)
