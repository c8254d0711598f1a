/*
 * Lets the user choose one of three reminder modes for a RemindConfig passed in through the
 * intent, and hands the edited config back as the activity result. initView reads the config and
 * pre-selects a radio option from its voice_on and sound_on flags. The confirm button writes the
 * chosen option back into both flags, then calls setResult and finish. Two options also play a
 * preview sound when their right-hand drawable is tapped, and the sound helper is released in
 * onDestroy.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.widget.Checkable
import com.valvotra.common.base.BaseActivity
import com.valvotra.plus.R
import com.valvotra.plus.binding.ActivityRemindTypeBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.utils.SoundUtil
import com.gyf.immersionbar.ImmersionBar

class RemindTypeActivity : BaseActivity() {

    private val binding by lazy { ActivityRemindTypeBinding.inflate(layoutInflater).apply { setContentView(root) } }

    private var remindConfig: RemindConfig? = null

    override fun getLayoutId(): Int = R.layout.activity_remind_type

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The same extra key is used for the returned result, so the caller reads the edited
        // config back under this key.
        remindConfig = intent.getParcelableExtra("key_table_remind_config")
        // finish() does not return, so the rest of initView still runs; every later use of
        // remindConfig is null-safe.
        if (remindConfig == null) finish()

        remindConfig?.let {
            // Voice wins over sound: voice_on true selects optionThree even when sound_on is also
            // true, only sound_on selects optionTwo, and neither selects optionOne.
            when {
                !it.voice_on && !it.sound_on -> binding.optionOne.isChecked = true
                it.voice_on -> binding.optionThree.isChecked = true
                else -> binding.optionTwo.isChecked = true
            }
        }

        val confirmView = binding.confirmText
        confirmView.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept in the view's tag, so a click at 1000 ms after
            // one accepted at 500 ms is dropped, because 500 is not above 800.
            if (currentTimeMillis - confirmView.getTagLong() > 800L || confirmView is Checkable) {
                confirmView.setTagLong(currentTimeMillis)
                // This when has no else branch: if no listed id is checked, both flags stay as
                // they were, but the config is still returned.
                when (binding.choiceGroup.checkedRadioButtonId) {
                    R.id.rbNoAnnouncement -> {
                        remindConfig?.voice_on = false
                        remindConfig?.sound_on = false
                    }

                    R.id.rbShortSound -> {
                        remindConfig?.voice_on = false
                        remindConfig?.sound_on = true
                    }

                    R.id.rbUserAnnouncement -> {
                        remindConfig?.voice_on = true
                        remindConfig?.sound_on = false
                    }
                }
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("key_table_remind_config", remindConfig)
                })
                finish()
            }
        }
        // Tapping the right-hand drawable plays a preview of the sound
        binding.optionTwo.setOnTouchListener { _, event ->
            val drawable = binding.optionTwo.compoundDrawables[2] ?: return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // The touch counts as hitting the drawable when x lies past width minus right
                    // padding minus drawable width; for example, 600 - 40 - 48 gives x > 512.
                    // Returning false lets the button still handle the touch and become checked.
                    if (event.x > binding.optionTwo.width - binding.optionTwo.paddingRight - drawable.intrinsicWidth) {
                        SoundUtil.obtain(this)?.playMp3Sound(1)
                    }
                    false
                }

                else -> false
            }
        }
        binding.optionThree.setOnTouchListener { _, event ->
            val drawable = binding.optionThree.compoundDrawables[2] ?: return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (event.x > binding.optionTwo.width - binding.optionThree.paddingRight - drawable.intrinsicWidth) {
                        SoundUtil.obtain(this)?.playMp3Sound(0)
                    }
                    false
                }

                else -> false
            }
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // The helper is released before super.onDestroy, so sound work started by the previews is
        // ended when the screen closes.
        SoundUtil.obtain(this)?.release()
        super.onDestroy()
    }

}
