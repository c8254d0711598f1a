package com.valvotra.plus.ui.mine

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valvotra.backend.BackendStandIn
import com.valvotra.backend.groupRoutes
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.Host

/** A user signed in as the login screen leaves one: the stand-in's session and the keys the app stores. */
object SignedIn {
    val backend get() = Host.backend

    /**
     * Both route sets are reset, so accounts and groups from an earlier test are gone.
     */
    fun fresh() {
        backend.reset()
        groupRoutes.reset()
        // The manifest carries no versionName (the Gradle build would put one in); the update check reads it.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
    }

    fun account(mobile: String = "13800138000", name: String = "Ann", password: String = "secret123"): BackendStandIn.Account {
        // An empty password is stored as "" rather than hashed; any other password is stored as
        // its MD5.
        val account = backend.addAccount(mobile, if (password.isEmpty()) "" else Md5Hasher.md5(password), name)
        // The sign-in answer holds a "session" map with "token" and "refresh_token".
        val session = backend.signIn(account)["session"] as Map<*, *>
        store.encode("KV_LOGIN_TOKEN", session["token"] as String)
        store.encode("KV_LOGIN_REFRESH_TOKEN", session["refresh_token"] as String)
        store.encode("KV_LOGIN_AID", account.userId)
        store.encode("KV_LOGIN_PHONE", mobile)
        store.encode("KV_LOGIN_NAME", name)
        store.encode("KV_LOGIN_STATUS", true)
        return account
    }

    /** The dialog fragment a screen showed under [tag], once the main looper has run. */
    fun <T : DialogFragment> dialog(activity: FragmentActivity, tag: String): T {
        // The fragment is added before its view is created, so the wait is on the view, not on the
        // fragment.
        Host.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The app's throttled click handlers drop a second click on the same view within 800 ms. */
    fun pause() = Thread.sleep(850)
}
