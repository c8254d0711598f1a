package com.valvotra.plus.ui.login

import android.content.Intent
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.ui.smart.SmartViewModel
import com.valvotra.plus.ui.visitor.VisitorActivity
import com.valvotra.plus.view.dialog.AcceptPrivacyDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks for the privacy terms (AcceptPrivacyDialog) before login: agreeing stores the acceptance
 * and the accepted terms version, then opens LoginActivity; browsing only goes back to guest mode;
 * closing the dialog leaves this screen.
 */
class PrivacyActivity : BaseActivity() {

    private val viewModel by viewModel<SmartViewModel>()

    /** The latest terms version from the server; 0 until it arrives. */
    private var latestVersion = 0

    /** The screen is only the privacy dialog; its content is an empty page set in initView. */
    override fun getLayoutId(): Int = R.layout.dialog_accept_privacy

    override fun initView() {
        // The dialog is the whole screen; the activity itself shows an empty page behind it.
        setContentView(FrameLayout(this))
        // Registered before the dialog is shown, so its first destruction is seen. false leaves
        // child fragments unwatched.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // The close button dismisses the dialog without telling the listener.
                if (f is AcceptPrivacyDialog && !isFinishing && !isChangingConfigurations
                    && fm.fragments.none { it is AcceptPrivacyDialog }
                ) {
                    // Rotation, a finish already under way, and a dialog re-shown by onViewGuide
                    // must not close the screen.
                    finish()
                }
            }
        }, false)
        showPrivacyDialog()
    }

    private fun showPrivacyDialog() {
        AcceptPrivacyDialog().apply {
            // Back cannot dismiss it, so only its buttons end the dialog.
            isCancelable = false
            setAcceptPrivacyDialogResultListener(object : AcceptPrivacyDialog.AcceptPrivacyResult {
                override fun onAgree() {
                    store.encode("KV_ACCEPT_PRIVACY", true)
                    // 0 means the version has not arrived. The acceptance is then stored without a
                    // version.
                    if (latestVersion != 0) {
                        store.encode("KV_PRIVACY_VERSION", latestVersion)
                    }
                    startActivity(Intent(this@PrivacyActivity, LoginActivity::class.java))
                    // Finished so Back from login does not return to the terms.
                    finish()
                }

                override fun onViewGuide() {
                    WebActivity.start(
                        this@PrivacyActivity, "https://h5.app.example/app2.0/web/privacy.html", "隐私协议"
                    )
                    // The guide dismisses this dialog, so it is asked again on coming back.
                    showPrivacyDialog()
                }

                override fun onBrowseOnly() {
                    startActivity(Intent(this@PrivacyActivity, VisitorActivity::class.java))
                    finish()
                }
            })
        }.show(supportFragmentManager, "acceptPrivacyDialog")
    }

    override fun initData() {
        viewModel.getPrivacyVersionInfo().observe(this) {
            latestVersion = it.version
        }
        // The answer may come after the user agrees, in which case no version is stored.
        viewModel.getPrivacy()
    }
}
