/*
 * Declares the Retrofit endpoints for desk furniture under ed/api/1.0.0/desk/{id}. Each is a
 * suspend call that puts the furniture id into the path and returns a BaseResponse wrapper. The
 * endpoints cover sit and stand presets, lifter movement and height, desk lock and wake, locker
 * and fingerprint operations keyed by a lock_id query, reminder and health-ring settings, and
 * daily behavior data. The interface encodes no call order, and each call must run inside a
 * coroutine.
 */
package com.valvotra.plus.api

import com.valvotra.common.base.BaseResponse
import com.valvotra.common.binding.Void
import com.valvotra.plus.model.ExecutiveConfigInfoData
import com.valvotra.plus.model.FingerLockInfoData
import com.valvotra.plus.model.OneDayHealthyData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit apis for executive desk furniture
 */
interface DeskApi {

  /**
   * sit position
   */
  @POST("ed/api/1.0.0/desk/{id}/pos/sit")
  suspend fun sitPosition(@Path("id") furnitureId: String, @Query("height") height: Int): BaseResponse<Void>

  /**
   * stand position
   */
  @POST("ed/api/1.0.0/desk/{id}/pos/stand")
  suspend fun standPosition(@Path("id") furnitureId: String, @Query("height") height: Int): BaseResponse<Void>

  /**
   * update remind config
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/remind_conf")
  suspend fun updateRemindConfig(@Path("id") furnitureId: String, @Body params: Map<String, Any>): BaseResponse<Void>

  /**
   * update health ring time
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/health_ring")
  suspend fun updateHealthRing(@Path("id") furnitureId: String, @Body params: Map<String, Any>): BaseResponse<Void>

  /**
   * change locker id
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/locker/change")
  suspend fun changeLocker(@Path("id") furnitureId: String): BaseResponse<Void>

  /**
   * GET with only the path id; the wrapper carries the decoded ExecutiveConfigInfoData.
   */
  @JvmSuppressWildcards
  @GET("ed/api/1.0.0/desk/{id}")
  suspend fun getDeskConfig(@Path("id") furnitureId: String): BaseResponse<ExecutiveConfigInfoData>

  /**
   * POST carrying only the path id, with no body or query parameters.
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/lock")
  suspend fun lockDesk(@Path("id") furnitureId: String): BaseResponse<Void>

  @POST("ed/api/1.0.0/desk/{id}/unlock")
  suspend fun unlockDesk(@Path("id") furnitureId: String): BaseResponse<Void>

  /**
   * String is final, so Kotlin emits no wildcard for this Map<String, String> body; the configured
   * converter serializes the map.
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/awake")
  suspend fun wakeDesk(@Path("id") furnitureId: String, @Body params: Map<String, String>): BaseResponse<Void>

  /**
   * One-shot POST with no parameters beyond the furniture id.
   */
  @POST("ed/api/1.0.0/desk/{id}/lifter/rise")
  suspend fun raiseLifter(@Path("id") furnitureId: String): BaseResponse<Void>

  /**
   * Same shape as raiseLifter, differing only in the last path segment.
   */
  @POST("ed/api/1.0.0/desk/{id}/lifter/fall")
  suspend fun lowerLifter(@Path("id") furnitureId: String): BaseResponse<Void>

  /**
   * POST with no body or query, like the other lifter movement calls.
   */
  @POST("ed/api/1.0.0/desk/{id}/lifter/reset")
  suspend fun resetLifter(@Path("id") furnitureId: String): BaseResponse<Void>

  /**
   * Height goes in the query, so height 72 produces ".../lifter/height?height=72".
   */
  @POST("ed/api/1.0.0/desk/{id}/lifter/height")
  suspend fun setLifterHeight(@Path("id") furnitureId: String, @Query("height") height: Int): BaseResponse<Void>

  /**
   * lock_id selects the locker, and Retrofit URL-encodes the value, so lockId "L1" yields
   * "?lock_id=L1".
   */
  @JvmSuppressWildcards
  @GET("ed/api/1.0.0/desk/{id}/locker")
  suspend fun getLockerInfo(@Path("id") furnitureId: String, @Query("lock_id") lockId: String): BaseResponse<FingerLockInfoData>

  /**
   * Same path id plus lock_id query shape as getLockerInfo, but sent as a POST with no body.
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/locker/reconnect")
  suspend fun reconnectLocker(@Path("id") furnitureId: String, @Query("lock_id") lockId: String): BaseResponse<Void>

  /**
   * POST keyed by path id and lock_id, with no body.
   */
  @JvmSuppressWildcards
  @POST("ed/api/1.0.0/desk/{id}/locker/remote_unlock")
  suspend fun remoteUnlockLocker(@Path("id") furnitureId: String, @Query("lock_id") lockId: String): BaseResponse<Void>

  /**
   * startDay and endDay are sent as given, so the caller must pass them already formatted; the
   * wrapper holds a list with one OneDayHealthyData entry per day.
   */
  @JvmSuppressWildcards
  @GET("ed/api/1.0.0/desk/{id}/days/behavior")
  suspend fun getDaysBehavior(@Path("id") furnitureId: String, @Query("start_day") startDay: String, @Query("end_day") endDay: String): BaseResponse<List<OneDayHealthyData>>

  /**
   * Single-day form of getDaysBehavior, taking one day query and returning one OneDayHealthyData.
   */
  @JvmSuppressWildcards
  @GET("ed/api/1.0.0/desk/{id}/day/behavior")
  suspend fun getDayBehavior(@Path("id") furnitureId: String, @Query("day") day: String): BaseResponse<OneDayHealthyData>

  /**
   * Shares its path and lock_id query with unbindFingerprint; only the HTTP method, PUT here,
   * tells the two apart.
   */
  @JvmSuppressWildcards
  @PUT("ed/api/1.0.0/desk/{id}/locker/fingerprint")
  suspend fun bindFingerprint(@Path("id") furnitureId: String, @Query("lock_id") lockId: String): BaseResponse<Void>

  /**
   * Same request as bindFingerprint but sent as DELETE.
   */
  @JvmSuppressWildcards
  @DELETE("ed/api/1.0.0/desk/{id}/locker/fingerprint")
  suspend fun unbindFingerprint(@Path("id") furnitureId: String, @Query("lock_id") lockId: String): BaseResponse<Void>

}
