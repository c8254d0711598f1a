package com.valvotra.plus.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valvotra.plus.model.Product

/** Reads and writes the cached products (implemented by ProductDao_Impl). */
@Dao
interface ProductDao {

    /** Stores the products in one transaction; a product already stored is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(products: List<Product>)

    /** The product with this id, or null when none is stored. */
    @Query("select * from Product where product_id=:productId")
    suspend fun findById(productId: String): Product?
}
