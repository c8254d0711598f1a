package com.valvotra.plus.ui.smart.executive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.store
import com.valvotra.plus.App
import com.valvotra.plus.model.DefaultSitStandConfigInfoData
import com.valvotra.plus.model.DeviceInFurniture
import com.valvotra.plus.model.ExecutiveConfigInfoData
import com.valvotra.plus.model.FingerLockInfoData
import com.valvotra.plus.model.FurnitureDeviceListInfoData
import com.valvotra.plus.model.FurnitureFirmwareInfoData
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.OneDayHealthyData
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.model.webSocket.WebSocketBean
import com.google.gson.Gson
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.api.IUidLoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.wrapper.api.TuyaWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import log.util.logE
import org.hildan.krossbow.stomp.StompClient
import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.b
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ExecutiveViewModel(private val Api: ExecutiveRepository) : BaseViewModel() {

    private fun requestFallTable(furnitureId: String) {
        launch(block = {
            Api.fallTable(furnitureId)
        })
    }

    private fun requestRiseTable(furnitureId: String) {
        launch(block = {
            Api.riseTable(furnitureId)
        })
    }

    private fun verificationCodeCountDown(leftSecond: Int = 60) {
        launch(onComplete = {
            lockResult.postValue(Pair(true, ""))
        }, block = {
            for (second in leftSecond downTo 1) {
                lockResult.postValue(Pair(false, second.toString()))
                delay(1000)
            }
        })
    }

    lateinit var riseSchedule: ScheduledFuture<*>
    lateinit var fallSchedule: ScheduledFuture<*>

    // 通用返回值
    private val successFlag = MutableLiveData<Boolean>()

    val successFlagLive: LiveData<Boolean> get() = successFlag

    // 登录结果
    private val loginResult = MutableLiveData<Pair<Boolean, String>>()

    val loginResultLive: LiveData<Pair<Boolean, String>> get() = loginResult

    // 获取办公家具设备绑定列表
    private val furnitureDeviceList = MutableLiveData<FurnitureDeviceListInfoData>()

    val furnitureDeviceListLive: LiveData<FurnitureDeviceListInfoData> get() = furnitureDeviceList

    // 获取办公家具设备绑定列表
    private val furnitureDeviceListCache = MutableLiveData<FurnitureDeviceListInfoData>()

    val furnitureDeviceListCacheLive: LiveData<FurnitureDeviceListInfoData> get() = furnitureDeviceListCache

    //获取指纹锁状态
    private val fingerStatus = MutableLiveData<Boolean>()

    val fingerStatusLive: LiveData<Boolean> get() = fingerStatus

    //移除线上绑定的办公家具
    private var unbindSuccess = MutableLiveData(false)

    val unbindSuccessLive: LiveData<Boolean> get() = unbindSuccess

    //重置升降桌
    private val resetDone = MutableLiveData<Boolean>()

    val resetDoneLive: LiveData<Boolean> get() = resetDone

    //办公家具详情
    private val furnitureInfo = MutableLiveData<FurnitureInfoData>()

    val furnitureInfoLive: LiveData<FurnitureInfoData> get() = furnitureInfo

    //请求失败时的提示
    private var fingerLockResult = MutableLiveData<Pair<Boolean, String>>()

    val fingerLockResultLive: LiveData<Pair<Boolean, String>> get() = fingerLockResult

    //上锁
    private var lockResult = MutableLiveData<Pair<Boolean, String>>()

    val lockResultLive: LiveData<Pair<Boolean, String>> get() = lockResult

    // 升降桌升降高度
    private val executiveConfig = MutableLiveData<ExecutiveConfigInfoData>()

    val executiveConfigLive: LiveData<ExecutiveConfigInfoData> get() = executiveConfig

    // 获取指纹信息
    private val fingerLockInfo = MutableLiveData<FingerLockInfoData>()

    val fingerLockInfoLive: LiveData<FingerLockInfoData> get() = fingerLockInfo

    // 更换锁扣
    private val changeLockSuccess = MutableLiveData<Boolean>()

    val changeLockSuccessLive: LiveData<Boolean> get() = changeLockSuccess

    // 锁定升降
    private val lockTableSuccess = MutableLiveData<Boolean>()

    val lockTableSuccessLive: LiveData<Boolean> get() = lockTableSuccess

    // 解锁升降
    private val unlockTableSuccess = MutableLiveData<Boolean>()

    val unlockTableSuccessLive: LiveData<Boolean> get() = unlockTableSuccess

    //远程开锁
    private val remoteOpenSuccess = MutableLiveData<Boolean>()

    val remoteOpenSuccessLive: LiveData<Boolean> get() = remoteOpenSuccess

    //获取家具最新固件版本
    private val furnitureFirmware = MutableLiveData<FurnitureFirmwareInfoData>()

    val furnitureFirmwareLive: LiveData<FurnitureFirmwareInfoData> get() = furnitureFirmware

    //升级固件
    private val updateFirmwareSuccess = MutableLiveData<Boolean>()

    val updateFirmwareSuccessLive: LiveData<Boolean> get() = updateFirmwareSuccess

    //获取默认起居站高度
    private val defaultSitStandConfig = MutableLiveData<DefaultSitStandConfigInfoData>()

    val defaultSitStandConfigLive: LiveData<DefaultSitStandConfigInfoData> get() = defaultSitStandConfig

    //获取默认能量站高度
    private val defaultStandConfig = MutableLiveData<DefaultSitStandConfigInfoData>()

    val defaultStandConfigLive: LiveData<DefaultSitStandConfigInfoData> get() = defaultStandConfig

    //获取某一天的健康数据
    private val oneDayHealthy = MutableLiveData<OneDayHealthyData>()

    val oneDayHealthyLive: LiveData<OneDayHealthyData> get() = oneDayHealthy
    private val rangeHealthyData = MutableLiveData<List<OneDayHealthyData>>()

    val rangeHealthyDataLive: LiveData<List<OneDayHealthyData>> get() = rangeHealthyData
    private val scheduledExecutorService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }
    private val openHealthySuccess = MutableLiveData<Boolean>()

    val openHealthySuccessLive: LiveData<Boolean> get() = openHealthySuccess

    fun requestLockTable(furnitureId: String) {
        launch(block = {
            Api.lockTable(furnitureId)
            lockTableSuccess.postValue(true)
        }, showLoading = Loading(true))
    }

    fun requestOpenHealthy(furnitureId: String) {
        launch(block = {
            Api.updateHealthyConfig(furnitureId, mapOf("on" to true))
            openHealthySuccess.postValue(true)
        }, showLoading = Loading(true, false))
    }

    fun requestRangeHealthyData(furnitureId: String, startDay: String, endDay: String) {
        launch(block = {
            rangeHealthyData.postValue(Api.getRangeHealthyData(furnitureId, startDay, endDay))
        }, showLoading = Loading(true, false))
    }


    fun requestUnLockTable(furnitureId: String) {
        launch(block = {
            Api.unLockTable(furnitureId)
            unlockTableSuccess.postValue(true)
        }, showLoading = Loading(true))
    }


    val stompConnecting = MutableLiveData<Boolean>()

    val webSocketMessage = MutableLiveData<WebSocketBean>()

    val stompSubscribed = MutableLiveData<Boolean>()

    private var stompClient: StompClient? = null

    private lateinit var session: StompSession

    private lateinit var collectorJob: Job

    private fun loginByUid(uid: String) {
        TuyaHomeSdk.getUserInstance()
            .loginOrRegisterWithUid("86", uid, uid, true, object : IUidLoginCallback {
                override fun onSuccess(user: User, l: Long) {
                    TuyaWrapper.onLogin()
                    store.encode("KV_TY_LOGIN_HOME_ID", l)
                    (MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsBizBundleFamilyService::class.java.name) as AbsBizBundleFamilyService)
                        .currentHomeId = l
                    loginResult.postValue(Pair(true, ""))
                }

                override fun onError(code: String?, msg: String?) {
                    loginResult.postValue(Pair(false, msg.toString()))
                }
            })
    }

    fun requestFurnitureDeviceList(furnitureId: String) {
        launch(block = {
            furnitureDeviceList.postValue(Api.getFurnitureDeviceList(furnitureId))
        })
    }

    fun requestFurnitureFirmwareVersion(furnitureId: String) {
        launch(block = {
            furnitureFirmware.postValue(Api.getFurnitureFirmwareVersion(furnitureId))
        }, error = {
        }, isFinal = true, showErrorToast = false)
    }

    fun requestFurnitureInfo(productId: String, furnitureId: String) {
        launch(block = {
            furnitureInfo.postValue(
                Api.getFurnitureInfo(productId, furnitureId)
            )
        })
    }

    fun requestGetFingerLockInfo(furnitureId: String, lockId: String, showLoading: Boolean = false) {
        launch(block = {
            fingerLockInfo.postValue(
                Api.getFingerLockInfo(furnitureId, lockId)
            )
        }, error = {
            fingerLockResult.postValue(
                Pair(
                    false,
                    if (it is ApiException) {
                        it.message.toString()
                    } else {
                        "服务器不稳定，请稍后重试"
                    }
                )
            )
        }, showLoading = Loading(showLoading), isFinal = true)
    }

    fun requestHealthyDataByDay(furnitureId: String, day: String) {
        launch(block = {
            oneDayHealthy.postValue(Api.getHealthyDataByDay(furnitureId, day))
        }, showLoading = Loading(true, false))
    }

    fun connectStomp(isChild: Boolean = false) {
        launch(block = {
            if (stompClient == null) {
                stompClient = StompClient()
            }
            session = stompClient!!.connect(Api.getStompUrl(isChild))
            stompConnecting.postValue(true)
        }, error = {
            stompConnecting.postValue(false)
        }, isFinal = true, showErrorToast = false)
    }


    fun loginOrSwitchUser(userPhone: String) {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            val user = TuyaHomeSdk.getUserInstance().user!!
            if (user.username != userPhone) {
                TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                    override fun onSuccess() {
                        TuyaWrapper.onLogout(App.context)
                        loginByUid(userPhone)
                    }

                    override fun onError(code: String?, msg: String?) {
                        loginResult.postValue(Pair(false, msg.toString()))
                    }

                })
            } else {
                loginResult.postValue(Pair(true, ""))
            }
        } else {
            loginByUid(userPhone)
        }
    }

    fun disConnectStomp() {
        launch(block = {
            collectorJob.cancel()
            session.disconnect()
        })
    }

    fun requestReconnectLock(furnitureId: String, lockId: String) {
        launch(block = {
            Api.reconnectLock(furnitureId, lockId)
        })
    }

    //远程开锁
    fun requestRemoteOpenDoor(furnitureId: String, lockId: String) {
        launch(block = {
            Api.remoteOpenDoor(furnitureId, lockId)
            remoteOpenSuccess.postValue(true)
            verificationCodeCountDown()
        }, error = {
            remoteOpenSuccess.postValue(false)
        }, showLoading = Loading(true), isFinal = true)
    }

    fun requestRemoveAllFinger(furnitureId: String, lockId: String) {
        launch(block = {
            Api.removeAllFinger(furnitureId, lockId)
        }, showLoading = Loading(true))
    }

    fun requestResetLifter(furnitureId: String) {
        launch(block = {
            Api.resetLifter(furnitureId)
        })
    }

    fun requestSetAwakeConfig(furnitureId: String, wakeWord: String) {
        launch(block = {
            Api.setAwakeConfig(furnitureId, wakeWord)
        }, showLoading = Loading(true))
    }

    fun requestSetTableHeight(furnitureId: String, height: Int) {
        launch(block = {
            Api.setTableHeight(furnitureId, height)
        })
    }

    fun requestUnBindFurniture(furnitureId: String, verifyCode: String) {
        launch(block = {
            Api.unBindFurniture(furnitureId, verifyCode)
            unbindSuccess.postValue(true)
        }, error = {
            fingerLockResult.postValue(
                Pair(
                    false,
                    if (it is ApiException) {
                        it.message.toString()
                    } else {
                        "移除失败，请稍后重试"
                    }
                )
            )
        }, showLoading = Loading(true, false), isFinal = true)
    }

    fun requestUpdateFirmware(furnitureId: String, version: Int) {
        launch(block = {
            Api.updateFirmware(furnitureId, version)
            updateFirmwareSuccess.postValue(true)
        }, showLoading = Loading(true))
    }

    fun requestUpdateFurniture(furnitureId: String, name: String) {
        launch(block = {
            Api.updateFurniture(furnitureId, name)
        })
    }

    fun requestUpdateTableRemind(furnitureId: String, config: RemindConfig) {
        launch(block = {
            Api.updateTableRemind(furnitureId, config)
        })
    }

    fun startFallSchedule(furnitureId: String) {
        fallSchedule =
            scheduledExecutorService.scheduleAtFixedRate({ requestFallTable(furnitureId) }, 0, 200, TimeUnit.MILLISECONDS)
    }


    fun startRiseSchedule(furnitureId: String) {
        riseSchedule =
            scheduledExecutorService.scheduleAtFixedRate({ requestRiseTable(furnitureId) }, 0, 200, TimeUnit.MILLISECONDS)
    }


    fun stopFallSchedule() {
        if (this::fallSchedule.isInitialized) {
            fallSchedule.cancel(true)
        }
    }


    fun stopRiseSchedule() {
        if (this::riseSchedule.isInitialized) {
            riseSchedule.cancel(true)
        }
    }

    fun subscribeStomp(furnitureId: String) {
        collectorJob = launch(block = {
            session.b("/furniture/${furnitureId}")
                .collect {
                    webSocketMessage.postValue(Gson().fromJson(it.toString(), WebSocketBean::class.java))
                }
        }, error = {
            stompSubscribed.postValue(true)
        }, isFinal = true, showErrorToast = false)

    }

    fun getVerifyCode(phone: String, type: String) {
        launch(block = {
            Api.getVerifyCode(phone, type)
            verificationCodeCountDown(60)
        }, onComplete = {
        }, error = {
            val isApiException = it is ApiException
            logE("getVerificationCode:$isApiException")
            fingerLockResult.postValue(
                Pair(
                    false,
                    if (isApiException) {
                        it.message.toString()
                    } else {
                        "验证码获取失败，请稍后重试"
                    }
                )
            )
        }, showLoading = Loading(false), isFinal = true)
    }

    fun requestAddFinger(furnitureId: String, lockId: String) {
        launch(block = {
            Api.addFinger(furnitureId, lockId)
        })
    }

    fun requestBatchGetFurnitureDeviceList(list: List<String>) {
        launch(block = {
            furnitureDeviceListCache.postValue(Api.batchGetFurnitureDeviceList(list))
        })
    }

    fun requestBatchRelatedDevice(furnitureId: String, list: List<DeviceInFurniture>) {
        launch(block = {
            Api.batchRelatedDevice(furnitureId, list)
        })
    }

    fun requestChangeLock(furnitureId: String) {
        launch(block = {
            Api.changeLock(furnitureId)
            changeLockSuccess.postValue(true)
        }, showLoading = Loading(true))
    }

    fun requestChangeSitHeight(furnitureId: String, height: Int) {
        launch(block = {
            Api.changeSitHeight(furnitureId, height)
        })
    }

    fun requestChangeStandHeight(furnitureId: String, height: Int) {
        launch(block = {
            Api.changeStandHeight(furnitureId, height)
        })
    }

    fun requestDeleteDevice(deviceId: String) {
        launch(block = {
            Api.deleteDevice(deviceId)
        })
    }

    fun requestExecutiveTableConfigInfo(furnitureId: String, showLoading: Boolean = false) {
        launch(block = {
            executiveConfig.postValue(
                Api.getExecutiveTableConfigInfo(furnitureId)
            )
        }, error = {
            fingerLockResult.postValue(
                Pair(
                    false,
                    if (it is ApiException) {
                        it.message.toString()
                    } else {
                        "服务器不稳定，请稍后重试"
                    }
                )
            )
        }, showLoading = Loading(showLoading), isFinal = true)
    }

}
