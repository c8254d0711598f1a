/*
 * Loads furniture, banner, product and privacy data through SmartRepository inside coroutines
 * started by the inherited launch, and publishes each result with postValue to a LiveData field.
 * Views call a request method, then observe the matching getter, which returns that field.
 * getAndSaveAllProductInfo writes the fetched product list back through the repository.
 */
package com.valvotra.plus.ui.smart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.plus.ApiConfig2
import com.valvotra.plus.model.BannerData
import com.valvotra.plus.model.FurnitureInSpace
import com.valvotra.plus.model.PrivacyVersionInfo
import com.valvotra.plus.model.UserFurnitureInfoData

class SmartViewModel(private val Api: SmartRepository) : BaseViewModel() {

    private val userFurnitureInfo = MutableLiveData<UserFurnitureInfoData>()
    private val bannerData = MutableLiveData<BannerData>()
    private val spaceFurnitureList = MutableLiveData<List<FurnitureInSpace>>()

    /**
     * Exposed as MutableLiveData by getPrivacyVersionInfo, and getPrivacy posts through that
     * getter.
     */
    private var privacyVersionInfo = MutableLiveData<PrivacyVersionInfo>()


    fun getAndSaveAllProductInfo() {
        launch {
            // The insert runs only after this fetch returns, because both calls run in order in
            // the same coroutine.
            val allProductInfo = Api.getAllProductInfo()
            Api.insertAllProductInfo(allProductInfo.products)
        }
    }


    fun getBannerData(): LiveData<BannerData> {
        return bannerData
    }


    fun getPrivacy() {
        // Passes Loading(false), whereas requestUserSpaceFurniture defaults to Loading(true).
        launch(loadingState = Loading(false)) {
            // The path is appended without a leading slash, so the configured base URL must end
            // with one.
            getPrivacyVersionInfo().postValue(
                Api.getPrivacyVersion(
                    "${ApiConfig2.AppConfig.getBaseUrl()}" + "v2.0/eprivacy/latest/deli_executive_desk_android"
                )
            )
        }
    }

    fun getPrivacyVersionInfo(): MutableLiveData<PrivacyVersionInfo> {
        return privacyVersionInfo
    }

    fun getSpaceFurnitureList(): LiveData<List<FurnitureInSpace>> {
        return spaceFurnitureList
    }

    fun getUserFurnitureInfo(): LiveData<UserFurnitureInfoData> {
        return userFurnitureInfo
    }

    fun requestBanner(place: String) {
        launch {
            bannerData.postValue(Api.getBanner(place))
        }
    }

    /**
     * 为每个家具补充产品的图标、别名和最低安卓版本
     */
    fun requestSpaceFurnitureList(list: List<FurnitureInSpace>) {
        launch {
            val furnitureInSpaces = ArrayList<FurnitureInSpace>()
            // Products are queried one at a time. The caller's items are changed in place, so the
            // posted list holds those same objects.
            list.forEach {
                val product = Api.queryProductInfoById(it.product_id)
                it.icon = product.icon
                it.alias = product.alias
                val min_version = product.extra_properties["android_min_version"]?.toString()
                // A value of "12.0" or "12.7" gives 12, because toInt truncates. A missing key
                // leaves min_version unchanged, and a non-numeric string throws
                // NumberFormatException.
                if (min_version != null) it.min_version = min_version.toDouble().toInt()
                val furnitureInSpace = it
                furnitureInSpaces.add(furnitureInSpace)
            }
            // Posted once, after every item has been filled in.
            spaceFurnitureList.postValue(furnitureInSpaces)
        }
    }

    /**
     * 获取我的空间，采用一个接口获取所有数据
     */
    fun requestUserSpaceFurniture(showLoading: Boolean = true) {
        launch(loadingState = Loading(showLoading)) {
            val userSpaceFurniture = Api.getUserSpaceFurniture()
            userFurnitureInfo.postValue(userSpaceFurniture)
        }
    }
}
