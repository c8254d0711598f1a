/*
 * Shows a bottom picker wheel of names and returns the chosen name together with the entry at the
 * same index of a parallel category list. The confirm tap reads the wheel's selected index,
 * reports both values to the listener if one was set, and dismisses. Cancel only dismisses.
 * onStart pins the window to the bottom of the screen at full width.
 */
package com.valvotra.plus.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.valvotra.plus.R
import com.weigan.loopview.LoopView

/**
 * 空间类型选择弹窗 底部
 */
class SpaceTypeSelectDialogFragment(private val nameList: List<String>, private val categoryList: List<String>) : DialogFragment() {

    /**
     * Used when no arguments are given; both lists are then empty and the wheel has no items.
     */
    constructor() : this(emptyList(), emptyList())

    lateinit var spaceTypeSelectDialogResult: SpaceTypeSelectResultCallback

    /**
     * 设置监听
     */
    fun setSpaceTypeSelectResultListener(result: SpaceTypeSelectResultCallback) {
        spaceTypeSelectDialogResult = result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BlurDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(2131558656, container)

        val loopView = rootView.findViewById<LoopView>(R.id.lv_duration)
        loopView.setItems(nameList)
        // The wheel always opens on the first name.
        loopView.setInitPosition(0)


        rootView.findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener(View.OnClickListener {
            // The same index reads both lists, so categoryList must be at least as long as
            // nameList. For names [A, B], categories [x, y] and the wheel on B, onResult gets (B,
            // y).
            var index = loopView.selectedItem
            if (this::spaceTypeSelectDialogResult.isInitialized) {
                // The name goes into the first parameter, type, and the category into the second,
                // title, whatever those parameters are called.
                spaceTypeSelectDialogResult.onResult(nameList.get(index), categoryList.get(index))
            }
            dismiss()
        })
        rootView.findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        return rootView
    }

    /**
     * 调整弹窗大小
     */
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        // Full width with wrapped height lets the sheet span the bottom edge at the layout's
        // natural height.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    interface SpaceTypeSelectResultCallback {
        fun onResult(type: String, title: String)
    }

}
