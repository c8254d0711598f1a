/*
 * Declares Retrofit endpoints for the fm/api/1.0.0 service, covering account login, registration
 * and passwords, spaces, furniture and their devices, groups and members, file upload,
 * suggestions, firmware, banners and products. Every method is a suspend call whose BaseResponse
 * wrapper names the type of its decoded data. The interface-level @JvmSuppressWildcards stops
 * Kotlin from emitting wildcard types for generic parameters such as Map<String, Any> or
 * Map<String, List<DeviceInFurniture>>, which Retrofit rejects. Two methods take a full @Url
 * instead of a relative path, so they can reach a host other than the base URL.
 */
package com.valvotra.plus.api

import com.valvotra.common.base.BaseResponse
import com.valvotra.common.binding.Void
import com.valvotra.plus.model.AllProductInfoData
import com.valvotra.plus.model.AppUpdateInfo
import com.valvotra.plus.model.BannerData
import com.valvotra.plus.model.DeviceInFurniture
import com.valvotra.plus.model.FileUploadData
import com.valvotra.plus.model.FurnitureDeviceListInfoData
import com.valvotra.plus.model.FurnitureFirmwareInfoData
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.GroupInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.LoginData
import com.valvotra.plus.model.Member
import com.valvotra.plus.model.MemberInfoData
import com.valvotra.plus.model.OwnFurnitureInfoData
import com.valvotra.plus.model.PrivacyVersionInfo
import com.valvotra.plus.model.SpaceData
import com.valvotra.plus.model.SpaceListData
import com.valvotra.plus.model.UserFurnitureInfoData
import com.valvotra.plus.model.UserGroupInfoData
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit apis
 */
@JvmSuppressWildcards
interface FurnitureCloudApi {

  /**
   * Login request
   */
  @POST("fm/api/1.0.0/account/login")
  suspend fun login(@Body params: Map<String, String>): BaseResponse<LoginData>

  /**
   * Logout request
   */
  @POST("fm/api/1.0.0/account/logout")
  suspend fun logout(): BaseResponse<Void>

  /**
   * Register
   */
  @PUT("fm/api/1.0.0/account/register")
  suspend fun register(@Body params: Map<String, String>): BaseResponse<LoginData>

  /**
   * Each map entry becomes a query parameter on this body-less POST, so mapOf("a" to "1", "b" to
   * "2") sends "?a=1&b=2".
   */
  @POST("fm/api/1.0.0/verify_code/send")
  suspend fun sendVerifyCode(@QueryMap params: Map<String, String>): BaseResponse<Void>

  /**
   * Get user's space list
   */
  @GET("fm/api/1.0.0/space/user/spaces")
  suspend fun getUserSpaces(): BaseResponse<SpaceListData>

  /**
   * PUT on the collection path creates a space and returns it; updateSpace and deleteSpace address
   * one space by id instead.
   */
  @PUT("fm/api/1.0.0/space")
  suspend fun createSpace(@Body params: Map<String, String>): BaseResponse<SpaceData>

  /**
   * POST to space/{id} with a map body; the response carries no typed data.
   */
  @POST("fm/api/1.0.0/space/{id}")
  suspend fun updateSpace(@Path("id") spaceId: String, @Body params: Map<String, String>): BaseResponse<Void>

  /**
   * DELETE by id with no body or query.
   */
  @DELETE("fm/api/1.0.0/space/{id}")
  suspend fun deleteSpace(@Path("id") spaceId: String): BaseResponse<Void>

  /**
   * get user's furniture list, including share furniture
   */
  @GET("fm/api/1.0.0/furniture/user/furnitures")
  suspend fun getUserFurnitures(): BaseResponse<UserFurnitureInfoData>

  /**
   * get user's furniture list, only owned furniture
   */
  @GET("fm/api/1.0.0/furniture/user/furnitures/own")
  suspend fun getOwnFurnitures(): BaseResponse<OwnFurnitureInfoData>

  /**
   * delete furniture by ID
   */
  @DELETE("fm/api/1.0.0/furniture/{id}")
  suspend fun deleteFurniture(@Path("id") furnitureId: String, @Query("verify_code") verifyCode: String): BaseResponse<Void>

  /**
   * query furniture info by ID
   */
  @GET("fm/api/1.0.0/furniture/{id}")
  suspend fun getFurnitureInfo(@Path("id") furnitureId: String, @Query("product_id") productId: String): BaseResponse<FurnitureInfoData>

