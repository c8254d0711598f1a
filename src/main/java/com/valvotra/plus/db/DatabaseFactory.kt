package com.valvotra.plus.db

import androidx.room.Room
import com.valvotra.plus.App

/** Opens the app's database file (one instance is kept by Koin's localModule). */
object DatabaseFactory {

    /**
     * Renaming the file opens a new, empty database, and the old file stays on disk.
     */
    private const val DATABASE_NAME = "valvotra_plus.db"

    fun build(): AppDataBase =
        Room.databaseBuilder(App.context, AppDataBase::class.java, DATABASE_NAME).build()
}
