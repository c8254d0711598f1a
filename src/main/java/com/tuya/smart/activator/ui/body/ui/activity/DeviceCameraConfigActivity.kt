/*
 * Camera pairing page. It reads the Wi-Fi name, password and token from its extras and hands them
 * to a CameraQRCodeFragmentPresenter. It then asks the presenter to build the QR code, and the
 * result comes back through showQRCode into the image view. The help link and the next button
 * forward to the presenter, actionStart is the way in, and onDestroy releases the presenter.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.CameraQRCodeFragmentPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView

/**
 * Camera QR-code pairing: shows the QR code the camera scans. Extras "ssid", "password", "token".
 */
class DeviceCameraConfigActivity : DefaultBaseActivityImpl(), ICameraView {

    private var mPresenter: CameraQRCodeFragmentPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_camera_config)
        // The extras are passed on as read, so each may be null when actionStart was given null.
        val presenter = CameraQRCodeFragmentPresenter(this, this, intent.getStringExtra("ssid"),
            intent.getStringExtra("password"), intent.getStringExtra("token"))
        mPresenter = presenter
        findViewById<View>(R.id.tvHelp).setOnClickListener { presenter.gotoHelpActivity(this) }
        findViewById<View>(R.id.btnNext).setOnClickListener { presenter.startActivator() }
        // Asked after setContentView, so the image view exists when showQRCode fills it.
        presenter.createQRCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /**
     * A null bitmap leaves the image view empty.
     */
    override fun showQRCode(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bitmap)
    }

    companion object {
        /**
         * These keys must match the ones onCreate reads: "ssid", "password" and "token".
         */
        fun actionStart(activity: Activity, ssid: String?, pass: String?, token: String?) {
            val intent = Intent(activity, DeviceCameraConfigActivity::class.java)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", pass)
            intent.putExtra("token", token)
            activity.startActivity(intent)
        }
    }
}
