/*
 * Checks the signed-in user's password before account deletion, using two server requests in a
 * chain. The first request asks LoginBusiness for a token and an RSA key for the current user's
 * uid. The second sends the MD5-Base64 hash of the password, RSA-encrypted when that works,
 * together with that token. The outcome goes to an IResultCallback: onSuccess only when the server
 * confirms the password, otherwise onError with the response's code and message.
 */
package com.tuya.smart.login.base.model

import android.content.Context
import com.tuya.sdk.user.bean.TokenBean
import com.tuya.smart.android.common.utils.MD5Util
import com.tuya.smart.android.common.utils.RSAUtil
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.business.LoginBusiness
import com.tuya.smart.sdk.api.IResultCallback

class LogoffPasswordInputModel(context: Context, handler: SafeHandler?) : BaseModel(context, handler) {

    private var loginBusiness: LoginBusiness? = LoginBusiness()

    /**
     * Read from the SDK on every access, so it reflects whoever is signed in now and is null when
     * no one is.
     */
    val userInfo:User?
        get() = TuyaHomeSdk.getUserInstance().user

    /**
     * Falls back to an empty string when there is no user or the user has no picture.
     */
    val headPhotoUrl: String
        get() = userInfo?.headPic ?: ""

    fun checkPasswordLogoff(passwd:String?,  callback: IResultCallback?){
        // The second request needs the token returned here, so the password check can only start
        // inside this success branch.
        loginBusiness?.checkPasswordCreateToken(userInfo?.uid, object : Business.ResultListener<TokenBean>{
            override fun onFailure(bizResult: BusinessResponse?, data: TokenBean?, errorMessage: String?) {
                callback?.onError(bizResult?.errorCode, bizResult?.errorMsg)
            }

            override fun onSuccess(bizResult: BusinessResponse?, data: TokenBean?, errorMessage: String?) {
                var encrypt: String
                var encryptWithRSA = false
                val password = passwd
                // The hash is computed before any encryption, so the hash, not the typed password,
                // is what gets sent in either branch.
                val md5Password = MD5Util.md5AsBase64(password)
                try {
                    // public key text from the token's modulus and exponent
                    val key = """${"\n     "}${data?.publicKey}${"\n     "}${data?.exponent}${"\n     "}""".toString().trimIndent()
                    // Its return value is unused, and the next call passes only the cipher
                    // transformation and the data.
                    RSAUtil.generateRSAPublicKey("", key)
                    encrypt = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", md5Password)
                    // Set only after encrypt returns without throwing, so the flag matches what
                    // `encrypt` actually holds.
                    encryptWithRSA = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // fall back to the plain MD5 hash when RSA encryption fails
                    encrypt = md5Password
                }

                // The boolean tells the server whether `encrypt` is RSA ciphertext or the bare
                // hash.
                loginBusiness?.checkPassword(encrypt, data?.token, encryptWithRSA,
                        object : Business.ResultListener<Boolean> {

                            override fun onFailure(bizResult: BusinessResponse?, data: Boolean?, errorMessage: String?) {
                                callback?.onError(bizResult?.errorCode, bizResult?.errorMsg)
                            }

                            override fun onSuccess(bizResult: BusinessResponse?, isCertified: Boolean?, errorMessage: String?) {
                                callback?.run {
                                    // A request that succeeds but reports false is still turned
                                    // into onError, carrying the response's code and message.
                                    if (isCertified!!) onSuccess()
                                    else onError(bizResult?.errorCode, bizResult?.errorMsg)
                                }
                            }
                        })
            }

        })
    }

    /**
     * Forwards teardown to loginBusiness, which this model creates and owns.
     */
    override fun onDestroy() {
        loginBusiness?.onDestroy()
    }
}
