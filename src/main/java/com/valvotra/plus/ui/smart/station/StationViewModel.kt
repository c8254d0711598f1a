/*
 * Turns screen requests about workstations, furniture, workspaces, bookings and the member's
 * avatar into repository calls, each run in a coroutine started through the base class's launch or
 * supervisorLaunch. Each result is posted to its own MutableLiveData, which the view observes; no
 * other state is shared between methods, so they can be called in any order. Write operations that
 * return nothing useful signal completion by posting true to a Boolean LiveData once the
 * repository call has returned. Paged queries send a map holding page and size.
 */
package com.valvotra.plus.ui.smart.station

import androidx.lifecycle.MutableLiveData
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.BookingRecordInfoData
import com.valvotra.plus.model.FileUploadData
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.MemberInfoData
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.model.StationInfoData
import com.valvotra.plus.model.WorkSpaceInfoData
import java.io.File
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 工位领域模块ViewModel
 */
class StationViewModel(private val repository: StationRepository) : BaseViewModel() {

    val furnitureInfo = MutableLiveData<FurnitureInfoData>()

    val memberInfo = MutableLiveData<MemberInfoData>()

    val workSpaceInfo = MutableLiveData<WorkSpaceInfoData>()

    /**
     * Only ever set to true, and only after updateFurniture has returned; observers treat any
     * emission as "done".
     */
    val furnitureUpdated = MutableLiveData<Boolean>()

    /**
     * First is the member's latest booking and may be null; second is their fixed station info.
     * Both values are filled by requestStationHomePageInfo.
     */
    val homePageInfo = MutableLiveData<Pair<BookingRecordInfoData?, StationInfoData>>()

    val bookingResult = MutableLiveData<BookingRecordInfoData>()

    /**
     * Filled from queryBookingRecords called with true; unActiveRecords gets the same call made
     * with false.
     */
    val activeRecords = MutableLiveData<ListPageData<BookingRecord>>()

    val unActiveRecords = MutableLiveData<ListPageData<BookingRecord>>()

    val cancelResult = MutableLiveData<BookingRecordInfoData>()

    val signOutResult = MutableLiveData<BookingRecordInfoData>()

    val signInResult = MutableLiveData<BookingRecordInfoData>()

    val bookingDetail = MutableLiveData<BookingRecordInfoData>()

    val workSpaceUpdated = MutableLiveData<Boolean>()

    val avatarUrl = MutableLiveData<String>()

    /**
     * Holds stations queried with type "FIXED"; changedStations holds the "BOOKABLE" query for the
     * same workspace.
     */
    val fixedStations = MutableLiveData<ListPageData<StationInfo>>()

    val changedStations = MutableLiveData<ListPageData<StationInfo>>()

    /**
     * Shared by requestUpdateMyCardInfo and requestUpdateStationUserInfo, so an observer cannot
     * tell which update finished.
     */
    val cardUpdated = MutableLiveData<Boolean>()

    val stationUserRemoved = MutableLiveData<Boolean>()

    val latestRecord = MutableLiveData<BookingRecordInfoData>()

    val allRecords = MutableLiveData<ListPageData<BookingRecord>>()

    val myStationInfo = MutableLiveData<StationInfoData>()


    /**
     * 请求家具详情
     */
    fun requestFurnitureInfo(productId: String, furnitureId: String) {
        launch {
            furnitureInfo.postValue(
                repository.getFurnitureInfo(
                    productId,
                    furnitureId
                )
            )
        }
    }

    /**
     * 请求空间详情
     */
    fun requestWorkSpaceByFurnitureId(productId: String, furnitureId: String) {
        launch {
            workSpaceInfo.postValue(
                repository.getWorkSpaceByFurnitureId(
                    productId,
                    furnitureId
                )
            )
        }
    }

    /**
     * 请求我的信息
     */
    fun requestMineInfoInGroup(groupId: String) {
        launch {
            memberInfo.postValue(
                repository.getMemberInfo(groupId)
            )
        }
    }

