/*
 * Drives the furniture control screens: each public request method starts a coroutine through the
 * base class's launch and calls one ExecutiveRepository endpoint, and many then post the result or
 * a success flag to a private MutableLiveData that is exposed read-only. Desk motion is repeated
 * by a single-thread scheduler that fires rise or fall requests every 200 ms until the matching
 * stop method cancels it. A STOMP session carries live furniture messages and has to be set up in
 * order: connectStomp, then subscribeStomp, then disConnectStomp. Account sign-in goes through the
 * Tuya home SDK, and two helpers build Intents for the settings screens.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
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
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import com.valvotra.common.util.logE
import org.hildan.krossbow.stomp.StompClient
import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.subscribeText
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The STOMP session, its collector job and the two motion schedules are mutable state shared
 * across calls, so the order in which the screen calls these methods matters.
 */
class ExecutiveViewModel(private val Api: ExecutiveRepository) : BaseViewModel() {

    /**
     * Called on each tick of fallSchedule; nothing is posted, so a failed step is not reported to
     * the screen by this method.
     */
    private fun requestFallTable(furnitureId: String) {
        launch(tryBlock = {
            Api.fallTable(furnitureId)
        })
    }

    /**
     * Called on each tick of riseSchedule, the mirror of requestFallTable, and also posts nothing.
     */
    private fun requestRiseTable(furnitureId: String) {
        launch(tryBlock = {
            Api.riseTable(furnitureId)
        })
    }

    /**
     * Counts down on lockResult: with the default 60 it posts (false, "60"), (false, "59") and so
     * on down to (false, "1"), one second apart, and the finally block then posts (true, "") to
     * end the countdown.
     */
    private fun verificationCodeCountDown(leftSecond: Int = 60) {
        launch(finallyBlock = {
            lockResult.postValue(Pair(true, ""))
        }, tryBlock = {
            for (second in leftSecond downTo 1) {
                lockResult.postValue(Pair(false, second.toString()))
                // delay suspends instead of blocking, so the second between posts does not hold a
                // thread.
                delay(1000)
            }
        })
    }

    /**
     * Assigned by startRiseSchedule; stopRiseSchedule checks isInitialized because stop can be
     * called before any start.
     */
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

    /**
     * Filled only by requestBatchGetFurnitureDeviceList, so batch lookups by device id do not
     * overwrite the per-furniture list in furnitureDeviceListLive.
     */
    val furnitureDeviceListCacheLive: LiveData<FurnitureDeviceListInfoData> get() = furnitureDeviceListCache

    //获取指纹锁状态
    private val fingerStatus = MutableLiveData<Boolean>()

    val fingerStatusLive: LiveData<Boolean> get() = fingerStatus

    //移除线上绑定的办公家具
    private var unbindSuccess = MutableLiveData(false)

    /**
     * Starts as false, unlike the other flags, so an observer gets false at once and true only
     * after requestUnBindFurniture succeeds.
     */
    val unbindSuccessLive: LiveData<Boolean> get() = unbindSuccess

    //重置升降桌
    private val resetDone = MutableLiveData<Boolean>()

    val resetDoneLive: LiveData<Boolean> get() = resetDone

    //办公家具详情
    private val furnitureInfo = MutableLiveData<FurnitureInfoData>()

    val furnitureInfoLive: LiveData<FurnitureInfoData> get() = furnitureInfo

    //请求失败时的提示
    private var fingerLockResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * Shared error channel: the finger lock info, desk config, unbind and verification code
     * requests all post (false, message) here, using the server message for an ApiException and a
     * fixed text otherwise.
     */
    val fingerLockResultLive: LiveData<Pair<Boolean, String>> get() = fingerLockResult

