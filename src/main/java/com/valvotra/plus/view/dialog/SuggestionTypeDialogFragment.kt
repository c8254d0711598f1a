/*
 * A bottom dialog that lets the user pick one of four fixed feedback categories from a LoopView
 * wheel, shown over a blurred background. onCreate sets up the BlurEngine and the theme.
 * onCreateView fills the item list and wires the confirm and cancel listeners, and onStart pins
 * the window to the bottom at full width. The confirm listener reads timeDuration at the wheel's
 * index and reports it through timeDurationDialogResult, which callers set with
 * setSuggestionTypeResultListener. The resume, dismiss and destroy overrides forward to the blur
 * engine.
 */
package com.valvotra.plus.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.binding.SinglePickerBinding
import com.valvotra.plus.view.blurDialog.BlurEngine
import com.valvotra.plus.R

class SuggestionTypeDialogFragment : DialogFragment() {
    /**
     * Built in onCreate and released in onDestroy; the other lifecycle overrides rely on onCreate
     * having run first.
     */
    private lateinit var mBlurEngine: BlurEngine
    /**
     * 弹框结果监听器
     */
    lateinit var timeDurationDialogResult: SuggestionTypeResultListener

    /**
     * 结果监听器是否已设置
     */
    internal val isTimeDurationDialogResultInitialized: Boolean
        get() = ::timeDurationDialogResult.isInitialized
    /**
     * 反馈类型选择数组
     */
    private val timeDurationItems = ArrayList<String>()

    /**
     * 反馈类型选择数组
     */
    val timeDuration: List<String>
        get() = timeDurationItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBlurEngine = BlurEngine(activity);
        mBlurEngine.setDownSampleFactor(8)
        mBlurEngine.setBlurRadius(8f)
        mBlurEngine.setBlurEnabled(true)
        mBlurEngine.setBlurBackground(true)
        mBlurEngine.setOverlayColor(Color.TRANSPARENT)
        setStyle(STYLE_NORMAL, R.style.BlurDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SinglePickerBinding.inflate(inflater,container,false)
        val loopView = binding.loopPicker
        // Clearing first keeps the list at four items when the view is recreated, since this field
        // outlives the view.
        timeDurationItems.clear()
        timeDurationItems.add("APP体验问题")
        timeDurationItems.add("家具体验问题")
        timeDurationItems.add("其他问题")
        timeDurationItems.add("投诉、意见")
        loopView.setItems(timeDuration)

        loopView.setInitPosition(0)

        //确定并更新数值
        val sureTypeTv = binding.sureText
        // Both buttons drop a second tap made within 800 ms of the previous one on the same view.
        sureTypeTv.setOnClickListener(SuggestionTypeConfirmClickListener(sureTypeTv, 800L, loopView, this))
        //取消则关闭弹框
        val cancelTimeTv = binding.cancelText
        cancelTimeTv.setOnClickListener(SuggestionTypeDismissClickListener(cancelTimeTv, 800L, this))
        return binding.root
    }
    /**
     * 退出
     */
    override fun onDestroy() {
        super.onDestroy()
        mBlurEngine.release()
    }
    override fun onDestroyView() {
        // Drops any dismiss message the dialog holds before the base class tears the view down.
        dialog?.setDismissMessage(null)
        super.onDestroyView()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBlurEngine.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        mBlurEngine.onResume(retainInstance)
    }

    override fun onStart() {
        super.onStart()
        // The double !! throws if the fragment has no dialog or window at this point.
        val window: Window = dialog!!.window!!
        val params: WindowManager.LayoutParams = window.attributes
        // 设置为底部显示
        params.gravity = Gravity.BOTTOM
        // 设置宽度为全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // 设置高度为 wrapContent
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }
    /**
     * 设置结果监听器
     */
    fun setSuggestionTypeResultListener(result: SuggestionTypeResultListener) {
        this@SuggestionTypeDialogFragment.timeDurationDialogResult = result
    }
    /**
     * 事件结果监听
     */
    interface SuggestionTypeResultListener {
        fun onTypeSelected(timeDurationText: String)
    }
}
