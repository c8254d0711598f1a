/*
 * Registers the screen repositories as Koin singletons and exposes the module through a getter.
 */
package com.valvotra.plus.di

import com.valvotra.plus.ui.furniture.FurnitureRepository
import com.valvotra.plus.ui.group.GroupRepository
import com.valvotra.plus.ui.login.LoginRepository
import com.valvotra.plus.ui.mine.SettingRepository
import com.valvotra.plus.ui.smart.SmartRepository
import com.valvotra.plus.ui.smart.executive.ExecutiveRepository
import com.valvotra.plus.ui.smart.station.StationRepository
import com.valvotra.plus.ui.space.SpaceManagerRepository
import org.koin.dsl.module

/**
 * Each get() is resolved by type from definitions elsewhere in the Koin graph, and a missing one
 * throws when that repository is first requested.
 */
private val repoModule = module {

    single { LoginRepository(get()) }

    single { GroupRepository(get()) }

    // Two get() calls fill two constructor parameters, each matched by its own declared type.
    single { SmartRepository(get(), get()) }

    single { SpaceManagerRepository(get()) }

    single { StationRepository(get(), get()) }

    single { ExecutiveRepository(get(), get()) }

    single { SettingRepository(get()) }

    single { FurnitureRepository(get(), get()) }
}

fun getRepoModule() = repoModule