    //上锁
    private var lockResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * Fed only by verificationCodeCountDown, so the remote door open and the SMS code request
     * drive the same countdown.
     */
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
    /**
     * Created on first use by a start method; its single thread serves both rise and fall ticks,
     * so they run one after another, never in parallel.
     */
    private val scheduledExecutorService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }
    private val openHealthySuccess = MutableLiveData<Boolean>()

    val openHealthySuccessLive: LiveData<Boolean> get() = openHealthySuccess

    // 家具名称已更新
    val furnitureUpdated = MutableLiveData<Boolean>()

    /**
     * Posts true only after lockTable returns; this method itself never posts false.
     */
    fun requestLockTable(furnitureId: String) {
        launch(tryBlock = {
            Api.lockTable(furnitureId)
            lockTableSuccess.postValue(true)
        }, loadingState = Loading(true))
    }

    /**
     * Turns health statistics on by sending {"on": true}, then posts true to openHealthySuccess.
     */
    fun requestOpenHealthy(furnitureId: String) {
        launch(tryBlock = {
            Api.updateHealthyConfig(furnitureId, mapOf("on" to true))
            openHealthySuccess.postValue(true)
        }, loadingState = Loading(true, false))
    }

    /**
     * Start and end days are passed through as strings unchanged; each result list replaces the
     * previous one.
     */
    fun requestRangeHealthyData(furnitureId: String, startDay: String, endDay: String) {
        launch(tryBlock = {
            rangeHealthyData.postValue(Api.getRangeHealthyData(furnitureId, startDay, endDay))
        }, loadingState = Loading(true, false))
    }


    fun requestUnLockTable(furnitureId: String) {
        launch(tryBlock = {
            Api.unLockTable(furnitureId)
            unlockTableSuccess.postValue(true)
        }, loadingState = Loading(true))
    }


    /**
     * Posted true once connectStomp has a session, false when connecting failed.
     */
    val stompConnecting = MutableLiveData<Boolean>()

    /**
     * Receives each parsed frame from subscribeStomp.
     */
    val webSocketMessage = MutableLiveData<WebSocketBean>()

    /**
     * Posted true only from subscribeStomp's catch block.
     */
    val stompSubscribed = MutableLiveData<Boolean>()

    /**
     * Created once and reused by every later connectStomp call; only session is replaced.
     */
    private var stompClient: StompClient? = null

    /**
     * Set by connectStomp; subscribeStomp and disConnectStomp read it, so they need a completed
     * connect first or the lateinit access throws.
     */
    private lateinit var session: StompSession

    /**
     * Assigned by subscribeStomp and cancelled by disConnectStomp to stop collecting before the
     * session is closed.
     */
    private lateinit var collectorJob: Job

    private fun loginByUid(uid: String) {
        TuyaHomeSdk.getUserInstance()
            .loginOrRegisterWithUid("86", uid, uid, true, object : IUidLoginCallback {
                // On success the home id from the callback is persisted in store and set as the
                // family service's current home, and only then is success reported.
                override fun onSuccess(user: User, l: Long) {
                    TuyaWrapper.onLogin()
                    store.encode("KV_TY_LOGIN_HOME_ID", l)
                    (MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsBizBundleFamilyService::class.java.name) as AbsBizBundleFamilyService)
                        .currentHomeId = l
                    // Posted last so the home id is already stored and set when observers react.
                    loginResult.postValue(Pair(true, ""))
                }

                override fun onError(code: String?, msg: String?) {
                    // msg may be null; toString then yields the text "null", which is what
                    // observers receive.
                    loginResult.postValue(Pair(false, msg.toString()))
                }
            })
    }

    fun requestFurnitureDeviceList(furnitureId: String) {
        launch(tryBlock = {
            furnitureDeviceList.postValue(Api.getFurnitureDeviceList(furnitureId))
        })
    }

    /**
     * The catch block is empty and apiExceptionShow is false, so on failure this method posts
     * nothing and furnitureFirmwareLive keeps its last value.
     */
    fun requestFurnitureFirmwareVersion(furnitureId: String) {
        launch(tryBlock = {
            furnitureFirmware.postValue(Api.getFurnitureFirmwareVersion(furnitureId))
        }, catchBlock = {
        }, controlException = true, apiExceptionShow = false)
    }

    fun requestFurnitureInfo(productId: String, furnitureId: String) {
        launch(tryBlock = {
            furnitureInfo.postValue(
                Api.getFurnitureInfo(productId, furnitureId)
            )
        })
    }

    /**
     * showLoading defaults to false; on failure the error goes to fingerLockResult, while
     * fingerLockInfo keeps its last good value.
     */
    fun requestGetFingerLockInfo(furnitureId: String, lockId: String, showLoading: Boolean = false) {
        launch(tryBlock = {
            fingerLockInfo.postValue(
                Api.getFingerLockInfo(furnitureId, lockId)
            )
        }, catchBlock = {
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
        }, loadingState = Loading(showLoading), controlException = true)
    }

    fun requestHealthyDataByDay(furnitureId: String, day: String) {
        launch(tryBlock = {
            oneDayHealthy.postValue(Api.getHealthyDataByDay(furnitureId, day))
        }, loadingState = Loading(true, false))
    }

    /**
     * isChild selects which STOMP URL the repository returns; the new session is stored in session
     * for the subscribe and disconnect calls.
     */
    fun connectStomp(isChild: Boolean = false) {
        launch(tryBlock = {
            if (stompClient == null) {
                // Only the first call creates the client; later calls reuse it.
                stompClient = StompClient()
            }
            session = stompClient!!.connect(Api.getStompUrl(isChild))
            stompConnecting.postValue(true)
        }, catchBlock = {
            stompConnecting.postValue(false)
        }, controlException = true, apiExceptionShow = false)
    }


    /**
     * Three cases: not logged in goes straight to loginByUid; logged in with the same username
     * posts success at once without any SDK call; logged in as someone else logs out and starts
     * loginByUid from the logout callback, so the new login begins only after logout finishes.
     * Example: logged in as A and called with B gives logout, then loginByUid(B), then loginResult
     * (true, "").
     */
    fun loginOrSwitchUser(userPhone: String) {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            // isLogin was true, so a user is expected here; the !! throws if it is null.
            val user = TuyaHomeSdk.getUserInstance().user!!
            if (user.username != userPhone) {
                TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                    override fun onSuccess() {
                        // The wrapper is told about the logout before the new login starts.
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

    // The panel calls this from onDestroy, right before the view model's scope is cancelled, so
    // the disconnect runs outside that scope and the web socket is closed.
    fun disConnectStomp() {
        launch(NonCancellable, tryBlock = {
            collectorJob.cancel()
            session.disconnect()
        })
    }

    fun requestReconnectLock(furnitureId: String, lockId: String) {
        launch(tryBlock = {
            Api.reconnectLock(furnitureId, lockId)
        })
    }

    //远程开锁
    fun requestRemoteOpenDoor(furnitureId: String, lockId: String) {
        // The countdown starts only after remoteOpenDoor returns, so a failed call posts false to
        // remoteOpenSuccess and starts no countdown.
        launch(tryBlock = {
            Api.remoteOpenDoor(furnitureId, lockId)
            remoteOpenSuccess.postValue(true)
            verificationCodeCountDown()
        }, catchBlock = {
            remoteOpenSuccess.postValue(false)
        }, loadingState = Loading(true), controlException = true)
    }

    fun requestRemoveAllFinger(furnitureId: String, lockId: String) {
        launch(tryBlock = {
            Api.removeAllFinger(furnitureId, lockId)
        }, loadingState = Loading(true))
    }

    fun requestResetLifter(furnitureId: String) {
        launch(tryBlock = {
            Api.resetLifter(furnitureId)
        })
    }

    fun requestSetAwakeConfig(furnitureId: String, wakeWord: String) {
        launch(tryBlock = {
            Api.setAwakeConfig(furnitureId, mapOf("awake_word" to wakeWord))
            successFlag.postValue(true)
        }, loadingState = Loading(true))
    }

    fun requestSetTableHeight(furnitureId: String, height: Int) {
        launch(tryBlock = {
            Api.setTableHeight(furnitureId, height)
        })
    }

    fun requestUnBindFurniture(furnitureId: String, verifyCode: String) {
        launch(tryBlock = {
            Api.unBindFurniture(furnitureId, verifyCode)
            unbindSuccess.postValue(true)
        }, catchBlock = {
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
        }, loadingState = Loading(true, false), controlException = true)
    }

    fun requestUpdateFirmware(furnitureId: String, version: Int) {
        launch(tryBlock = {
            Api.updateFurnitureFirmware(furnitureId, version)
            updateFirmwareSuccess.postValue(true)
        }, loadingState = Loading(true))
    }

    /**
     * Sends only the name field; furnitureUpdated is set after the server call returns.
     */
    fun requestUpdateFurniture(furnitureId: String, name: String) {
        launch(tryBlock = {
            val params = hashMapOf<String, String>()
            params["name"] = name
            Api.updateFurniture(furnitureId, params)
            furnitureUpdated.postValue(true)
        })
    }

    /**
     * Builds the request body field by field from config; the capacity of 6 matches the at most
     * six keys: on, sit_remind_after_time, sound_id, sound_on, stand_remind_after_time and
     * voice_on.
     */
    fun requestUpdateTableRemind(furnitureId: String, config: RemindConfig) {
        launch(tryBlock = {
            val params = HashMap<String, Any>(6)
            params["on"] = config.on;
            params["sit_remind_after_time"] = config.sit_remind_after_time;
            // sound_id is only sent when one is set
            config.sound_id?.let { params["sound_id"] = it }
            params["sound_on"] = config.sound_on;
            params["stand_remind_after_time"] = config.stand_remind_after_time;
            params["voice_on"] = config.voice_on;
            Api.updateTableRemind(furnitureId, params)
        })
    }

    /**
     * Runs requestFallTable at once and then every 200 ms, so a press held for one second sends
     * about five or six requests, until stopFallSchedule cancels the future.
     */
    fun startFallSchedule(furnitureId: String) {
        fallSchedule =
            scheduledExecutorService.scheduleAtFixedRate({ requestFallTable(furnitureId) }, 0, 200, TimeUnit.MILLISECONDS)
    }


    fun startRiseSchedule(furnitureId: String) {
        riseSchedule =
            scheduledExecutorService.scheduleAtFixedRate({ requestRiseTable(furnitureId) }, 0, 200, TimeUnit.MILLISECONDS)
    }


    /**
     * cancel(true) stops further ticks and interrupts a tick in progress; coroutines already
     * started by earlier ticks are not cancelled by this.
     */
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

    /**
     * Subscribes to /furniture/{furnitureId} on the current session, so connectStomp must have set
     * session first; the returned Job is kept so disConnectStomp can stop the collection.
     */
    fun subscribeStomp(furnitureId: String) {
        collectorJob = launch(tryBlock = {
            session.subscribeText("/furniture/${furnitureId}")
                .collect {
                    // setValue is used here, not postValue, and LiveData only allows setValue on
                    // the main thread, so the collection has to run there; a new Gson is built for
                    // every frame.
                    webSocketMessage.value = Gson().fromJson(it.toString(), WebSocketBean::class.java)
                }
        }, catchBlock = {
            stompSubscribed.postValue(true)
        }, controlException = true, apiExceptionShow = false)

    }

    /**
     * Requests an SMS code of the given type, then starts the 60-second countdown on lockResult;
     * on failure it logs whether the error was an ApiException and posts the server message or a
     * fixed text to fingerLockResult.
     */
    fun getVerifyCode(phone: String, type: String) {
        launch(tryBlock = {
            Api.accountSms(mapOf("mobile" to phone, "type" to type))
            verificationCodeCountDown(60)
        }, finallyBlock = {
        }, catchBlock = {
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
        }, loadingState = Loading(false), controlException = true)
    }

    fun requestAddFinger(furnitureId: String, lockId: String) {
        launch(tryBlock = {
            Api.addFinger(furnitureId, lockId)
        })
    }

    /**
     * The ids are sent under device_ids, and the result goes to the cache LiveData, not to
     * furnitureDeviceList.
     */
    fun requestBatchGetFurnitureDeviceList(list: List<String>) {
        launch(tryBlock = {
            furnitureDeviceListCache.postValue(Api.batchGetFurnitureDeviceList(mapOf("device_ids" to list)))
        })
    }

    /**
     * Sends the list under devices and sets successFlag, which requestSetAwakeConfig also sets, so
     * an observer cannot tell the two apart by value.
     */
    fun requestBatchRelatedDevice(furnitureId: String, list: List<DeviceInFurniture>) {
        launch(tryBlock = {
            Api.batchRelatedDevice(furnitureId, mapOf("devices" to list))
            successFlag.postValue(true)
        })
    }

    fun requestChangeLock(furnitureId: String) {
        launch(tryBlock = {
            Api.changeLock(furnitureId)
            changeLockSuccess.postValue(true)
        }, loadingState = Loading(true))
    }

    /**
     * Like requestChangeStandHeight, this passes the height as given and posts nothing, so the
     * screen gets no confirmation from this method.
     */
    fun requestChangeSitHeight(furnitureId: String, height: Int) {
        launch(tryBlock = {
            Api.changeSitHeight(furnitureId, height)
        })
    }

    fun requestChangeStandHeight(furnitureId: String, height: Int) {
        launch(tryBlock = {
            Api.changeStandHeight(furnitureId, height)
        })
    }

    fun requestDeleteDevice(deviceId: String) {
        launch(tryBlock = {
            Api.deleteDevice(deviceId)
        })
    }

    /**
     * Loads the desk config that createExecutiveSettingIntent later reads through
     * executiveConfig.value; showLoading defaults to false.
     */
    fun requestExecutiveTableConfigInfo(furnitureId: String, showLoading: Boolean = false) {
        launch(tryBlock = {
            executiveConfig.postValue(
                Api.getExecutiveTableConfigInfo(furnitureId)
            )
        }, catchBlock = {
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
        }, loadingState = Loading(showLoading), controlException = true)
    }

    /**
     * 高管桌设置：健康统计已开启时进入健康数据页（带开启时间），否则进入健康统计说明页；两者都带上
     * 家具 id 和当前的提醒配置。
     */
    fun createExecutiveSettingIntent(info: FurnitureInfoData?, healthRingOn: Boolean, healthRingOnTime: String): Intent {
        // Only the healthy page gets key_open_time.
        val intent = if (healthRingOn) {
            Intent(App.context, ExecutiveHealthyActivity::class.java).putExtra("key_open_time", healthRingOnTime)
        } else {
            Intent(App.context, HealthyHelpActivity::class.java)
        }
        // With a null info or furniture the extra is put as null.
        intent.putExtra("key_furniture_id", info?.furniture?.furniture_id)
        // Taken from the last value loaded by requestExecutiveTableConfigInfo, and null until that
        // request has succeeded.
        intent.putExtra("key_table_remind_config", executiveConfig.value?.desk?.remind_conf)
        return intent
    }

    /**
     * 家具设置：进入家具设置页（名称、分组、固件、移除），带设备 id 和产品 id。
     */
    fun createFurnitureSettingIntent(info: FurnitureInfoData?, furnitureName: String, remindConfig: RemindConfig?): Intent {
        // Only device_id and product_id are added; both are null when info or its nested fields
        // are null.
        val intent = Intent(App.context, ExecutiveHelpActivity::class.java)
        intent.putExtra("device_id", info?.furniture?.furniture_id)
        intent.putExtra("product_id", info?.furniture?.product?.product_id)
        return intent
    }

}
