/*
 * Backs the settings screens: each public request method starts a coroutine through the inherited
 * launch, calls SettingRepository and posts the outcome to a private MutableLiveData. The UI reads
 * that outcome through the matching observe function. Values go out with postValue, so observers
 * get them on the main thread whatever thread the coroutine uses. Pair results hold a success flag
 * plus either a message to show or an uploaded URL. Requesting a verification code also starts a
 * self-rescheduling countdown that writes button labels into verifyCodeState.
 */
package com.valvotra.plus.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.plus.ApiConfig
import com.valvotra.plus.App
import com.valvotra.plus.json.http.NameUtils
import com.valvotra.plus.model.AppUpdateInfo
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.valvotra.common.util.Logger
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File

class SettingViewModel(private val Api: SettingRepository) : BaseViewModel() {
    // LiveData for different operations
    private var verifyCodeState = MutableLiveData<Pair<Boolean, String>>()
    private val avatarResult = MutableLiveData<Pair<Boolean, String>>()
    private val updateResult = MutableLiveData<Pair<Boolean, String>>()
    private val unregisterResult = MutableLiveData<Boolean>()
    private val passwordResult = MutableLiveData<Boolean>()
    private val logoutResult = MutableLiveData<Boolean>()
    private val suggestionResult = MutableLiveData<Boolean>()
    /**
     * URLs from batchUploadFile, in the order of the photos that uploaded.
     */
    private val uploadedUrls = MutableLiveData<List<String>>()
    private val appUpdateInfo = MutableLiveData<AppUpdateInfo>()
    private val passwordSetStatus = MutableLiveData<Boolean>()


    fun observeVerifyCodeState(): LiveData<Pair<Boolean, String>> = verifyCodeState
    fun observeAvatarResult(): LiveData<Pair<Boolean, String>> = avatarResult
    fun observeUpdateResult(): LiveData<Pair<Boolean, String>> = updateResult
    fun observeUnregisterResult(): LiveData<Boolean> = unregisterResult
    fun observePasswordResult(): LiveData<Boolean> = passwordResult
    fun observeLogoutResult(): LiveData<Boolean> = logoutResult
    fun observeSuggestionResult(): LiveData<Boolean> = suggestionResult
    fun observeUploadedUrls(): LiveData<List<String>> = uploadedUrls

    /**
     * Returns the mutable object itself, unlike the observe functions, so holders of it can also
     * post values; the countdown uses it to write.
     */
    fun getVerifyCodeState() = verifyCodeState
    fun observeAppUpdateInfo(): LiveData<AppUpdateInfo> = appUpdateInfo
    fun observePasswordSetStatus(): LiveData<Boolean> = passwordSetStatus



    /**
     * 验证码倒计时
     *
     * @param currentTime 剩余秒数
     */
    private fun verificationCodeCountDown(currentTime: Int = 60) {
        // Each tick is one coroutine whose finally block waits a second and launches the next tick
        // with one second less. For the default 60 it posts labels 60s down to 1s, then at 0 posts
        // an enabled button and stops recursing.
        launch(finallyBlock = {
            delay(1000)
            if (currentTime > 0) {
                verificationCodeCountDown(currentTime - 1)
            }
        }) {
            if (currentTime > 0) {
                getVerifyCodeState().postValue(
                    Pair(
                        false,
                        "获取验证码(${currentTime}s)"
                    )
                )
            } else {
                getVerifyCodeState().postValue(Pair(true, "获取验证码"))

            }
        }
    }

    fun getVerifyCode(phone: String, type: String) {
            // A failure message goes to updateResult, not verifyCodeState; an ApiException shows
            // its own message and any other error shows the generic retry text.
            launch(loadingState = Loading(cancelable = false), apiExceptionShow = true, catchBlock = {
                (it is ApiException).let { apiException ->
                    Logger.info("getVerificationCode:$apiException")
                    updateResult.postValue(
                        Pair(
                            false, if (apiException) {
                                it.message.toString()
                            } else {
                                "验证码获取失败，请稍后重试"
                            }
                        )
                    )
                }
            }, controlException = true, finallyBlock = {

            }) {
                val hashMap = HashMap<String,String>(2).apply {
                    put("mobile", phone)
                    put("type", type)
                }
                // Runs before the SMS call, so the countdown and disabled button start even if
                // accountSms then throws.
                verificationCodeCountDown()
                Api.accountSms(
                  hashMap
                )
            }

    }


    fun accountUpdateApiRequest(avatar: String, name: String) {
        launch(catchBlock = {
            updateResult.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = Loading(cancelable = true, indeterminate = false), apiExceptionShow = true) {
            // The avatar key is sent only when a non-empty avatar is given; the name is always
            // sent, even when it is empty.
            Api.accountUpdateAccountInfo(hashMapOf<String, String>().apply {
                if (avatar.isNotEmpty()) {
                    put("avatar", avatar)
                }
                put("name", name)
            }) .also {
                updateResult.postValue(Pair(true, "修改成功"))
            }
        }
    }

    fun accountUploadAccountAvatar(avatarFile: File) {
        launch(catchBlock = {
            avatarResult.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = Loading(cancelable = false, indeterminate = false), apiExceptionShow = true) {
            Api.accountUploadAccountAvatar(
                MultipartBody.Part.createFormData(
                    "file", avatarFile.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), avatarFile)
                )
            ).also {
                // A reply without a usable URL counts as a failure, so observers never get a true
                // flag with a blank URL.
                if (it.url.isNullOrBlank()) {
                    avatarResult.postValue(Pair(false, "上传失败"))
                } else {
                    avatarResult.postValue(Pair(true, it.url))
                }

            }
        }
    }



