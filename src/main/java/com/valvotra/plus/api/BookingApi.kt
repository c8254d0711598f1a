package com.valvotra.plus.api

import com.valvotra.common.base.BaseResponse
import com.valvotra.common.binding.Void
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.BookingRecordInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.model.StationInfoData
import com.valvotra.plus.model.WorkSpaceInfoData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for workspace booking endpoints. Every path is relative, so the Retrofit base
 * URL must end with a slash or the "sc/api" prefix will replace its last path segment. Each call
 * suspends and must run from a coroutine; a non-2xx reply surfaces as an HttpException, not as a
 * BaseResponse. Map<String, Any> bodies need @JvmSuppressWildcards: Retrofit refuses Map<String, ?>.
 */
@JvmSuppressWildcards
interface BookingApi {
    /**
     * 获取工位信息
     * @param productId
     * @param furnitureId
     */
    @GET("sc/api/1.0.0/workspace")
    suspend fun getWorkSpace(
        @Query("product_id") productId: String,
        @Query("furniture_id") furnitureId: String
    ): BaseResponse<WorkSpaceInfoData>

    /**
     * 修改工位信息
     * @param workSpaceId
     * @param params
     */
    @POST("sc/api/1.0.0/workspace/{id}")
    suspend fun updateWorkSpace(
        @Path("id") workSpaceId: String,
        @Body params: Map<String, String>
    ): BaseResponse<Void>

    /**
     * 获取工位分页列表
     * @param workSpaceId
     * @param type
     * @param params
     */
    @POST("sc/api/1.0.0/workspace/{id}/cubicles/page")
    suspend fun getCubiclesPage(
        @Path("id") workSpaceId: String,
        @Query("type") type: String,
        @Body params: Map<String, Any>
    ): BaseResponse<ListPageData<StationInfo>>

    /**
     * 创建预约
     * @param workSpaceId
     * @param params
     */
    @POST("sc/api/1.0.0/workspace/{id}/booking")
    suspend fun createBooking(
        @Path("id") workSpaceId: String,
        @Body params: Map<String, Any>
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 获取预约信息
     */
    @GET("sc/api/1.0.0/workspace/{id}/booking")
    suspend fun getBooking(
        @Path("id") workSpaceId: String,
        @Query("booking_id") bookingId: String
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 获取预约人预约记录(分页)
     */
    @POST("sc/api/1.0.0/workspace/{id}/booker/bookings")
    suspend fun getBookerBookings(
        @Path("id") workSpaceId: String,
        @Query("booker_id") memberId: String,
        @Query("active") active: Boolean,
        @Body params: Map<String, Any>
    ): BaseResponse<ListPageData<BookingRecord>>

    /**
     * 获取预约人最近一次预约
     */
    @GET("sc/api/1.0.0/workspace/{id}/booking/booker/latest")
    suspend fun getLatestBookerBooking(
        @Path("id") workSpaceId: String,
        @Query("booker_id") bookerId: String
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 增加工位使用人
     */
    @POST("sc/api/1.0.0/workspace/{id}/cubicle/member")
    suspend fun addCubicleMember(
        @Path("id") workSpaceId: String,
        @Query("cubicle_no") cubicleNo: String,
        @Query("member_id") memberId: String,
        @Body params: Map<String, Any>
    ): BaseResponse<Void>

    /**
     * 增加工位上机人
     */
    @POST("sc/api/1.0.0/workspace/{id}/cubicle/user/member")
    suspend fun addCubicleUserMember(
        @Path("id") workSpaceId: String,
        @Query("cubicle_no") cubicleNo: String,
        @Body params: Map<String, Any>
    ): BaseResponse<Void>

    /**
     * 删除工位使用人
     */
    @DELETE("sc/api/1.0.0/workspace/{id}/cubicle/member")
    suspend fun deleteCubicleMember(
        @Path("id") workSpaceId: String,
        @Query("cubicle_no") cubicleNo: String
    ): BaseResponse<Void>

    /**
     * 获取工位使用人
     */
    @GET("sc/api/1.0.0/workspace/{id}/cubicle/member")
    suspend fun getCubicleMember(
        @Path("id") workSpaceId: String,
        @Query("member_id") memberId: String
    ): BaseResponse<StationInfoData>

    /**
     * 更改预约信息
     */
    @POST("sc/api/1.0.0/workspace/{id}/booking/{no}")
    suspend fun updateBooking(
        @Path("id") workSpaceId: String,
        @Path("no") cubicleNo: String,
        @Body params: Map<String, Any>
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 获取工位预约信息(分页)
     */
    @POST("sc/api/1.0.0/workspace/{id}/cubicle/bookings")
    suspend fun getCubicleBookings(
        @Path("id") workSpaceId: String,
        @Query("cubicle_no") cubicleNo: String,
        @Query("active") active: Boolean,
        @Body params: Map<String, Any>
    ): BaseResponse<ListPageData<BookingRecord>>

    /**
     * 获取工位预约人最近一次的预约信息
     */
    @GET("sc/api/1.0.0/workspace/{id}/booking/cubicle/booker/latest")
    suspend fun getCubicleBookerLatest(
        @Path("id") workSpaceId: String,
        @Query("booker_id") memberId: String,
        @Query("cubicle_no") cubicleNo: String
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 预约取消接口
     */
    @POST("sc/api/1.0.0/workspace/{id}/booking/cancel")
    suspend fun cancelBooking(
        @Path("id") workSpaceId: String,
        @Query("booking_id") bookingId: String
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 预约签入接口
     */
    @POST("sc/api/1.0.0/workspace/{id}/booking/checkin")
    suspend fun checkinBooking(
        @Path("id") workSpaceId: String,
        @Query("booking_id") bookingId: String
    ): BaseResponse<BookingRecordInfoData>

    /**
     * 预约签出接口
     */
    @POST("sc/api/1.0.0/workspace/{id}/booking/checkout")
    suspend fun checkoutBooking(
        @Path("id") workSpaceId: String,
        @Query("booking_id") bookingId: String
    ): BaseResponse<BookingRecordInfoData>
}
