/*
 * Wraps two injected API services as suspend calls that callers can await from any dispatcher.
 * Each method follows one path: switch to Dispatchers.IO, make one service call, and check the
 * response's success flag. On failure it logs and throws ApiException with the response's message
 * and code; on success it logs the payload and returns it. A null payload on success is replaced
 * with a new instance made by reflection, or an empty list for the day ranges, so callers always
 * get a non-null value. The class holds no state besides the two services, so it needs no call
 * order; getStompUrl derives a socket address from ApiConfig2.baseUrl.
 */
package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.ApiConfig2
import com.valvotra.plus.api.DeskApi
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.model.DeviceInFurniture
import com.valvotra.plus.model.ExecutiveConfigInfoData
import com.valvotra.plus.model.FingerLockInfoData
import com.valvotra.plus.model.FurnitureDeviceListInfoData
import com.valvotra.plus.model.FurnitureFirmwareInfoData
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.OneDayHealthyData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.valvotra.common.util.Logger

/**
 * Both services come from the caller and are kept as read-only properties. apiService serves the
 * furniture, device, firmware and verification-code calls, and executiveService serves the desk,
 * lock and health calls.
 */
class ExecutiveRepository(private val apiService: FurnitureCloudApi,private val executiveService: DeskApi) : MvvmBase() {