    /**
     * 更新家具信息
     */
    fun requestUpdateFurniture(furnitureId: String, name: String) {
        launch {
            // The body sent to updateFurniture carries only the name key.
            val hashMap = HashMap<String, String>()
            hashMap["name"] = name
            repository.updateFurniture(furnitureId, hashMap)
            // Posted with postValue, which hands the value to the main thread. If several posts
            // happen before it runs, observers see only the last one.
            furnitureUpdated.postValue(true)
        }
    }

    /**
     * Loads the latest booking and the fixed station info for the home page in one request.
     */
    fun requestStationHomePageInfo(workSpaceId: String, memberId: String) {
        // Both async calls start before either is awaited, so the two repository requests run at
        // the same time.
        supervisorLaunch {
            val myLatestBookingRecord = async {
                repository.getMyLatestBookingRecord(workSpaceId, memberId)
            }
            val myFixedStationInfo = async {
                repository.getMyFixedStationInfo(workSpaceId, memberId)
            }
            // The pair is posted only after both results arrive, so the view never sees half of
            // the home page data.
            homePageInfo.postValue(Pair(myLatestBookingRecord.await(), myFixedStationInfo.await()))
        }
    }

    fun requestBookingStation(workSpaceId: String, params: Map<String, Any>) {
        // Both booking methods post to the same bookingResult, whether the station is picked by
        // the server or given by cubicleNo.
        launch(loadingState = Loading(cancelable = true)) {
            bookingResult.postValue(repository.bookingStation(workSpaceId, params))
        }
    }

    fun requestBookingSpecialStation(
        workSpaceId: String,
        cubicleNo: String,
        params: Map<String, Any>
    ) {
        launch(loadingState = Loading(cancelable = true)) {
            bookingResult.postValue(
                repository.bookingSpecialStation(workSpaceId, cubicleNo, params)
            )
        }
    }

    fun requestUnActiveRecords(
        workSpaceId: String,
        memberId: String,
        page: Int,
        cancelable: Boolean = true
    ) {
        // cancelable is passed on to the loading state. Its default of true matches the fixed
        // value used by the other booking calls.
        launch(loadingState = Loading(cancelable = cancelable)) {
            // The false argument selects inactive records. The page number is passed through
            // unchanged, and the size is always 20.
            unActiveRecords.postValue(repository.queryBookingRecords(
                workSpaceId, memberId, false, HashMap<String, Any>(2).also {
                    it["page"] = page
                    it["size"] = 20
                }
            ))
        }
    }

    fun requestActiveRecords(
        workSpaceId: String,
        memberId: String,
        page: Int,
        cancelable: Boolean = true
    ) {
        launch(loadingState = Loading(cancelable = cancelable)) {
            // The same query as requestUnActiveRecords, but with true, and its result goes to
            // activeRecords.
            activeRecords.postValue(repository.queryBookingRecords(
                workSpaceId, memberId, true, HashMap<String, Any>(2).also {
                    it["page"] = page
                    it["size"] = 20
                }
            ))
        }
    }

    fun requestCancelBook(workSpaceId: String, bookingId: String) {
        launch(loadingState = Loading(cancelable = true)) {
            cancelResult.postValue(repository.cancelBook(workSpaceId, bookingId))
        }
    }

    fun requestSignOut(workSpaceId: String, bookingId: String) {
        launch(loadingState = Loading(cancelable = true)) {
            signOutResult.postValue(repository.signOut(workSpaceId, bookingId))
        }
    }

    fun requestSignIn(workSpaceId: String, bookingId: String) {
        launch(loadingState = Loading(cancelable = true)) {
            signInResult.postValue(repository.signIn(workSpaceId, bookingId))
        }
    }

    fun requestBookingDetail(workSpaceId: String, bookingId: String) {
        launch(loadingState = Loading(cancelable = true)) {
            bookingDetail.postValue(repository.getBookingDetail(workSpaceId, bookingId))
        }
    }

    fun requestUpdateWorkSpaceInfo(workSpaceId: String, slogan: String, logo: String) {
        launch(loadingState = Loading(cancelable = true)) {
            // Both logo and slogan are always sent, so the caller must pass the current value of
            // whichever one it is not changing.
            repository.updateWorkSpaceInfo(workSpaceId, HashMap<String, String>(2).also {
                it["logo"] = logo
                it["slogan"] = slogan
            })
            workSpaceUpdated.postValue(true)
        }
    }

