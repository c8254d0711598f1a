/*
 * Shows a non-dimmed notice dialog that touches outside cannot close, and dismisses it by itself
 * after time milliseconds.
 */
package com.tuya.smart.activator.ui.body.util

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R

fun showUserNoticeDialog(context: Context, text: String, time: Long) {
    val noticeDialog = Dialog(context, R.style.loadingDialog_Loading_NoDimAmount)
    val contentView = LayoutInflater.from(context)
            .inflate(R.layout.activator_user_notice_layout, null)
    val contentText = contentView.findViewById<TextView>(R.id.tv_user_notice_content)
    // Null or empty text leaves whatever the layout puts in the content view.
    if (!TextUtils.isEmpty(text)) {
        contentText.text = text
    }
    noticeDialog.setContentView(contentView)
    noticeDialog.setCanceledOnTouchOutside(false)
    noticeDialog.show()

    // Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
    // normally the main thread.
    val handler = Handler()
    handler.postDelayed(object : Runnable {
        override fun run() {
            // The dialog may already be gone, for example closed with the back key, so it is
            // dismissed only while still showing.
            if (noticeDialog.isShowing) {
                noticeDialog.dismiss()
            }
        }
    }, time)

}
