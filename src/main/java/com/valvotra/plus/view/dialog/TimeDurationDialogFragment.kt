/*
 * A titled bottom dialog with a LoopView wheel for choosing a duration from half an hour to four
 * hours in quarter-hour steps, over a blurred background. onCreateView builds two parallel lists,
 * the display labels and the hour values. The confirm listener reads both at the wheel's index and
 * passes them to timeDurationDialogResult when a listener was set through
 * setTimeDurationResultListener. The blur engine is set up in onCreate and driven by the resume,
 * dismiss and destroy overrides, while onStart anchors the window to the bottom at full width.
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
import com.valvotra.plus.binding.LoopPickerBinding
import com.valvotra.plus.view.blurDialog.BlurEngine
import com.valvotra.plus.R

/**
 * 时长选择弹框
 */
class TimeDurationDialogFragment(private val title:String) : DialogFragment() {

    /**
     * The no-argument form shows an empty title.
     */
    constructor() : this("")

    private lateinit var mBlurEngine: BlurEngine
    /**
     * 弹框结果监听器
     */
    lateinit var timeDurationDialogResult: TimeDurationResultListener

    /**
     * 结果监听器是否已设置
     */
    internal val isTimeDurationDialogResultInitialized: Boolean
        get() = ::timeDurationDialogResult.isInitialized

    /**
     * 时间跨度选择数组
     */
    private val timeDurationItems = ArrayList<String>()
    /**
     * Hour values that run parallel to timeDurationItems, one per wheel row, in the same order.
     */
    private val timeDurationRealItems= ArrayList<Double>()

    /**
     * 时间跨度选择数组
     */
    val timeDuration: List<String>
        get() = timeDurationItems

    val timeDurationReal: List<Double>
        get() = timeDurationRealItems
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
        val binding = LoopPickerBinding.inflate(inflater,container,false)
        binding.titleText.text=title
        val loopView = binding.picker
        // Both lists are cleared together so a recreated view does not append a second set and
        // break the index pairing.
        timeDurationItems.clear()
        timeDurationRealItems.clear()
        // i from 2 to 16 gives 15 rows: i*0.25 runs 0.5, 0.75, and so on up to 4.0 hours.
        for (i in 2..16){
            // 0.5 到 4 小时，步长 15 分钟
            val timeSpan=(i*0.25)
            timeDurationRealItems.add(timeSpan)
            // Whole hours print as, for example, "2.0", so a trailing 0 marks them and gives 2小时.
            // 0.5 prints "0.5" and falls to the else branch as 30分钟.
            if ((timeSpan).toString().endsWith(("0"))){
                timeDurationItems.add("${timeSpan.toInt()}小时")
            }else{
                val hour=timeSpan.toInt()
                // The fraction counted in quarters, times 15, gives the minutes; for example, 2.75
                // gives hour 2 and (0.75/0.25)*15 = 45, shown as 2小时45分钟.
                val minute=(((timeSpan-hour)/0.25)*15).toInt()
                if (hour!=0){
                    timeDurationItems.add("${hour}小时${minute}分钟")
                }else{
                    timeDurationItems.add("${minute}分钟")
                }

            }
        }
        loopView.setItems(timeDuration)

        // Opens on the first row, 30分钟.
        loopView.setInitPosition(0)

        //确定并更新数值
        val sureTimeTv = binding.sureText
        sureTimeTv.setOnClickListener(TimeDurationConfirmClickListener(sureTimeTv, 800L, loopView, this))
        //取消则关闭弹框
        val cancelTimeTv = binding.cancelText
        cancelTimeTv.setOnClickListener(TimeDurationDismissClickListener(cancelTimeTv, 800L, this))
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
    fun setTimeDurationResultListener(result: TimeDurationResultListener) {
        this@TimeDurationDialogFragment.timeDurationDialogResult = result
    }
    /**
     * 事件结果监听
     */
    interface TimeDurationResultListener {
        fun onTimeDurationSelected(timeDurationText: String,timeDuration: Double)
    }
}
