/*
 * Connects furniture and space screens to a repository and to the Tuya account SDK, and publishes
 * every result through read-only LiveData backed by private mutable fields. The request methods
 * start work through the inherited launch, each with its own loading or error options, and post
 * their results when the work ends. Account switching runs as a chain of callbacks. It logs out
 * only when another user is signed in, then logs in or registers, stores the home id and posts the
 * outcome to loginResult. Nothing is pushed to observers until a request or switchAccount is
 * called.
 */
package com.valvotra.plus.ui.furniture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.store
import com.valvotra.plus.App
import com.valvotra.plus.model.FurnitureInSpace
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.OwnFurnitureInfoData
import com.valvotra.plus.model.SpaceListData
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.api.IUidLoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.wrapper.api.TuyaWrapper

class FurnitureViewModel(Api: FurnitureRepository) : BaseViewModel() {
    private val repository: FurnitureRepository = Api

    private val _furnitureInfo = MutableLiveData<FurnitureInfoData>()
    private val _furnitureLoadFailed = MutableLiveData<Boolean>()
    private val _spaceList = MutableLiveData<SpaceListData>()

    private val _addFurnitureSuccess = MutableLiveData<Boolean>()
    private val _ownFurniture = MutableLiveData<OwnFurnitureInfoData>()
    private val _localFurnitureList = MutableLiveData<List<FurnitureInSpace>>()

    /**
     * The first value is true on success. The second holds the SDK error text, or is empty on
     * success.
     */
    private val _loginResult = MutableLiveData<Pair<Boolean, String>>()

    public val addFurnitureSuccess: LiveData<Boolean>
        get() = _addFurnitureSuccess

    public val furnitureLoadFailed: LiveData<Boolean>
        get() = _furnitureLoadFailed

    public val furnitureInfo: LiveData<FurnitureInfoData>
        get() = _furnitureInfo

    public val ownFurniture: LiveData<OwnFurnitureInfoData>
        get() = _ownFurniture

    public val localFurnitureList: LiveData<List<FurnitureInSpace>>
        get() = _localFurnitureList

    public val spaceList: LiveData<SpaceListData>
        get() = _spaceList

    public val loginResult: LiveData<Pair<Boolean, String>>
        get() = _loginResult

    /**
     * The phone number is passed as both the uid and the password. Any SDK error is posted as
     * false with its message, and a null message becomes the text "null".
     */
    private fun loginOrRegister(userPhone: String) {
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(
            "86",
            userPhone,
            userPhone,
            true,
            object : IUidLoginCallback {
                override fun onError(code: String?, error: String?) {
                    _loginResult.postValue(Pair(false, error.toString()))
                }

                override fun onSuccess(user: User, homeId: Long) {
                    TuyaWrapper.onLogin()

                    // The home id is stored and set as current before success is posted, so an
                    // observer reacting to the result already finds both.
                    store.encode("KV_TY_LOGIN_HOME_ID", homeId)

                    val familyService =
                        MicroServiceManager.getInstance()
                            .findServiceByInterface<AbsBizBundleFamilyService>(
                                AbsBizBundleFamilyService::class.java.name
                            )

                    familyService.setCurrentHomeId(homeId)

                    _loginResult.postValue(Pair(true, ""))
                }
            })
    }

    /**
     * There are three paths: not logged in goes straight to login, the same username posts success
     * without a new login, and a different user is logged out first.
     */
    public fun switchAccount(userPhone: String) {
        // 重新登录账户
        if (TuyaHomeSdk.getUserInstance().isLogin) {
            val user = TuyaHomeSdk.getUserInstance().user!!

            // 如果当前登录用户就是需要登录的用户就直接返回
            if (user.username != userPhone) {
                TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                    override fun onError(code: String?, error: String?) {
                        _loginResult.postValue(Pair(false, error.toString()))
                    }

                    override fun onSuccess() {
                        TuyaWrapper.onLogout(App.instance)
                        // 退出成功后再登录
                        loginOrRegister(userPhone)
                    }
                })
            } else {
                _loginResult.postValue(Pair(true, ""))
            }
        } else {
            loginOrRegister(userPhone)
        }
    }

    fun requestOwnFurniture() {
        launch(loadingState = Loading(true, false)) {
            _ownFurniture.postValue(repository.getOwnFurniture())
        }
    }

    fun requestSpaceList() {
        launch {
            _spaceList.postValue(repository.getSpaceList())
        }
    }

    fun requestUpdateSpace(spaceId: String, name: String) {
        launch(loadingState = Loading(true)) {
            val data = HashMap<String, String>()
            data["name"] = name
            // Nothing is posted on completion, so observers see only the loading state.
            repository.updateSpaceInfo(spaceId, data)
        }
    }

    fun requestAddFurniture(productId: String, furnitureId: String, spaceId: String) {
        launch(loadingState = Loading(true)) {
            val data = HashMap<String, String>()
            data["space_id"] = spaceId
            data["product_id"] = productId
            data["furniture_id"] = furnitureId
            repository.addFurniture(data)
            // This is posted only after addFurniture returns. A failing call never reaches this
            // line.
            _addFurnitureSuccess.postValue(true)
        }
    }

    fun requestCreateSpaceAndAddFurniture(name: String, productId: String, furnitureId: String) {
        launch(loadingState = Loading(true)) {
            val data = HashMap<String, String>()
            data["name"] = name
            // The space must be created first because its returned id becomes space_id below. If
            // creation fails, no furniture is added.
            val space = repository.createSpace(data)

            val furnitureData = HashMap<String, String>()
            furnitureData["space_id"] = space.space.space_id
            furnitureData["product_id"] = productId
            furnitureData["furniture_id"] = furnitureId

            repository.addFurniture(furnitureData)
            _addFurnitureSuccess.postValue(true)
        }
    }

    fun requestFurnitureInfo(productId: String, furnitureId: String) {
        // Failures only raise furnitureLoadFailed. In that case furnitureInfo keeps its previous
        // value.
        launch(catchBlock = {
            _furnitureLoadFailed.postValue(true)
        }, controlException = true) {
            _furnitureInfo.postValue(repository.getFurnitureInfo(productId, furnitureId))
        }
    }

    fun requestLocalFurnitureList(list: List<FurnitureInSpace>) {
        launch {
            // 按product_id查询产品信息，补全icon、alias和最低版本
            val res = ArrayList<FurnitureInSpace>()

            // Items are looked up one at a time, with one repository call each. The caller's
            // objects are changed in place and then collected in their original order. An empty
            // list posts an empty list.
            list.forEach {
                val furnitureInfo = repository.searchProductInfoById(it.product_id)
                it.icon = furnitureInfo.icon
                it.alias = furnitureInfo.alias
                // A missing key becomes the string "null", which gives no number, so min_version
                // stays unchanged. A value of "3.7" parses to 3.7, and toInt truncates it to 3.
                furnitureInfo.extra_properties["android_min_version"].toString().toDoubleOrNull()
                    ?.let { v -> it.min_version = v.toInt() }

                res.add(it)
            }

            _localFurnitureList.postValue(res)
        }
    }
}
