/*
 * Shows a confirmation screen for a booking that was just made, using the BookingRecord that
 * Launcher.start puts in the intent. initView fills in the booker's name, cubicle number and time
 * range, and closes the screen at once if no record arrived. The confirm button ignores repeat
 * taps within 800 ms, brings StationActivity back to the top and finishes this screen. The back
 * key is swallowed, so it cannot dismiss the screen.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.widget.Checkable
import com.valvotra.common.base.BaseActivity
import com.valvotra.plus.R
import com.valvotra.plus.binding.ConfirmDialogBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.utils.DateUtils
import com.gyf.immersionbar.ImmersionBar

class AppointmentDoneActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Context, bookingRecord: BookingRecord) {
            val intent = Intent(context, AppointmentDoneActivity::class.java)
            intent.putExtra("key_booking_record", bookingRecord)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_appointment_done
    private var bookingRecord: BookingRecord? = null
    /**
     * The binding is inflated and set as the content view on first access, which happens in the
     * ImmersionBar call at the start of initView.
     */
    private val binding: ConfirmDialogBinding by lazy {
        ConfirmDialogBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarView(binding.dividerTop)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()

        bookingRecord = intent.getParcelableExtra<BookingRecord>("key_booking_record")
        if (bookingRecord == null) {
            finish()
            return
        }

        // The !! here cannot fail, because a null record finished the screen and returned above.
        binding.subtitleText.text = "姓名：${bookingRecord!!.booker.name}"
        binding.contentText.text = "预约工位号：${bookingRecord!!.cubicle_no}"
        // start_time and end_time are multiplied by 1000, so they are treated as seconds and
        // turned into milliseconds for DateUtils.format.
        binding.hintText.text =
            "预约时间：${DateUtils.format(bookingRecord!!.start_time.toLong() * 1000, "MM月dd日HH:mm")}—${
                DateUtils.format(
                    bookingRecord!!.end_time.toLong() * 1000,
                    "MM月dd日HH:mm"
                )
            }"
        val confirmButton = binding.confirmButton
        confirmButton.setOnClickListener {
            // 800ms 内忽略重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // A tap passes only if more than 800 ms have passed since the stored tag time. For
            // example, with a tag of 1000, a tap at 1500 is ignored (500 ms), while a tap at 1900
            // passes (900 ms) and stores 1900. A Checkable button skips this check.
            if (currentTimeMillis - confirmButton.getTagLong() > 800L || confirmButton is Checkable) {
                confirmButton.setTagLong(currentTimeMillis)
                // Returns to the station screen below (it reloads in onNewIntent with its own ids)
                // and closes this one, so returning never lands here again.
                startActivity(Intent(this, StationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key before super sees it, so the screen stays open.
            return true
            // 拦截系统返回按钮
        }

        return super.onKeyDown(keyCode, event)
    }

}
