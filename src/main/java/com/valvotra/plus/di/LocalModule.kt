/*
 * Provides one shared database and the product DAO taken from that same instance.
 */
package com.valvotra.plus.di

import com.valvotra.plus.db.AppDataBase
import com.valvotra.plus.db.DatabaseFactory
import org.koin.dsl.module

val localModule = module {
    single { DatabaseFactory.build() }
    single { get<AppDataBase>().productDao() }
}
