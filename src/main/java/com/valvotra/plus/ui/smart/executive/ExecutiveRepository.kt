package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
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

/**
 * Every method follows one pattern: switch to Dispatchers.IO, call the service, throw ApiException
 * when the response is not a success, log the result, and return data or a fresh instance when
 * data is null. A caller therefore never receives null, but must catch ApiException for a failed
 * call.
 */
class ExecutiveRepository(private val apiService: FurnitureCloudApi,private val executiveService: DeskApi) : MvvmBase() {

    suspend fun changeSitHeight(templateId:String,height:Int): Void = withContext(Dispatchers.IO) {
        val response = apiService.changeSitHeight(templateId, height);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            // The server code is converted with toInt(), so a code that does not parse as an
            // integer raises an exception here instead of the ApiException.
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // The fallback relies on reflection, so the returned type needs a public no-argument
        // constructor; without one, newInstance throws at runtime even though the call itself
        // succeeded.
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun changeStandHeight(templateId:String,height:Int): Void = withContext(Dispatchers.IO) {
        val response = apiService.changeStandHeight(templateId, height);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun riseTable(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.riseTable(templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    suspend fun fallTable(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.fallTable(templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun changeLock(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.changeLock(templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun getExecutiveTableConfigInfo(templateId:String): ExecutiveConfigInfoData = withContext(Dispatchers.IO) {
        val response = apiService.getExecutiveTableConfigInfo(templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // Returns a default-constructed config when the server sends no data, so an empty object
        // here can mean either "no config" or a null payload; the two cannot be told apart.
        response.data ?: ExecutiveConfigInfoData::class.java.newInstance()
    }

    suspend fun getFurnitureInfo(templateId:String,furnitureId:String): FurnitureInfoData = withContext(Dispatchers.IO) {
        // The service takes furnitureId first and templateId second, the reverse of this method's
        // own parameter order; keep the swap if either signature changes.
        val response = apiService.getFurnitureInfo(furnitureId, templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: FurnitureInfoData::class.java.newInstance()
    }



    suspend fun resetLifter(furnitureId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.resetLifter(furnitureId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //更新家居信息
    suspend fun updateFurniture(templateId:String,params:Map<String,String>): Void = withContext(Dispatchers.IO) {
        val response = apiService.updateFurniture(templateId, params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }



    //获取固件版本
    suspend fun getFurnitureFirmwareVersion(furnitureId: String): FurnitureFirmwareInfoData = withContext(Dispatchers.IO) {
        val response = apiService.getFurnitureFirmwareVersion(furnitureId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: FurnitureFirmwareInfoData::class.java.newInstance()
    }


    //解绑
    suspend fun unBindFurniture(templateId:String,furnitureId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.unBindFurniture(templateId, furnitureId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //获取家具设备列表
    suspend fun getFurnitureDeviceList(furnitureId:String): FurnitureDeviceListInfoData = withContext(Dispatchers.IO) {
        val response = apiService.getFurnitureDeviceList(furnitureId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: FurnitureDeviceListInfoData::class.java.newInstance()
    }


    //锁住桌子
    suspend fun lockTable(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.lockTable(templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //解锁桌子
    suspend fun unLockTable(templateId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.unLockTable(templateId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //设置高度
    suspend fun setTableHeight(tableId:String,height:Int): Void = withContext(Dispatchers.IO) {
        // Unlike the sit and stand calls, this takes a table id rather than a template id.
        val response = apiService.setTableHeight(tableId, height);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //删除设备
    suspend fun deleteDevice(deviceId:String): Void = withContext(Dispatchers.IO) {
        val response = apiService.deleteDevice(deviceId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //短信
    suspend fun accountSms(params:Map<String,String>): Void = withContext(Dispatchers.IO) {
        // The name differs from the service method: this sends a verification code using whatever
        // fields the params map holds.
        val response = apiService.sendVerifyCode(params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //绑定设备
    suspend fun batchRelatedDevice(furnitureId: String,params:Map<String,List<DeviceInFurniture>>): Void = withContext(Dispatchers.IO) {

        // This is the only binding call that sends a map of device lists; the map key is whatever
        // the service expects for the request body, and an empty list is passed through unchanged.
        val response = apiService.bindFurnitureDevices(furnitureId,params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //获取家具智能设备列表
    suspend fun batchGetFurnitureDeviceList(params:Map<String,List<String>>): FurnitureDeviceListInfoData =withContext(Dispatchers.IO) {

        // The ids to look up travel in the map values; the result comes back as one combined
        // device list, defaulting to an empty object when data is null.
        val response = apiService.batchGetFurnitureDeviceList(params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: FurnitureDeviceListInfoData::class.java.newInstance()
    }

    //获取某日健康信息
    suspend fun getHealthyDataByDay(furnitureId: String,date:String): OneDayHealthyData = withContext(Dispatchers.IO) {
        // The date is passed as a string with no check here, so its format must match what the
        // service expects.
        val response = apiService.getHealthyDataByDay(furnitureId, date);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: OneDayHealthyData::class.java.newInstance()
    }


    //获取健康信息
    suspend fun getRangeHealthyData(furnitureId: String,startDate:String,endDate:String): List<OneDayHealthyData> = withContext(Dispatchers.IO) {
        // Both range bounds are passed as strings without validation; an inverted or malformed
        // range is left for the server to reject.
        val response = apiService.getRangeHealthyData(furnitureId, startDate, endDate);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // When data is null this asks reflection for an instance of the List interface, not of a
        // concrete list class, so it cannot hand back an empty list the way the other methods hand
        // back an empty object. Callers of this method should be ready for an exception on a null
        // payload.
        response.data ?: List::class.java.newInstance() as List<OneDayHealthyData>
    }


//添加只能指纹锁

    suspend fun addFinger(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        // The fingerprint-lock calls from here on go through executiveService (DeskApi) rather
        // than apiService, so they depend on the second service being wired in the constructor.
        val response = executiveService.bindFingerprint(furnitureId,lockId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


//      * 移除智能指纹锁所有指纹

    suspend fun removeAllFinger(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        val response = executiveService.removeAllFinger(furnitureId, lockId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

//      * 获取智能指纹锁信息

    suspend fun getFingerLockInfo(furnitureId: String,lockId:String): FingerLockInfoData = withContext(Dispatchers.IO) {
        val response = executiveService.getFingerLockInfo(furnitureId, lockId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: FingerLockInfoData::class.java.newInstance()
    }

//      * 远程开门

    suspend fun remoteOpenDoor(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        val response = executiveService.remoteOpenDoor(furnitureId, lockId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

//      * 重新获取临时连接密码

    suspend fun reconnectLock(furnitureId: String,lockId:String): Void = withContext(Dispatchers.IO) {
        // Despite the Void result, any new credential this triggers is not returned to the caller;
        // only success or an ApiException comes back.
        val response = executiveService.reconnectLock(furnitureId, lockId);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //唤醒更新
    suspend fun setAwakeConfig(templateId:String, params:Map<String,String>): Void = withContext(Dispatchers.IO) {
        val response = executiveService.setAwakeConfig(templateId, params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    //健康配置更新
    suspend fun updateHealthyConfig(typeId:String, params:Map<String,Any>): Void = withContext(Dispatchers.IO) {
        // The params map holds values of any type, so the service's serializer must handle every
        // value put into it.
        val response = executiveService.updateHealthyConfig(typeId, params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }


    //提醒
    suspend fun updateTableRemind(typeId:String, params:Map<String,Any>): Void = withContext(Dispatchers.IO) {
        val response = executiveService.updateTableRemind(typeId, params);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }



    //固件更新
    suspend fun updateFurnitureFirmware(typeId:String, targetVersion:Int): Void = withContext(Dispatchers.IO) {
        // The target version is sent as an Int; the version text from getFurnitureFirmwareVersion
        // must be mapped to this number by the caller.
        val response = executiveService.updateFurnitureFirmware(typeId, targetVersion);
        if (!response.isSuccess()) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }





}
