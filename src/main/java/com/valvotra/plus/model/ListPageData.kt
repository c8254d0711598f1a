/*
 * Mutable generic page of T rows; page is an Int, the counts are strings.
 */
package com.valvotra.plus.model

import androidx.room.Entity

@Entity
@Poko
data class ListPageData<T>(
    var page: Int,
    var size: String,
    var total: String,
    var total_page: String,
    var rows: List<T>
)
