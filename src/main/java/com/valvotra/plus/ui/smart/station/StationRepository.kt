/*
 * Wraps two network clients behind suspend functions for the station screens. The plus client
 * (FurnitureCloudApi) handles member, upload and furniture calls, and the station client
 * (BookingApi) handles bookings, cubicles and workspaces. Each function switches to
 * Dispatchers.IO, calls exactly one endpoint, checks isSuccess and returns the unwrapped data.
 * Beyond the two injected clients no state is kept, and nothing is retried or cached, so the
 * methods may be called in any order. Any ordering between steps, such as booking before check-in,
 * is left to the server and the callers.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.BookingApi
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.BookingRecordInfoData
import com.valvotra.plus.model.FileUploadData
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.MemberInfoData
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.model.StationInfoData
import com.valvotra.plus.model.WorkSpaceInfoData
import com.valvotra.common.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

// Every call runs on the IO dispatcher, throws ApiException for a failed response
// and falls back to a fresh instance when the response carries no data.
class StationRepository(private val plus: FurnitureCloudApi, private val station: BookingApi) : MvvmBase() {


    /**
     * Looks up cubicle membership through station.getCubicleMember. The return type is inferred
     * from the elvis expression at the end, so it is a non-null StationInfoData. An empty server
     * reply and a real one both reach the caller as an object, and the caller has no null to tell
     * them apart.
     */
    suspend fun getMyFixedStationInfo(furnitureId: String, userId: String) = withContext(Dispatchers.IO) {
        val response = station.getCubicleMember(furnitureId, userId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            // The code passes through toInt so that ApiException receives an Int. A response with
            // code 404 and msg "not found" becomes ApiException("not found", 404), which
            // propagates out of withContext into the calling coroutine.
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        // Class.newInstance needs a public no-argument constructor on StationInfoData. Without
        // one, the fallback throws instead of returning a default object.
        response.data ?: StationInfoData::class.java.newInstance()
    }

    suspend fun getMemberInfo(userId: String) = withContext(Dispatchers.IO) {
        // Only getMemberInfo, accountUploadAccountAvatar, getFurnitureInfo and updateFurniture use
        // the plus client; every other method uses station.
        val response = plus.getGroupMemberInfo(userId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: MemberInfoData::class.java.newInstance()
    }

    /**
     * Looks up by user and device, in that order. Compare getStationLatestRecord below, which
     * looks up by device, dataId and furniture instead.
     */
    suspend fun getMyLatestBookingRecord(userId: String, deviceId: String) = withContext(Dispatchers.IO) {
        val response = station.getLatestBookerBooking(userId, deviceId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    suspend fun getStationLatestRecord(deviceId: String, dataId: String, furnitureId: String) = withContext(Dispatchers.IO) {
        val response = station.getCubicleBookerLatest(deviceId, dataId, furnitureId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

     /**
      * The cancel, special booking, booking, check-out, check-in and detail calls all share the
      * BookingRecordInfoData fallback. A successful cancel with no body therefore still yields a
      * non-null record with default fields.
      */
     suspend fun cancelBook(workSpaceId: String, bookingId: String) = withContext(Dispatchers.IO) {
        val response = station.cancelBooking(workSpaceId, bookingId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    /**
     * Sends cubicleNo along with the workspace id and params to updateBooking, whereas
     * bookingStation below calls createBooking without any cubicle number.
     */
    suspend fun bookingSpecialStation(workSpaceId: String, cubicleNo: String, params: Map<String, Any>) = withContext(Dispatchers.IO) {
        val response = station.updateBooking(workSpaceId, cubicleNo, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    suspend fun bookingStation(workSpaceId: String, params: Map<String, Any>) = withContext(Dispatchers.IO) {
        val response = station.createBooking(workSpaceId, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    /**
     * onlyCurrent and params are forwarded unchanged to getBookerBookings, so any filtering or
     * paging keys come from the caller.
     */
    suspend fun queryBookingRecords(workSpaceId: String, userId: String, onlyCurrent: Boolean, params: Map<String, Any>) = withContext(Dispatchers.IO) {
        val response = station.getBookerBookings(workSpaceId, userId, onlyCurrent, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        // ListPageData::class.java is the raw class, so this cast is unchecked. Generics are
        // erased at runtime, so the cast only fixes the compile-time type. It keeps the inferred
        // return type as ListPageData<BookingRecord> rather than a star-projected page.
        response.data ?: ListPageData::class.java.newInstance() as ListPageData<BookingRecord>
    }

    suspend fun getStationAllRecords(workSpaceId: String, floorPlanId: String, onGoing: Boolean, params: Map<String, Any>) = withContext(Dispatchers.IO) {
        val response = station.getCubicleBookings(workSpaceId, floorPlanId, onGoing, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        // Uses the same unchecked-cast fallback as queryBookingRecords. workSpaceId, floorPlanId,
        // onGoing and params go to getCubicleBookings in that order.
        response.data ?: ListPageData::class.java.newInstance() as ListPageData<BookingRecord>
    }

    /**
     * signOut maps to checkoutBooking, and signIn below maps to checkinBooking. Both send only the
     * workspace and booking ids, with no body params.
     */
    suspend fun signOut(workSpaceId: String, bookingId: String) = withContext(Dispatchers.IO) {
        val response = station.checkoutBooking(workSpaceId, bookingId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    suspend fun signIn(workSpaceId: String, bookingId: String) = withContext(Dispatchers.IO) {
        val response = station.checkinBooking(workSpaceId, bookingId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    /**
     * Goes to addCubicleUserMember. updateStationUserInfo below goes to addCubicleMember with an
     * extra accountId. Both resolve to Void, as do removeStationUser, updateFurniture and
     * updateWorkSpaceInfo.
     */
    suspend fun updateMyCardInfo(workSpaceId: String, bookingId: String, params: Map<String, Any>)= withContext(Dispatchers.IO) {
        val response = station.addCubicleUserMember(workSpaceId, bookingId, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        // Void here is the project's com.valvotra.common.binding.Void, not java.lang.Void, whose
        // constructor is private and would make newInstance throw.
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun getBookingDetail(workSpaceId: String, bookingId: String) = withContext(Dispatchers.IO) {
        val response = station.getBooking(workSpaceId, bookingId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: BookingRecordInfoData::class.java.newInstance()
    }

    /**
     * Queries cubicles for a workspace and level. The fallback is a default-constructed
     * ListPageData<StationInfo>, built with the same unchecked cast as the booking lists.
     */
    suspend fun queryStations(workSpaceId: String, level: String,params: Map<String, Any>) = withContext(Dispatchers.IO) {
        val response = station.getCubiclesPage(workSpaceId, level, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: ListPageData::class.java.newInstance() as ListPageData<StationInfo>
    }

    suspend fun updateStationUserInfo(workSpaceId: String, bookingId: String, accountId: String, params: Map<String, Any>) = withContext(Dispatchers.IO) {
        val response = station.addCubicleMember(workSpaceId, bookingId, accountId, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun removeStationUser(workSpaceId: String, bookingId: String) = withContext(Dispatchers.IO) {
        val response = station.deleteCubicleMember(workSpaceId, bookingId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * Sends the caller-built multipart part through plus.uploadFile unchanged. Nothing in the
     * method body is specific to avatars.
     */
    suspend fun accountUploadAccountAvatar(part: MultipartBody.Part) = withContext(Dispatchers.IO) {
        val response = plus.uploadFile(part)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: FileUploadData::class.java.newInstance()
    }

    suspend fun getFurnitureInfo(plusWorkspaceId: String, furnitureId: String)  = withContext(Dispatchers.IO) {
        // The argument order flips here. The method takes plusWorkspaceId first, but
        // plus.getFurnitureInfo receives furnitureId first. Check both sides when changing either
        // signature.
        val response = plus.getFurnitureInfo(furnitureId, plusWorkspaceId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: FurnitureInfoData::class.java.newInstance()
    }

    /**
     * updateFurniture and updateWorkSpaceInfo take Map<String, String>, unlike the Map<String,
     * Any> of the booking calls. Callers must therefore convert non-string values themselves
     * before calling.
     */
    suspend fun updateFurniture(plusWorkspaceId: String, params: Map<String, String>) = withContext(Dispatchers.IO) {
        val response = plus.updateFurniture(plusWorkspaceId, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }

    suspend fun getWorkSpaceByFurnitureId(plusWorkspaceId: String, furnitureId: String) = withContext(Dispatchers.IO) {
        // Resolves the workspace through station.getWorkSpace rather than the plus client. The ids
        // are passed in parameter order, plusWorkspaceId then furnitureId.
        val response = station.getWorkSpace(plusWorkspaceId, furnitureId)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: WorkSpaceInfoData::class.java.newInstance()
    }

    suspend fun updateWorkSpaceInfo(plusWorkspaceId: String, params: Map<String, String>) = withContext(Dispatchers.IO) {
        // Sends the string map to station.updateWorkSpace. A success with no data falls back to a
        // new project Void, so callers only learn that no exception was thrown.
        val response = station.updateWorkSpace(plusWorkspaceId, params)
        if (!response.isSuccess) {
            Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        Logger.a("response.results:${response.data}")
        response.data ?: Void::class.java.newInstance()
    }
}
