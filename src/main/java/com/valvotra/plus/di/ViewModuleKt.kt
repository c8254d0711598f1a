/*
 * Declares the Koin module that tells Koin how to build each screen ViewModel when a view asks for
 * one.
 */
package com.valvotra.plus.di

import com.valvotra.plus.ui.SharedViewModel
import com.valvotra.plus.ui.furniture.FurnitureViewModel
import com.valvotra.plus.ui.group.GroupViewModel
import com.valvotra.plus.ui.login.LoginViewModel
import com.valvotra.plus.ui.mine.SettingViewModel
import com.valvotra.plus.ui.smart.SmartViewModel
import com.valvotra.plus.ui.smart.executive.ExecutiveViewModel
import com.valvotra.plus.ui.smart.station.StationViewModel
import com.valvotra.plus.ui.smart.station.StatusViewModel
import com.valvotra.plus.ui.space.SpaceManageViewModel
import com.valvotra.plus.ui.tuya.SceneViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Lambdas run lazily, once per ViewModelStore owner that requests the type.
 */
val viewModule = module {
    viewModel { SharedViewModel() }
    // get() resolves the constructor argument by type from loaded Koin modules; a missing
    // definition throws only when this ViewModel is first created.
    viewModel { SmartViewModel(get()) }
    viewModel { ExecutiveViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { GroupViewModel(get()) }
    viewModel { SpaceManageViewModel(get()) }
    viewModel { StationViewModel(get()) }
    viewModel { SceneViewModel() }
    viewModel { SettingViewModel(get()) }
    viewModel { FurnitureViewModel(get()) }
    viewModel { StatusViewModel() }
}
