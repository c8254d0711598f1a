/*
 * Retries a request once with a new session token when the server answers 401. On a 401, intercept
 * reads the stored refresh token, user id and current token and posts them to the token refresh
 * endpoint. If the reply carries code "0", it saves the new token and refresh token and resends
 * the original request with the new token. In every other case the original 401 goes back to the
 * caller.
 */
package com.valvotra.plus.json.http

import com.valvotra.common.base.BaseResponse
import com.valvotra.common.util2.store
import com.valvotra.plus.ApiConfig
import com.valvotra.plus.model.LoginData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvotra.common.util.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 自动刷新 token
 * Refresh token when response code = 401
 */
class TokenRefreshInterceptor: Interceptor {
    /**
     * The lock belongs to this instance, so it only orders refreshes among requests that pass
     * through this interceptor object. Each thread that got a 401 still sends its own refresh call
     * once it holds the lock.
     */
    private val refreshLock = Any();

    // 处理拦截器
    override fun intercept(chain: Interceptor.Chain): Response {
        val req1 = chain.request()
        val resp1 = chain.proceed(req1)
        if(resp1.code == 401) {
            // token过期，需要刷新
            val refreshTokenStore = store
            Logger.d("T::class,${String::class},KV_LOGIN_REFRESH_TOKEN,${String::class.simpleName}")
            val refreshToken = refreshTokenStore.decodeString("KV_LOGIN_REFRESH_TOKEN", "") as String
            // With no stored refresh token, no refresh is attempted and the 401 is returned
            // unchanged.
            if (refreshToken.isNotEmpty()) {
                synchronized(refreshLock) {
                    // This separate client does not include this interceptor, so a 401 from the
                    // refresh endpoint cannot start another refresh.
                    val client = OkHttpClient()
                    val refreshTokenBuilder = Request.Builder()
                        .url("${ApiConfig.baseUrl}fm/api/1.0.0/token/refresh_token?refresh_token=$refreshToken")
                    val userIdStore = store
                    Logger.d("T::class,${String::class},KV_LOGIN_AID,${String::class.simpleName}")
                    val userId = userIdStore.decodeString("KV_LOGIN_AID", "") as String
                    val userIdBuilder = refreshTokenBuilder.addHeader("user_id", userId)
                    val tokenStore = store
                    Logger.d("T::class,${String::class},KV_LOGIN_TOKEN,${String::class.simpleName}")
                    val token = tokenStore.decodeString("KV_LOGIN_TOKEN", "") as String
                    val refreshTokenRequest = userIdBuilder
                        .addHeader("token", token)
                        .addHeader("Content-Type", "application/json")
                        .post(RequestBody.create(null, ""))
                        .build()
                    val refreshTokenResp = client.newCall(refreshTokenRequest).execute()
                    if (refreshTokenResp.isSuccessful) {
                        // 有可能刷新了token
                        val type = object : TypeToken<BaseResponse<LoginData>>() {}.type
                        val refreshTokenResult = Gson().fromJson<BaseResponse<LoginData>>(
                            refreshTokenResp.body!!.string(),
                            type
                        )
                        // Only code "0" counts as success. Any other code leaves the store
                        // unchanged and falls through to return the original 401.
                        if (refreshTokenResult.code == "0") {
                            Logger.d("刷新了token")
                            // 刷新token
                            store.encode("KV_LOGIN_TOKEN", refreshTokenResult.data.session.token)
                            store.encode("KV_LOGIN_REFRESH_TOKEN", refreshTokenResult.data.session.refresh_token)

                            // 重发新的请求; the 401 response is closed first, since OkHttp
                            // proceeds only once the previous response is closed.
                            resp1.close()
                            // chain.proceed moves on down the chain and does not re-enter this
                            // interceptor, so a second 401 is returned as is. header() replaces
                            // the old token value rather than adding a second one.
                            return chain.proceed(
                                req1.newBuilder()
                                    .header("token", refreshTokenResult.data.session.token)
                                    .build()
                            )
                        }
                    }
                }
            }
        }
        return resp1
    }
}
