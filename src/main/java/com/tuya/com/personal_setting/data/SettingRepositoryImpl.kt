/*
 * Chooses one settings data source when the repository is constructed, and serves the settings
 * menu list from it. The choice is made once per instance.
 */
package com.tuya.com.personal_setting.data

import com.tuya.com.personal_setting.data.source.ISettingDataSource
import com.tuya.com.personal_setting.data.source.SettingLocalDataSource
import com.tuya.com.personal_setting.data.source.SettingRemoteDataSource
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.MenuBean

class SettingRepositoryImpl : ISettingRepository {

    var settingDataSource: ISettingDataSource


    init {
        // A non-null parse result for the "setting" entry of configList.json selects the remote
        // source, and the parsed value itself is discarded; a null result falls back to the local
        // source.
        settingDataSource =
            PersonalMenuJsonFileParser.readJsonFileAndParse(
                "configList.json",
                "setting"
            )?.let {
                SettingRemoteDataSource()
            } ?: SettingLocalDataSource()

    }


    override fun getSettingMenuList(): List<MenuBean>? {

        return settingDataSource.settingMenuList
    }


    fun getCacheDir() {

    }


}