    fun batchUploadFile(paths: List<Photo>) {
        // Photos are compressed and uploaded one after another. The list is posted only after the
        // loop ends, so an exception in any upload skips the post and discards URLs already
        // collected.
        launch(loadingState = Loading(cancelable = true, indeterminate = false)) {
            val list = mutableListOf<String>()
            paths.forEach {
                val file = File(it.path)
                val temp = Luban.with(App.context).load(file).get()
                // Only the first compressed file is sent; if Luban returns nothing for a photo,
                // that photo is skipped without an error.
                if (!temp.isNullOrEmpty()) {
                    Api.accountUploadAccountAvatar(
                        MultipartBody.Part.createFormData(
                            "file", it.name, RequestBody.create(
                                "multipart/form-data".toMediaTypeOrNull(), temp[0]
                            )
                        )
                    ).also {
                        // Here it is the upload response, which shadows the Photo from the loop.
                        list.add(it.url)
                    }
                }

            }
            uploadedUrls.postValue(list)

        }
    }


    fun requestUnRegister(phone: String, code: String) {
        launch(loadingState = Loading(cancelable = true, indeterminate = false)) {
            Api.unRegister(
                hashMapOf(
                    "mobile" to phone,
                    "verify_code" to code
                )
            )
            // Success is posted only after unRegister returns without throwing; this launch has no
            // catch block that posts false.
            unregisterResult.postValue(true)
        }
    }


    fun requestLogout() {
        launch(
            catchBlock = {
                logoutResult.postValue(false)
            },
            controlException = true,
            loadingState = Loading(cancelable = false),
            apiExceptionShow = true
        ) {
            Api.accountLogout()
            // Logout posts true only after the server call succeeds, and the catch block posts
            // false on any error.
            logoutResult.postValue(true)
        }
    }

    fun requestUpdatePassword(oldPassword: String, newPassword: String) {
        launch(loadingState = Loading(cancelable = true, indeterminate = false)) {
            val map = hashMapOf("new_password" to newPassword, "password" to oldPassword)
            // Both password changes and first-time password setting post to passwordResult, so its
            // observers see the same true for either call.
            Api.updatePassword(map).also {
                passwordResult.postValue(true)
            }
        }
    }

    fun requestSetPassword(password: String) {
        launch(loadingState = Loading(cancelable = true, indeterminate = false)) {
            val map = hashMapOf("password" to password)
            Api.setPassword(map).also {
                passwordResult.postValue(true)
            }
        }
    }

    /**
     * 检查密码设置状态
     */
    fun requestIsNotSetPassword() {
        launch {
            val isNotSet = Api.isNotSetPassword()
            // True means the account has no password yet, as the field name states.
            passwordSetStatus.postValue(isNotSet)
        }
    }

    /**
     * 意见与建议
     *
     * @param type 类型
     * @param detail 详细内容
     * @param pictures 图片地址，可为空
     * @param contact 联系方式
     */
    fun requestSuggestion(
        type: String,
        detail: String,
        pictures: List<String>?,
        contact: String
    ) {
        launch(loadingState = Loading(cancelable = true, indeterminate = false)) {
            val map = HashMap<String, Any>()
            map["contact"] = contact
            map["detail"] = detail
            map["type"] = type
            // With a null list the pictures key is left out entirely, but an empty list is still
            // sent as an empty value.
            pictures?.let {
                map["pictures"] = it
            }
            Api.suggestion(map = map).also {
                suggestionResult.postValue(true)
            }
        }
    }


    /**
     * Errors are swallowed and apiExceptionShow is false, so a failed update check posts nothing.
     */
    fun requestUpdate(versionName: String) {
        launch(
            catchBlock = {

            },
            controlException = true,
            apiExceptionShow = false
        ) {
            // The version is added as a query parameter to a fixed upgrade path under the
            // configured base URL.
            val url =
                    ApiConfig.baseUrl() + "1.0.0/app-upgrade/deli_executive_desk_android?version=" + versionName
            // 签名与参数使用同一个时间戳
            val timestamp = System.currentTimeMillis()
            val map = HashMap<String, String>()
            map["app_id"] = ApiConfig.appId()
            map["timestamp"] = timestamp.toString()
            map["nonce"] = "DELIGO"
            // The digest covers app_id, app_key, nonce and timestamp as key=value pairs joined
            // with &, in alphabetical key order. app_key goes into the signature but is never put
            // in the headers, and the nonce literal must match the one sent above.
            val sig =
                    NameUtils.MD5("app_id=" + ApiConfig.appId() + "&app_key=" + ApiConfig.appKey() + "&nonce=" + "DELIGO" + "&timestamp=" + timestamp)
            map["sig"] = sig
            // The result is posted as the repository returns it, with no null or version check in
            // this method.
            appUpdateInfo.postValue(Api.getUpdate(url = url, headers = map))
        }
    }


}
