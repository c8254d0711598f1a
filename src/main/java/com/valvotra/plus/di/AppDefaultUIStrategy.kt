/*
 * Supplies this app's navigation for the shared UI strategy: one override returns to MainActivity
 * after a toast, the other clears stored login data and opens LoginActivity. Both start their
 * activity from App.context with NEW_TASK and CLEAR_TASK, dropping the current back stack.
 */
package com.valvotra.plus.di

import android.content.Context
import android.content.Intent
import com.valvotra.common.strategy.DefaultUIStrategy
import com.valvotra.common.util2.KvStore
import com.valvotra.plus.App
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.login.LoginActivity

class AppDefaultUIStrategy(windowContext: Context): DefaultUIStrategy(windowContext) {

    override fun goToMain() {
        toast("抱歉，您无法进行该操作")
        val intent = Intent().apply {
            // NEW_TASK is needed because App.context is not an activity. CLEAR_TASK removes every
            // existing activity, so Back cannot return to the refused screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            setClass(App.context, MainActivity::class.java)
        }
        App.context.startActivity(intent)
    }

    override fun logout() {
        // Boolean flags are reset to false and string entries are overwritten with empty strings.
        // Only the scan QR-code entry is actually removed.
        KvStore.instance().encode("KV_LOGIN_STATUS", false)
        KvStore.instance().encode("KV_LOGIN_TOKEN", "")
        KvStore.instance().encode("KV_LOGIN_REFRESH_TOKEN", "")
        KvStore.instance().encode("key_member_id", "")
        KvStore.instance().encode("KV_LOGIN_AID", "")
        KvStore.instance().encode("KV_LOGIN_ORG_ID", "")
        KvStore.instance().encode("KV_LOGIN_ORG_NAME", "")
        KvStore.instance().encode("KV_LOGIN_ORG_ADMIN", false)
        KvStore.instance().encode("KV_LOGIN_NAME", "")
        KvStore.instance().encode("KV_LOGIN_AVATAR", "")
        KvStore.instance().remove("KV_SCAN_QRCODE")
        toast("需要重新登录")
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            setClass(App.context, LoginActivity::class.java)
        }
        App.context.startActivity(intent)
    }

}
