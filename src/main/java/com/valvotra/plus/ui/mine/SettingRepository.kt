/*
 * Wraps each settings-related server call in a suspend function that runs on Dispatchers.IO. These
 * calls cover the update check, password status and changes, logout, account deletion, feedback,
 * verification codes, avatar upload and profile edits. Every function follows the same path. It
 * calls FurnitureCloudApi and throws ApiException with the server msg and code when isSuccess is
 * false. Otherwise it passes data to Logger.a and returns it, or a default value when data is
 * null. Callers therefore get either a non-null result or an exception, and must catch
 * ApiException themselves.
 */
package com.valvotra.plus.ui.mine

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import com.valvotra.common.mvvm.MvvmBase
import com.valvotra.plus.api.FurnitureCloudApi
import com.valvotra.plus.model.AppUpdateInfo
import com.valvotra.plus.model.FileUploadData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class SettingRepository(private val remote: FurnitureCloudApi) : MvvmBase() {
    /**
     * 获取APP版本更新信息
     */
    suspend fun getUpdate(url: String, headers: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // The call runs inside withContext(Dispatchers.IO), so getUpdate can be invoked from
            // the main thread; url and headers are passed through unchanged.
            val response = remote.checkAppUpdate(url, headers)
            // A failed response never reaches the return; its message goes to Logger.b before the
            // exception is thrown.
            if (!response.isSuccess) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
                // The response code is converted with toInt so that ApiException receives an Int
                // that callers can branch on.
                throw ApiException(
                    response.msg,
                    response.code.toInt()
                )
            }
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            // When the server succeeds with no data, an AppUpdateInfo is built reflectively; this
            // needs a no-argument constructor, otherwise newInstance throws instead of returning a
            // default.
            response.data ?: AppUpdateInfo::class.java.newInstance()
        }


    /**
     * 查询是否未设置密码
     */
    suspend fun isNotSetPassword() = withContext(Dispatchers.IO) {
        // A failed call throws rather than answering false, so callers cannot mistake a server
        // error for a password that is already set.
        val response = remote.isPasswordEmpty()
        if (!response.isSuccess) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
            throw ApiException(
                response.msg,
                response.code.toInt()
            )
        }
        com.valvotra.common.util.Logger.a("response.results:" + response.data)
        // A missing payload becomes false.
        response.data ?: false
    }

    /**
     * 修改密码
     */
    suspend fun updatePassword(params: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // params reach the api exactly as given; nothing here checks the old or new password.
            val response = remote.updatePassword(params)
            if (!response.isSuccess) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
                throw ApiException(
                    response.msg,
                    response.code.toInt()
                )
            }
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            // Void::class.java.newInstance() gives a non-null placeholder for endpoints with no
            // payload, so each write method below resolves to a value on success.
            response.data ?: Void::class.java.newInstance()
        }

    /**
     * 设置密码
     */
    suspend fun setPassword(params: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // Same contract as updatePassword: success yields data or a Void placeholder, and
            // failure throws ApiException.
            val response = remote.setPassword(params)
            if (!response.isSuccess) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
                throw ApiException(
                    response.msg,
                    response.code.toInt()
                )
            }
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            response.data ?: Void::class.java.newInstance()
        }

    /**
     * 账号退出登录
     */
    suspend fun accountLogout() = withContext(Dispatchers.IO) {
        // This only calls the server; the method clears no local state.
        val response = remote.logout()
        if (!response.isSuccess) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
            throw ApiException(
                response.msg,
                response.code.toInt()
            )
        }
        com.valvotra.common.util.Logger.a("response.results:" + response.data)
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * 申请注销
     */
    suspend fun unRegister(params: Map<String, String>) = withContext(Dispatchers.IO) {
        // unRegister sends params to the logoff endpoint, so search for logoff when tracing this
        // request.
        val response = remote.logoff(params)
        if (!response.isSuccess) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
            throw ApiException(
                response.msg,
                response.code.toInt()
            )
        }
        com.valvotra.common.util.Logger.a("response.results:" + response.data)
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * 提交用户反馈
     */
    suspend fun suggestion(map: Map<String, Any>) = withContext(Dispatchers.IO) {
        // map takes Any values, unlike the String maps elsewhere, so the feedback payload can
        // carry non-string fields.
        val response = remote.submitSuggestion(map)
        if (!response.isSuccess) {
            com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
            throw ApiException(
                response.msg,
                response.code.toInt()
            )
        }
        com.valvotra.common.util.Logger.a("response.results:" + response.data)
        response.data ?: Void::class.java.newInstance()
    }

    /**
     * 发送验证码
     */
    suspend fun accountSms(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // When the server sends no data, callers receive only the Void placeholder on success.
            val response = remote.sendVerifyCode(map)
            if (!response.isSuccess) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
                throw ApiException(
                    response.msg,
                    response.code.toInt()
                )
            }
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            response.data ?: Void::class.java.newInstance()
        }

    /**
     * 上传图片
     */
    suspend fun accountUploadAccountAvatar(part: MultipartBody.Part) =
        withContext(Dispatchers.IO) {
            val response = remote.uploadFile(part)
            if (!response.isSuccess) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
                throw ApiException(
                    response.msg,
                    response.code.toInt()
                )
            }
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            // A null data yields an empty FileUploadData rather than null, so callers must inspect
            // its fields to detect a missing upload result.
            response.data ?: FileUploadData::class.java.newInstance()
        }


    /**
     * 设置头像，修改个人信息
     */
    suspend fun accountUpdateAccountInfo(map: Map<String, String>) =
        withContext(Dispatchers.IO) {
            // Profile edits go through the createUser endpoint, so search for createUser rather
            // than an update call when tracing this request.
            val response = remote.createUser(map)
            if (!response.isSuccess) {
                com.valvotra.common.util.Logger.b("response.throw ApiException(" + response.msg + ")")
                throw ApiException(
                    response.msg,
                    response.code.toInt()
                )
            }
            com.valvotra.common.util.Logger.a("response.results:" + response.data)
            response.data ?: Void::class.java.newInstance()
        }
}
