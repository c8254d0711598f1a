/*
 * Wraps the login-related calls of FurnitureCloudApi in suspend functions that move the work to
 * the IO dispatcher and turn each response into either a value or an exception. Every method takes
 * the same path: call the remote endpoint, then check isSuccess(). If the check fails, it throws
 * an ApiException carrying the response's message and code. If it passes, it returns the data. A
 * null data field is replaced by a new instance of the expected type, so a successful call never
 * returns null. Callers must run these from a coroutine and catch ApiException.
 */
package com.valvotra.plus.ui.login

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.model.FileUploadData
import com.valvotra.plus.model.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

/**
 * The repository's only state of its own is remote, so each call depends only on its arguments and
 * the server's reply.
 */
class LoginRepository constructor(
    private val remote: FurnitureCloudApi
) : MvvmBase() {

    //获取验证码
    suspend fun accountSms(params: Map<String, String>) = withContext(Dispatchers.IO){
        // The params map goes to the API unchanged, so the caller must supply every field the
        // endpoint expects.
        val response = remote.sendVerifyCode(params)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            // The response code is converted with toInt() because ApiException takes an Int code,
            // which lets callers branch on the server's code.
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        // A null data field on success is replaced through reflection with Void's no-argument
        // constructor. A type with no such constructor would throw at runtime instead.
        return@withContext response.data ?: Void::class.java.newInstance()
    }

    //用户登录
    suspend fun accountLogin(params: Map<String, String>) = withContext(Dispatchers.IO){
        val response = remote.login(params)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        return@withContext response.data ?: LoginData::class.java.newInstance()
    }

    //用户注册
    suspend fun register(params: Map<String, String>) = withContext(Dispatchers.IO){
        val response = remote.register(params)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        return@withContext response.data ?: LoginData::class.java.newInstance()
    }

    //验证码登录
    suspend fun verifyCodeLogin(params: Map<String, String>) = withContext(Dispatchers.IO){
        val response = remote.loginByCode(params)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        return@withContext response.data ?: LoginData::class.java.newInstance()
    }

    //更新用户信息
    suspend fun accountUpdateAccountInfo(params: Map<String, String>) = withContext(Dispatchers.IO){
        // The update goes through remote.createUser, not an update endpoint, and success yields
        // Void.
        val response = remote.createUser(params)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        return@withContext response.data ?: Void::class.java.newInstance()
    }

    //上传用户图像
    suspend fun accountUploadAccountAvatar(file: MultipartBody.Part) = withContext(Dispatchers.IO){
        // The multipart part is sent as built by the caller, and the result is read as
        // FileUploadData.
        val response = remote.uploadFile(file)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        return@withContext response.data ?: FileUploadData::class.java.newInstance()
    }

    //重置密码
    suspend fun resetPassword(params: Map<String, String>) = withContext(Dispatchers.IO){
        val response = remote.resetPassword(params)
        if (!response.isSuccess()) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, response.code.toInt())
        }
        com.valvotra.common.util.Logger.a("response.results:${response.data}")
        // Uses the same null-data fallback as accountSms.
        return@withContext response.data ?: Void::class.java.newInstance()
    }
}