    /**
     * Runs the request on Dispatchers.IO so a blocking call does not hold the caller's thread.
     * withContext hands the result back on the caller's dispatcher, and cancelling the caller
     * cancels the wait; every public method below reuses this shape.
     */
    suspend fun changeSitHeight(templateId:String,height:Int): Void = withContext(Dispatchers.IO) {
        // templateId and height are forwarded unchanged, and no range check is made on height
        // here.
        val response = executiveService.sitPosition(templateId, height);
        // A failed response ends the method with an exception rather than a default value, so
        // callers must catch ApiException to tell failure from success.
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            // msg and code come from the response, so the caller sees the server's own message,
            // with the code converted by toInt() for the exception.
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        // On success with no payload, a new Void is built by reflection. This needs an accessible
        // no-argument constructor on Void, otherwise newInstance throws instead of returning.
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * Mirrors changeSitHeight step for step, but the height goes to standPosition instead of
     * sitPosition.
     */
    suspend fun changeStandHeight(templateId:String,height:Int): Void = withContext(Dispatchers.IO) {
        val response = executiveService.standPosition(templateId, height);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * riseTable and fallTable send only the templateId and no height value. setTableHeight and the
     * sit and stand methods are the ones that carry a number.
     */
    suspend fun riseTable(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = executiveService.raiseLifter(templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    /**
     * Counterpart of riseTable: it calls lowerLifter with the same single argument and the same
     * error handling.
     */
    suspend fun fallTable(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = executiveService.lowerLifter(templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * changeLock sends only the templateId to changeLocker, while lockTable and unLockTable call
     * lockDesk and unlockDesk separately. The repository keeps no lock state, so it never picks
     * between them.
     */
    suspend fun changeLock(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = executiveService.changeLocker(templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * A null payload yields an ExecutiveConfigInfoData built by its no-argument constructor, with
     * its fields at their defaults. Callers therefore cannot tell an empty reply from a default
     * config.
     */
    suspend fun getExecutiveTableConfigInfo(templateId:String): ExecutiveConfigInfoData = withContext(Dispatchers.IO) {
        val response = executiveService.getDeskConfig(templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: ExecutiveConfigInfoData::class.java.newInstance()
    }

    /**
     * The parameters arrive as (templateId, furnitureId) but reach the service as (furnitureId,
     * templateId), so callers must follow this method's order. For example, getFurnitureInfo("T1",
     * "F9") calls apiService.getFurnitureInfo("F9", "T1").
     */
    suspend fun getFurnitureInfo(templateId:String,furnitureId:String): FurnitureInfoData = withContext(Dispatchers.IO) {
        val response = apiService.getFurnitureInfo(furnitureId, templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: FurnitureInfoData::class.java.newInstance()
    }



    /**
     * Takes a furnitureId rather than a templateId and passes it straight to resetLifter.
     */
    suspend fun resetLifter(furnitureId:String): Void = withContext(Dispatchers.IO) {
        val response = executiveService.resetLifter(furnitureId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //更新家居信息
    suspend fun updateFurniture(templateId:String,params:Map<String,String>): Void = withContext(Dispatchers.IO) {
        // params is forwarded as given: keys and values are not checked here, and an empty map is
        // sent as is.
        val response = apiService.updateFurniture(templateId, params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }



    //获取固件版本
    suspend fun getFurnitureFirmwareVersion(furnitureId: String): FurnitureFirmwareInfoData = withContext(Dispatchers.IO) {
        // Follows the same read pattern as getExecutiveTableConfigInfo.
        // getFurnitureFirmwareVersionIo makes the identical call with different log calls.
        val response = apiService.getFurnitureFirmware(furnitureId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: FurnitureFirmwareInfoData::class.java.newInstance()
    }


    //解绑
    suspend fun unBindFurniture(furnitureId:String,verifyCode:String): Void = withContext(Dispatchers.IO) {
        // deleteFurniture receives furnitureId and verifyCode together. This method does not check
        // the code; it only forwards it.
        val response = apiService.deleteFurniture(furnitureId, verifyCode);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //获取家具设备列表
    suspend fun getFurnitureDeviceList(furnitureId:String): FurnitureDeviceListInfoData = withContext(Dispatchers.IO) {
        // getFurnitureDeviceListIo performs the same call; the two differ only in visibility and
        // log calls.
        val response = apiService.getFurnitureDeviceList(furnitureId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: FurnitureDeviceListInfoData::class.java.newInstance()
    }


    //锁住桌子
    suspend fun lockTable(templateId:String): Void = withContext(Dispatchers.IO) {
        // lockTable and unLockTable send the same templateId to lockDesk and unlockDesk.
        // lockTableIo also calls lockDesk but names its argument furnitureId.
        val response = executiveService.lockDesk(templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //解锁桌子
    suspend fun unLockTable(templateId:String): Void = withContext(Dispatchers.IO) {
        // Each call stands alone. The response's success flag alone decides between returning and
        // throwing ApiException.
        val response = executiveService.unlockDesk(templateId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //设置高度
    suspend fun setTableHeight(tableId:String,height:Int): Void = withContext(Dispatchers.IO) {
        // The id is named tableId here but goes to setLifterHeight as the first argument. height
        // is an Int passed without bounds checking.
        val response = executiveService.setLifterHeight(tableId, height);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //删除设备
    suspend fun deleteDevice(deviceId:String): Void = withContext(Dispatchers.IO) {
        // Sends one device id to deleteFurnitureDevice on apiService, not executiveService.
        val response = apiService.deleteFurnitureDevice(deviceId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //短信
    suspend fun accountSms(params:Map<String,String>): Void = withContext(Dispatchers.IO) {
        // The repository adds nothing to params; it only forwards the map built by the caller.
        val response = apiService.sendVerifyCode(params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //绑定设备
    suspend fun batchRelatedDevice(furnitureId: String,params:Map<String,List<DeviceInFurniture>>): Void = withContext(Dispatchers.IO) {

        // The map values are lists of DeviceInFurniture, so one request can carry several devices;
        // an empty list is still sent.
        val response = apiService.bindFurnitureDevices(furnitureId,params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //获取家具智能设备列表
    suspend fun batchGetFurnitureDeviceList(params:Map<String,List<String>>): FurnitureDeviceListInfoData =withContext(Dispatchers.IO) {

        // Takes a map of string lists rather than one furnitureId, and returns the same type as
        // getFurnitureDeviceList.
        val response = apiService.queryFurnitureDevices(params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: FurnitureDeviceListInfoData::class.java.newInstance()
    }

    //获取某日健康信息
    suspend fun getHealthyDataByDay(furnitureId: String,date:String): OneDayHealthyData = withContext(Dispatchers.IO) {
        // date is passed through as an unparsed String, so no format check happens here.
        val response = executiveService.getDayBehavior(furnitureId, date);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: OneDayHealthyData::class.java.newInstance()
    }


    //获取健康信息
    suspend fun getRangeHealthyData(furnitureId: String,startDate:String,endDate:String): List<OneDayHealthyData> = withContext(Dispatchers.IO) {
        // startDate and endDate are sent as given, and their order is not checked, so a reversed
        // range reaches the service unchanged.
        val response = executiveService.getDaysBehavior(furnitureId, startDate, endDate);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        // When data is null this hands back an empty list, the way the other methods hand back an
        // empty object.
        response.data ?: emptyList<OneDayHealthyData>()
    }


//添加只能指纹锁

    suspend fun addFinger(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        // This method and the four lock methods after it forward (furnitureId, lockId) in the same
        // order the service takes them, unlike getFurnitureInfo, which swaps its arguments.
        val response = executiveService.bindFingerprint(furnitureId,lockId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


//      * 移除智能指纹锁所有指纹

    suspend fun removeAllFinger(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        // Calls unbindFingerprint, and only a Void or an ApiException comes back, with no count of
        // what was removed.
        val response = executiveService.unbindFingerprint(furnitureId, lockId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

//      * 获取智能指纹锁信息

    suspend fun getFingerLockInfo(furnitureId: String,lockId:String): FingerLockInfoData = withContext(Dispatchers.IO) {
        // A null payload gives a FingerLockInfoData from its no-argument constructor, so a missing
        // record and a default record look the same to the caller.
        val response = executiveService.getLockerInfo(furnitureId, lockId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: FingerLockInfoData::class.java.newInstance()
    }

//      * 远程开门

    suspend fun remoteOpenDoor(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        // Success means only that the response reported success; the returned Void carries no lock
        // state.
        val response = executiveService.remoteUnlockLocker(furnitureId, lockId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

//      * 重新获取临时连接密码

    suspend fun reconnectLock(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        // reconnectLockIo makes the same reconnectLocker call with the same arguments; the two
        // differ in log calls and visibility.
        val response = executiveService.reconnectLocker(furnitureId, lockId);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //唤醒更新
    suspend fun setAwakeConfig(templateId:String, params:Map<String,String>): Void = withContext(Dispatchers.IO) {
        // The settings map holds strings only, whereas updateHealthyConfig and updateTableRemind
        // accept Map<String, Any>.
        val response = executiveService.wakeDesk(templateId, params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //健康配置更新
    suspend fun updateHealthyConfig(typeId:String, params:Map<String,Any>): Void = withContext(Dispatchers.IO) {
        // The Any values let callers mix numbers, booleans and strings in one map; this method
        // passes them on without converting them.
        val response = executiveService.updateHealthRing(typeId, params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //提醒
    suspend fun updateTableRemind(typeId:String, params:Map<String,Any>): Void = withContext(Dispatchers.IO) {
        // Same shape as updateHealthyConfig, sent to updateRemindConfig with typeId as the first
        // argument.
        val response = executiveService.updateRemindConfig(typeId, params);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }



    //固件更新
    suspend fun updateFurnitureFirmware(typeId:String, targetVersion:Int): Void = withContext(Dispatchers.IO) {
        // targetVersion is sent as is; no comparison with the version from
        // getFurnitureFirmwareVersion is made here.
        val response = apiService.upgradeFirmware(typeId, targetVersion);
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * The STOMP web socket of the live desk events (destination /furniture/{id}) sits on the same
     * host as the REST API: http(s)://host/ becomes ws(s)://host/fm/ws/stomp. isChild is true when
     * the screen reconnects after a drop; it goes to the same endpoint.
     */
    fun getStompUrl(isChild: Boolean): String {
        val base = ApiConfig2.baseUrl.let { if (it.endsWith("/")) it else "$it/" }
        return base.replaceFirst("http", "ws") + "fm/ws/stomp"
    }

    /**
     * Internal to the module. It makes the same call as getFurnitureDeviceList but logs with
     * Logger.debug and Logger.error instead of a and b.
     */
    internal suspend fun getFurnitureDeviceListIo(furnitureId: String): FurnitureDeviceListInfoData {
        return withContext(Dispatchers.IO) {
            val response =
                apiService.getFurnitureDeviceList(furnitureId)
            // The success branch yields the payload as the value of the withContext block and the
            // else branch throws, so the if-expression needs no separate return.
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: FurnitureDeviceListInfoData::class.java.newInstance()
            } else {
                // msg feeds only the log line; the exception still takes response.msg and the
                // converted code.
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * Same request as getFurnitureFirmwareVersion, differing only in log calls and internal
     * visibility.
     */
    internal suspend fun getFurnitureFirmwareVersionIo(furnitureId: String): FurnitureFirmwareInfoData {
        return withContext(Dispatchers.IO) {
            val response =
                apiService.getFurnitureFirmware(furnitureId)
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: FurnitureFirmwareInfoData::class.java.newInstance()
            } else {
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * Unlike getFurnitureInfo, the parameters here are already in the service's order, furnitureId
     * then productId, so no swap happens.
     */
    internal suspend fun getFurnitureInfoIo(
        furnitureId: String,
        productId: String
    ): FurnitureInfoData {
        return withContext(Dispatchers.IO) {
            val response =
                apiService.getFurnitureInfo(furnitureId, productId)
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: FurnitureInfoData::class.java.newInstance()
            } else {
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * day is forwarded unparsed to getDayBehavior, just as getHealthyDataByDay does with date.
     */
    internal suspend fun getHealthyDataByDayIo(furnitureId: String, day: String): OneDayHealthyData {
        return withContext(Dispatchers.IO) {
            val response =
                executiveService.getDayBehavior(furnitureId, day)
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: OneDayHealthyData::class.java.newInstance()
            } else {
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * startDay and endDay go to getDaysBehavior in that order; apart from logging, this matches
     * getRangeHealthyData.
     */
    internal suspend fun getRangeHealthyDataIo(
        furnitureId: String,
        startDay: String,
        endDay: String
    ): List<OneDayHealthyData> {
        return withContext(Dispatchers.IO) {
            val response = executiveService.getDaysBehavior(
                furnitureId, startDay, endDay
            )
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: emptyList<OneDayHealthyData>()
            } else {
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * Calls the same lockDesk endpoint as lockTable. The single argument is named furnitureId here
     * and templateId there, but both are passed the same way.
     */
    internal suspend fun lockTableIo(furnitureId: String): Void {
        return withContext(Dispatchers.IO) {
            val response =
                executiveService.lockDesk(furnitureId)
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: Void::class.java.newInstance()
            } else {
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

    /**
     * Same request as reconnectLock, with furnitureId before lockId; only logging and visibility
     * differ.
     */
    internal suspend fun reconnectLockIo(furnitureId: String, lockId: String): Void {
        return withContext(Dispatchers.IO) {
            val response =
                executiveService.reconnectLocker(furnitureId, lockId)
            if (response.isSuccess) {
                Logger.debug("response.results:${response.data}")
                response.data ?: Void::class.java.newInstance()
            } else {
                val msg = "response.throw ApiException(${response.msg})"
                Logger.error(msg)
                throw ApiException(response.msg, response.code.toInt())
            }
        }
    }

}