  /**
   * put furniture
   */
  @PUT("fm/api/1.0.0/furniture")
  suspend fun addFurniture(@Body params: Map<String, String>): BaseResponse<Void>

  /**
   * query devices of the furniture
   */
  @GET("fm/api/1.0.0/furniture/{id}/devices")
  suspend fun getFurnitureDeviceList(@Path("id") furnitureId: String): BaseResponse<FurnitureDeviceListInfoData>

  /**
   * 查询设备信息
   */
  @POST("fm/api/1.0.0/furniture/devices")
  suspend fun queryFurnitureDevices(@Body params: Map<String, List<String>>): BaseResponse<FurnitureDeviceListInfoData>

  /**
   * update furniture
   */
  @POST("fm/api/1.0.0/furniture/{id}")
  suspend fun updateFurniture(@Path("id") furnitureId: String, @Body params: Map<String, String>): BaseResponse<Void>

  /**
   * bind devices to furniture
   */
  @POST("fm/api/1.0.0/furniture/{id}/devices")
  suspend fun bindFurnitureDevices(@Path("id") furnitureId: String, @Body params: Map<String, List<DeviceInFurniture>>): BaseResponse<Void>

  /**
   * unbind device from furniture
   */
  @DELETE("fm/api/1.0.0/furniture/device/{id}")
  suspend fun deleteFurnitureDevice(@Path("id") deviceId: String): BaseResponse<Void>

  /**
   * move furniture to group
   */
  @POST("fm/api/1.0.0/furniture/{id}/to/group")
  suspend fun moveFurnitureToGroup(@Path("id") furnitureId: String, @Query("group_id") groupId: String): BaseResponse<Void>

  /**
   * unshare furniture
   */
  @POST("fm/api/1.0.0/furniture/{id}/unshare")
  suspend fun unshareFurniture(@Path("id") furnitureId: String): BaseResponse<Void>

  /**
   * get user's group list
   */
  @GET("fm/api/1.0.0/group/user/groups")
  suspend fun getUserGroups(): BaseResponse<UserGroupInfoData>

  /**
   * join a group
   */
  @POST("fm/api/1.0.0/group/{id}/user/member")
  suspend fun joinGroup(@Path("id") groupId: String, @Body params: Map<String, String>): BaseResponse<Void>

  /**
   * leave a group
   */
  @DELETE("fm/api/1.0.0/group/{id}/quit")
  suspend fun quitGroup(@Path("id") groupId: String): BaseResponse<Void>

  /**
   * get the group information
   */
  @GET("fm/api/1.0.0/group/{id}")
  suspend fun getGroup(@Path("id") groupId: String): BaseResponse<GroupInfoData>

  /**
   * update group information
   */
  @POST("fm/api/1.0.0/group/{id}")
  suspend fun updateGroup(@Path("id") groupId: String, @Body params: Map<String, String>): BaseResponse<Void>

  /**
   * create a new group
   */
  @PUT("fm/api/1.0.0/group")
  suspend fun createGroup(@Body params: Map<String, String>): BaseResponse<GroupInfoData>

  /**
   * update group property
   */
  @POST("fm/api/1.0.0/group/{id}/property")
  suspend fun updateGroupProperty(@Path("id") groupId: String, @Body params: Map<String, Any>): BaseResponse<Void>

  /**
   * delete a group
   */
  @DELETE("fm/api/1.0.0/group/{id}")
  suspend fun deleteGroup(@Path("id") groupId: String): BaseResponse<Void>

  /**
   * The member list is fetched by POST with a map body, and the wrapper holds a ListPageData of
   * Member.
   */
  @POST("fm/api/1.0.0/group/{id}/members")
  suspend fun getGroupMembers(@Path("id") groupId: String, @Body params: Map<String, String>): BaseResponse<ListPageData<Member>>

  /**
   * Same path as joinGroup but sent as GET, returning MemberInfoData.
   */
  @GET("fm/api/1.0.0/group/{id}/user/member")
  suspend fun getGroupMemberInfo(@Path("id") groupId: String): BaseResponse<MemberInfoData>

