/*
 * Shows a centred prompt with one of three message variants chosen by the type string "0", "1" or
 * "2", and reports the confirm tap to an optional callback. onCreateView fills in the texts, icon
 * and visible group for the chosen variant and wires both buttons, and onStart then sizes the
 * window. The confirm button passes type and title back unchanged through CreateOrgResultCallback,
 * but only if setCreateOrgResultListener was called first. Both buttons dismiss the dialog.
 */
package com.valvotra.plus.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment

import com.valvotra.plus.R

class CreateOrgDialogFragment(private val type: String, private val title: String = "") : DialogFragment() {

    /**
     * Used when no arguments are given, such as when the framework re-creates the fragment. The
     * type is then empty and matches no branch below, so the layout's own texts and visibility
     * stay as inflated.
     */
    constructor() : this("")

    /**
     * Stays unset unless the setter is called; the confirm handler checks isInitialized, so a
     * missing listener only skips the report.
     */
    lateinit var createOrgDialogResult: CreateOrgResultCallback

    /**
     * 设置监听
     */
    fun setCreateOrgResultListener(result: CreateOrgResultCallback) {
        createOrgDialogResult = result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BlurDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.design_navigation_item_subheader, container)

        // Types "0" and "1" both show the default group and icon and differ only in their texts.
        // Type "1" also puts title in quotes inside the heading.
        if (type == "0") {
            rootView.findViewById<Group>(R.id.g_def).visibility = View.VISIBLE
            rootView.findViewById<Group>(R.id.g_eoor).visibility = View.GONE
            rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_device_state).setBackgroundDrawable(
                resources.getDrawable(R.drawable.ic_create_org_state, null)
            )
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_title).text = "是否创建新企业\n并把该家具添加到企业中？"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips).text = "为更好的使用智能家具,需将其绑定至企业后方可使用。"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips_one).text = "若创建企业,接下来您将作为管理员负责管理该企业内所有智能家具的使用权限"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips_two).text = "建议由家具的使用者或行政人员创建企业"
            rootView.findViewById<AppCompatButton>(R.id.bt_device_next).text = "创建企业"
        } else if (type == "1") {
            rootView.findViewById<Group>(R.id.g_def).visibility = View.VISIBLE
            rootView.findViewById<Group>(R.id.g_eoor).visibility = View.GONE
            rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_device_state).setBackgroundDrawable(
                resources.getDrawable(R.drawable.ic_create_org_state, null)
            )
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_title).text = "是否添加企业\n“" + title + "”中？"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips).text = "为更好的使用智能家具,需将其绑定至企业后方可使用。"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips_one).text = "智能家具仅可添加至您当前所处的企业中"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips_two).text = "若不想添加至当前企业,请您退出当前企业或更换其它账号"
            rootView.findViewById<AppCompatButton>(R.id.bt_device_next).text = "添加完成"
        } else if (type == "2") {
            // Type "2" swaps to the error group and sets only the two lower tips and the button.
            // The icon, heading and first tip keep whatever the layout defines.
            rootView.findViewById<Group>(R.id.g_def).visibility = View.GONE
            rootView.findViewById<Group>(R.id.g_eoor).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips_one).text = "智能家具仅可由您企业中的管理员添加"
            rootView.findViewById<AppCompatTextView>(R.id.tv_device_tips_two).text = "若不想添加至当前企业，请您退出当前企业或更换其它账号"
            rootView.findViewById<AppCompatButton>(R.id.bt_device_next).text = "我知道了"
        }

        rootView.findViewById<AppCompatButton>(R.id.bt_device_next).setOnClickListener(View.OnClickListener {
            // The receiver gets type together with title, so it can tell which variant was
            // confirmed; dismiss runs whether or not a listener exists.
            if (this::createOrgDialogResult.isInitialized) {
                createOrgDialogResult.onResult(type, title)
            }
            dismiss()
        })
        rootView.findViewById<AppCompatTextView>(R.id.tv_device_close).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        return rootView
    }

    /**
     * 调整弹窗大小
     */
    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        val height = dm.heightPixels
        val width = dm.widthPixels
        val window = dialog!!.window
        val mParams = window!!.attributes
        mParams.gravity = Gravity.CENTER
        // On a 1080 by 1920 pixel screen this gives a centred window of 918 by 1440.
        mParams.width = (width * 0.85).toInt()
        mParams.height = (height * 0.75).toInt()
        window.attributes = mParams
    }

    interface CreateOrgResultCallback {
        fun onResult(type: String, title: String)
    }

}
