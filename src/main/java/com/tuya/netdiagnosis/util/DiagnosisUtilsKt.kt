/*
 * Small Android helpers, exposed to Java as DiagnosisUtils: tint a drawable, read the app's
 * version name, copy text to the clipboard, and hand a log text to an email app or to the WeChat
 * share screen. The copy and share helpers catch their failures and show a Toast instead of
 * throwing.
 */
@file:JvmName("DiagnosisUtils")

package com.tuya.netdiagnosis.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

import com.tuya.netdiagnosis.R

import android.content.ActivityNotFoundException

fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
    // ColorStateList.valueOf uses the same color in every state. The receiver is returned so calls
    // can be chained.
    DrawableCompat.setTintList(DrawableCompat.wrap(this), ColorStateList.valueOf(color))
    return this
}

/**
 * 函数: getVersionName
 * 功能描述:获取当前版本名称
 * @return String
 */
fun getVersionName(context: Context): String = context.applicationContext.packageManager.getPackageInfo(context.applicationContext.packageName, 0).versionName

/**
 * 函数: copyToClipboard
 * 功能描述:复制到系统剪切板
 */
fun copyToClipboard(context: Context, content: String) {
    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    try {
        // The clip label is fixed, and only content is shared.
        val clipData = ClipData.newPlainText("text", content)
        cm.setPrimaryClip(clipData)
        Toast.makeText(context, R.string.copy_2_clipboard, Toast.LENGTH_SHORT).show()
    } catch (e: Throwable) {
        // Any Throwable ends up here, and a fallback text is shown when the exception has no
        // message.
        Toast.makeText(context, e.message ?: "error", Toast.LENGTH_SHORT).show()
    }
}

fun sendEmail(context: Context, content: String, mailReceiver: String?) {
    // ACTION_SENDTO with a mailto: URI limits the handlers to email apps.
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:")
    // The recipient is added only when one is given. Otherwise the user fills it in.
    mailReceiver?.let {
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailReceiver))
    }
    intent.putExtra(Intent.EXTRA_CC, arrayOf(""))
    intent.putExtra(Intent.EXTRA_BCC, arrayOf(""))
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.network_diagnosis_log))
    intent.putExtra(Intent.EXTRA_TEXT, content)

    try {
        // A chooser is shown even when only one email app exists. With no handler, the catch below
        // shows a Toast.
        context.startActivity(Intent.createChooser(intent, context.getString(com.tuya.netdiagnosis.R.string.choose_email_client)))
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(com.tuya.netdiagnosis.R.string.no_email_client), Toast.LENGTH_SHORT).show()
    }
}

fun shareToWechat(context: Context, content: String) {
    // The explicit component opens WeChat's share screen directly, with no chooser. If WeChat is
    // not installed, startActivity throws and a Toast is shown.
    val componetName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
    val intent = Intent()
    intent.component = componetName
    intent.action = Intent.ACTION_SEND
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_TEXT, content)
    try {
        context.startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(com.tuya.netdiagnosis.R.string.no_wechat_client), Toast.LENGTH_SHORT).show()
    }

}