    /**
     * 上传用户头像
     */
    fun accountUploadAccountAvatar(avatarFile: File) {
        // Unlike the other calls, this loading state cannot be cancelled and is not indeterminate.
        launch(
            loadingState = Loading(cancelable = false, indeterminate = false)
        ) {
            // Wraps the file as a multipart form field named "file", using the file's own name and
            // the multipart/form-data media type.
            val avatarPart = MultipartBody.Part.createFormData(
                "file", avatarFile.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), avatarFile)
            )
            val data = repository.accountUploadAccountAvatar(avatarPart)
            // The URL is posted only when it is present and not blank. For example, null data, a
            // null url, "" or "  " posts nothing, so observers receive no emission in those cases.
            if (data?.url != null && !data?.url!!.isBlank()) {
                avatarUrl.postValue(data.url)
            }
        }
    }

    /**
     * Unlike the booking record queries, the page size can be set here and defaults to 20.
     */
    fun requestFixedStations(workSpaceId: String, page: Int, size: Int = 20, cancelable: Boolean = true) {
        launch(loadingState = Loading(cancelable = cancelable)) {
            fixedStations.postValue(repository.queryStations(workSpaceId, "FIXED",
                HashMap<String, Any>(2).also {
                    it["page"] = page
                    it["size"] = size
                }))
        }
    }

    fun requestChangedStations(workSpaceId: String, page: Int, size: Int = 20, cancelable: Boolean = true) {
        launch(loadingState = Loading(cancelable = cancelable)) {
            // Shares queryStations with requestFixedStations. Only the type string "BOOKABLE" and
            // the target LiveData differ.
            changedStations.postValue(repository.queryStations(workSpaceId, "BOOKABLE",
                HashMap<String, Any>(2).also {
                    it["page"] = page
                    it["size"] = size
                }))
        }
    }

    fun requestUpdateMyCardInfo(workSpaceId: String, cubicleNo: String, params: Map<String, Any>) {
        launch(loadingState = Loading(cancelable = true)) {
            // The card update is keyed by cubicleNo. requestUpdateStationUserInfo adds a memberId
            // to target another user on the station.
            repository.updateMyCardInfo(workSpaceId, cubicleNo, params)
            cardUpdated.postValue(true)
        }
    }

    fun requestUpdateStationUserInfo(workSpaceId: String, cubicleNo: String, memberId: String, params: Map<String, Any>) {
        launch(loadingState = Loading(cancelable = true)) {
            repository.updateStationUserInfo(workSpaceId, cubicleNo, memberId, params)
            cardUpdated.postValue(true)
        }
    }

    fun requestRemoveStationUser(workSpaceId: String, cubicleNo: String) {
        launch(loadingState = Loading(cancelable = true)) {
            // stationUserRemoved is set only after removeStationUser has returned.
            repository.removeStationUser(workSpaceId, cubicleNo)
            stationUserRemoved.postValue(true)
        }
    }

    fun requestStationLatestRecord(workSpaceId: String, memberId: String, cubicleNo: String) {
        launch(loadingState = Loading(cancelable = true)) {
            latestRecord.postValue(repository.getStationLatestRecord(workSpaceId, memberId, cubicleNo))
        }
    }

    fun requestStationAllRecords(workSpaceId: String, cubicleNo: String, active: Boolean, page: Int, cancelable: Boolean) {
        launch(loadingState = Loading(cancelable = cancelable)) {
            // active is passed straight through to the repository. The size is fixed at 20 and
            // cancelable has no default here.
            allRecords.postValue(repository.getStationAllRecords(workSpaceId, cubicleNo, active,
                HashMap<String, Any>(2).also {
                    it["page"] = page
                    it["size"] = 20
                }))
        }
    }

    fun requestMyStationInfo(workSpaceId: String, memberId: String) {
        launch(loadingState = Loading(cancelable = true)) {
            // The same repository call as the second half of requestStationHomePageInfo, but it
            // runs on its own with a loading state and posts to myStationInfo.
            myStationInfo.postValue(repository.getMyFixedStationInfo(workSpaceId, memberId))
        }
    }
}
