/*
 * Drives the login and account screens: password login, SMS-code login, registration, password
 * reset, profile update and avatar upload. Each action builds a string map of form fields and
 * calls the repository inside BaseViewModel's launch with a try block and a catch block. Results
 * are posted as Pair(success flag, payload) to one of four LiveData streams. The three login flows
 * and registration share loginData, avatar upload reports to avatarData, and the other actions
 * report errors and messages to messageData. The verify-code countdown feeds countDownData on its
 * own timer.
 */
package com.valvotra.plus.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.BaseViewModel
import com.valvotra.common.state.Loading
import com.valvotra.plus.model.FileUploadData
import com.valvotra.plus.model.LoginData
import com.valvotra.common.util.Logger
import java.io.File
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LoginViewModel(
    private val repository: LoginRepository
) : BaseViewModel() {

    /**
     * Shared message stream: updateAccount posts success here, and every action except avatar
     * upload posts its failure here, with the exception message as text.
     */
    private val messageData = MutableLiveData<Pair<Boolean, String>>()
    private val avatarData = MutableLiveData<Pair<Boolean, String>>()

    /**
     * An empty avatar leaves the "avatar" key out of the map, while "name" is always sent, even
     * when empty.
     */
    fun updateAccount(avatar: String, name: String) {
        val loading = Loading(true, false)
        launch(tryBlock = {
            val map = HashMap<String, String>()
            if (avatar.isNotEmpty()) {
                map["avatar"] = avatar
            }
            map["name"] = name
            repository.accountUpdateAccountInfo(map)
            messageData.postValue(Pair(true, "修改成功"))
        }, catchBlock = {
            messageData.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = loading, apiExceptionShow = true)
    }

    /**
     * The file goes in a multipart part named "file" that uses the file's own name, and the
     * outcome is reported only through avatarData.
     */
    fun uploadAvatar(avatarFile: File) {
        val loading = Loading(false, false)
        launch(tryBlock = {
            val multipartBody = MultipartBody.Part.createFormData(
                "file",
                avatarFile.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), avatarFile)
            )
            val fileUploadData: FileUploadData = repository.accountUploadAccountAvatar(multipartBody)
            if (fileUploadData.url.isNullOrBlank()) {
                avatarData.postValue(Pair(false, "上传失败"))
            } else {
                avatarData.postValue(Pair(true, fileUploadData.url))
            }
        }, catchBlock = {
            avatarData.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = loading, apiExceptionShow = true)

    }

    private val loginData = MutableLiveData<Pair<Boolean, LoginData>>()

    fun getMessageData(): LiveData<Pair<Boolean, String>> {
        return messageData
    }

    /**
     * The mutable getters let observers post or reset values directly, for example to clear a
     * result they have already consumed.
     */
    fun getMutableMessageData(): MutableLiveData<Pair<Boolean, String>> {
        return messageData
    }

    fun getMutableLoginData(): MutableLiveData<Pair<Boolean, LoginData>> {
        return loginData
    }

    fun getLoginData(): LiveData<Pair<Boolean, LoginData>> {
        return loginData
    }

    fun getAvatarData(): LiveData<Pair<Boolean, String>> {
        return avatarData
    }

    fun getMutableAvatarData(): MutableLiveData<Pair<Boolean, String>> {
        return avatarData
    }

    private val countDownData = MutableLiveData<Pair<Boolean, String>>()

    fun getCountDownData(): LiveData<Pair<Boolean, String>> {
        return countDownData
    }

    fun getMutableCountDownData(): MutableLiveData<Pair<Boolean, String>> {
        return countDownData
    }

    /**
     * The countdown starts before the SMS request is sent, so the button timer runs even when the
     * request then fails.
     */
    fun sendVerifyCode(phone: String, type: String) {
        val loading = Loading(false)
        launch(tryBlock = {
            val map = HashMap<String, String>(2)
            map["mobile"] = phone
            map["type"] = type
            startCountDown()
            repository.accountSms(map)
        }, catchBlock = {
            Logger.log("getVerificationCode:${it is ApiException}")
            messageData.postValue(
                Pair(
                    false,
                    if (it is ApiException) it.message.toString() else
                        "验证码获取失败，请稍后重试"
                )
            )
        }, controlException = true, finallyBlock = {
        }, loadingState = loading, apiExceptionShow = true)
    }

    fun login(phone: String, password: String) {
        val loading = Loading(true, false)
        launch(tryBlock = {
            val map = HashMap<String, String>()
            map["mobile"] = phone
            map["password"] = password
            val loginData = repository.accountLogin(map)
            this@LoginViewModel.loginData.postValue(Pair(true, loginData))
        }, catchBlock = {
            messageData.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = loading, apiExceptionShow = true)
    }

    /**
     * Registration returns LoginData directly, so a successful sign-up is reported on loginData
     * just like a normal login.
     */
    fun registerAndLogin(phone: String, password: String, code: String) {
        val loading = Loading(true, false)
        launch(tryBlock = {
            val map = HashMap<String, String>()
            map["mobile"] = phone
            map["password"] = password
            map["verify_code"] = code
            val loginData = repository.register(map)
            this@LoginViewModel.loginData.postValue(Pair(true, loginData))
        }, catchBlock = {
            messageData.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = loading, apiExceptionShow = true)
    }

    /**
     * Reset and login run in sequence inside one try block. If the reset throws, no login is
     * attempted. If the login then fails, the password has already been reset and only the error
     * reaches messageData.
     */
    fun resetPasswordAndLogin(phone: String, password: String, code: String) {
        val loading = Loading(true, false)
        launch(tryBlock = {
            val resetMap = HashMap<String, String>()
            resetMap["mobile"] = phone
            resetMap["password"] = password
            resetMap["verify_code"] = code
            repository.resetPassword(resetMap)
            val map = HashMap<String, String>()
            map["mobile"] = phone
            map["password"] = password
            val loginData = repository.accountLogin(map)
            this@LoginViewModel.loginData.postValue(Pair(true, loginData))
        }, catchBlock = {
            messageData.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = loading, apiExceptionShow = true)
    }

    /**
     * Each step launches its own coroutine. The try block posts the label, and the finally block
     * waits one second before starting the next step while currentTime is above zero. For example,
     * the default 60 posts "(60s)" down to "(1s)", and then the 0 step posts Pair(true, plain
     * label) and stops. That is 61 posts over roughly a minute.
     */
    fun startCountDown(currentTime: Int = 60) {
        launch(finallyBlock = {
            delay(1000)
            if (currentTime > 0) {
                startCountDown(currentTime - 1)
            }
        }, tryBlock = {
            if (currentTime > 0) {
                // False in the pair marks that the countdown is still running.
                countDownData.postValue(Pair(false, "获取验证码(${currentTime}s)"))
            } else {
                countDownData.postValue(Pair(true, "获取验证码"))
            }
        })
    }

    /**
     * The phone and SMS code alone make up the request, with no password sent, and the result goes
     * to the same loginData stream as password login.
     */
    fun verifyCodeLogin(phone: String, code: String) {
        val loading = Loading(true, false)
        launch(tryBlock = {
            val map = HashMap<String, String>()
            map["mobile"] = phone
            map["verify_code"] = code
            val loginData = repository.verifyCodeLogin(map)
            this@LoginViewModel.loginData.postValue(Pair(true, loginData))
        }, catchBlock = {
            messageData.postValue(Pair(false, it.message.toString()))
        }, controlException = true, loadingState = loading, apiExceptionShow = true)
    }
}
