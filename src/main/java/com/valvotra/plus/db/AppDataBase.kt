package com.valvotra.plus.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.valvotra.plus.model.Product

/**
 * The app's local database: one table, the product catalogue cached from the server
 * (AppDataBase_Impl is Room's implementation of it).
 */
@Database(entities = [Product::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    /**
     * Room generates the DAO implementation, and each call returns it for this database.
     */
    abstract fun productDao(): ProductDao
}