  /**
   * group/{id}/member serves three methods, and the HTTP method picks the operation: PUT updates
   * and returns MemberInfoData, DELETE removes, and POST adds.
   */
  @PUT("fm/api/1.0.0/group/{id}/member")
  suspend fun updateGroupMember(@Path("id") groupId: String, @Body params: Map<String, String>): BaseResponse<MemberInfoData>

  /**
   * The member is named by the member_id query, since this DELETE sends no body.
   */
  @DELETE("fm/api/1.0.0/group/{id}/member")
  suspend fun removeGroupMember(@Path("id") groupId: String, @Query("member_id") memberId: String): BaseResponse<Void>

  /**
   * Sends both a member_id query and a map body on the same path that updateGroupMember and
   * removeGroupMember use.
   */
  @POST("fm/api/1.0.0/group/{id}/member")
  suspend fun addGroupMember(@Path("id") groupId: String, @Query("member_id") memberId: String, @Body params: Map<String, String>): BaseResponse<Void>

  @Multipart
  @POST("fm/api/1.0.0/file/upload")
  suspend fun uploadFile(@Part file: MultipartBody.Part): BaseResponse<FileUploadData>

  /**
   * POST with a map body; it shares the account/password prefix with updatePassword but uses a
   * different final segment.
   */
  @POST("fm/api/1.0.0/account/password/reset")
  suspend fun resetPassword(@Body params: Map<String, String>): BaseResponse<Void>

  /**
   * POST with a map body, returning no typed data.
   */
  @POST("fm/api/1.0.0/account/password/update")
  suspend fun updatePassword(@Body params: Map<String, String>): BaseResponse<Void>

  /**
   * Values may be of any type, and the converter serializes each one.
   */
  @PUT("fm/api/1.0.0/suggestion")
  suspend fun submitSuggestion(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Void>

  /**
   * GET by furniture id; pair it with upgradeFirmware to start an upgrade.
   */
  @GET("fm/api/1.0.0/furniture/{id}/firmware")
  suspend fun getFurnitureFirmware(@Path("id") furnitureId: String): BaseResponse<FurnitureFirmwareInfoData>

  /**
   * The place value fills a path segment, and Retrofit encodes it.
   */
  @GET("fm/api/1.0.0/banner/place/{place}/banners")
  suspend fun getBanners(@Path("place") place: String): BaseResponse<BannerData>

  /**
   * No relative path is declared, so the caller passes the full URL, and an absolute one overrides
   * the base URL; each map entry is added as a request header.
   */
  @GET
  suspend fun checkAppUpdate(@Url url: String, @HeaderMap headers: Map<String, String>): BaseResponse<AppUpdateInfo>

  /**
   * The fixed X-Service-Id header is added to every call, while the URL comes from the caller as
   * with checkAppUpdate.
   */
  @GET
  @Headers("X-Service-Id:appmanager")
  suspend fun getPrivacyVersion(@Url url: String): BaseResponse<PrivacyVersionInfo>

  /**
   * Returns LoginData, the same type as login and register.
   */
  @POST("fm/api/1.0.0/account/login_by_code")
  suspend fun loginByCode(@Body params: Map<String, String>): BaseResponse<LoginData>

  /**
   * The target version is an Int query, so version 12 sends "?version=12".
   */
  @POST("fm/api/1.0.0/furniture/{id}/firmware/upgrade")
  suspend fun upgradeFirmware(@Path("id") furnitureId: String, @Query("version") version: Int): BaseResponse<Void>

  /**
   * The wrapper's data is a plain Boolean rather than a model type.
   */
  @GET("fm/api/1.0.0/account/is_password_empty")
  suspend fun isPasswordEmpty(): BaseResponse<Boolean>

  /**
   * POST with a map body under account/password, like resetPassword and updatePassword.
   */
  @POST("fm/api/1.0.0/account/password/set")
  suspend fun setPassword(@Body params: Map<String, String>): BaseResponse<Void>

  /**
   * get all products list
   */
  @GET("fm/api/1.0.0/furniture/product/products")
  suspend fun getAllProducts(): BaseResponse<AllProductInfoData>

  /**
   * Unlike logout, this account call sends a map body.
   */
  @POST("fm/api/1.0.0/account/logoff")
  suspend fun logoff(@Body params: Map<String, String>): BaseResponse<Void>

  /**
   * POST to the user path with a map body; the response carries no typed data.
   */
  @POST("fm/api/1.0.0/user")
  suspend fun createUser(@Body params: Map<String, String>): BaseResponse<Void>

}
