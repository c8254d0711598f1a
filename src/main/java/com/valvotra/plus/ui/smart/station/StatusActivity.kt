/*
 * Lets the user pick one of six station statuses and edit a status text, then returns both to the
 * caller as an activity result. initView reads the current icon name and text from the launching
 * intent, attaches listeners, checks the matching box and restores the text. Each panel click
 * toggles its own checkbox and unchecks the other five, and each checkbox listener recolours its
 * panel and, when checked, copies its label into the input. The confirm button hands off to
 * ThrottledClickListener, which reads the checkboxes, writes statusIcon and finishes the activity.
 */
package com.valvotra.plus.ui.smart.station

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.valvotra.common.base.BaseActivity
import com.valvotra.plus.R
import com.valvotra.plus.binding.SettingsBinding
import com.valvotra.plus.model.enum_.StationUserStatusEnum
import com.gyf.immersionbar.ImmersionBar

class StatusActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_status
    }

    /**
     * Text received from the intent; it is only used to seed the input at the end of initView.
     */
    private var statusText = ""

    override fun initView() {
        // This first access of mBinding inflates the layout through bindingDelegate and sets it as
        // the content view.
        ImmersionBar.with(this).statusBarView(mBinding.toolbar).statusBarDarkFont(false, 0.2f).init()
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Both extras must be present, because the !! throws a NullPointerException if the caller
        // omits either one.
        statusIcon = intent.getStringExtra("key_status_icon")!!
        statusText = intent.getStringExtra("key_status_text")!!
        // Listeners are attached before the box below is checked, so the matching checkbox
        // listener runs at once, colours its panel and overwrites the input with that option's
        // label.
        initListeners()
        // An icon name outside these six, such as NONE, leaves every box unchecked and every panel
        // in its default look.
        when (statusIcon) {
            StationUserStatusEnum.HAPPY.name -> {
                mBinding.checkOne.isChecked = true
            }
            StationUserStatusEnum.SILENT.name -> {
                mBinding.checkFour.isChecked = true
            }
            StationUserStatusEnum.BUSINESS_TRIP.name -> {
                mBinding.checkAll.isChecked = true
            }
            StationUserStatusEnum.MEETING.name -> {
                mBinding.checkTwo.isChecked = true
            }
            StationUserStatusEnum.WORKING.name -> {
                mBinding.checkFive.isChecked = true
            }
            StationUserStatusEnum.REST.name -> {
                mBinding.checkThree.isChecked = true
            }
        }
        // This must follow the when block, because it replaces the label text that the checked
        // box's listener just wrote. The TextWatcher is already attached, so this setText also
        // sets isEdited to true.
        mBinding.searchInput.setText(statusText)
        // Places the cursor after the restored text.
        mBinding.searchInput.setSelection(statusText.length)
    }

    /**
     * The checkbox, panel and status pairs are checkOne/panelTwo/HAPPY, checkFour/panelSix/SILENT,
     * checkAll/panelOne/BUSINESS_TRIP, checkTwo/panelThree/MEETING, checkFive/panelSeven/WORKING
     * and checkThree/panelFive/REST. All six follow the same pattern, so a change to one usually
     * has to be repeated in the others.
     */
    private fun initListeners() {
        // When checked, the panel turns blue, the icon and label turn dark, and the label text
        // goes into the input. When unchecked, the panel turns black, the icon grey and the label
        // white, and the input is left unchanged.
        mBinding.checkOne.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mBinding.panelTwo.setBackgroundResource(R.drawable.ic_blue_rect_bg)
                mBinding.iconTwo.setColorFilter(Color.parseColor("#222222"))
                mBinding.valueText.setTextColor(Color.parseColor("#222222"))
                mBinding.searchInput.setText(mBinding.valueText.text)
                mBinding.searchInput.setSelection(mBinding.valueText.text.length)
            } else {
                mBinding.panelTwo.setBackgroundResource(R.drawable.ic_black_rect_bg)
                mBinding.iconTwo.setColorFilter(Color.parseColor("#AAAAAA"))
                mBinding.valueText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
        mBinding.checkFour.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mBinding.panelSix.setBackgroundResource(R.drawable.ic_blue_rect_bg)
                mBinding.iconFive.setColorFilter(Color.parseColor("#222222"))
                mBinding.noteText.setTextColor(Color.parseColor("#222222"))
                mBinding.searchInput.setText(mBinding.noteText.text)
                mBinding.searchInput.setSelection(mBinding.noteText.text.length)
            } else {
                mBinding.panelSix.setBackgroundResource(R.drawable.ic_black_rect_bg)
                mBinding.iconFive.setColorFilter(Color.parseColor("#AAAAAA"))
                mBinding.noteText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
        mBinding.checkAll.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mBinding.panelOne.setBackgroundResource(R.drawable.ic_blue_rect_bg)
                mBinding.iconOne.setColorFilter(Color.parseColor("#222222"))
                mBinding.captionText.setTextColor(Color.parseColor("#222222"))
                mBinding.searchInput.setText(mBinding.captionText.text)
                mBinding.searchInput.setSelection(mBinding.captionText.text.length)
            } else {
                mBinding.panelOne.setBackgroundResource(R.drawable.ic_black_rect_bg)
                mBinding.iconOne.setColorFilter(Color.parseColor("#AAAAAA"))
                mBinding.captionText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
        mBinding.checkTwo.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mBinding.panelThree.setBackgroundResource(R.drawable.ic_blue_rect_bg)
                mBinding.iconThree.setColorFilter(Color.parseColor("#222222"))
                mBinding.labelText.setTextColor(Color.parseColor("#222222"))
                mBinding.searchInput.setText(mBinding.labelText.text)
                mBinding.searchInput.setSelection(mBinding.labelText.text.length)
            } else {
                mBinding.panelThree.setBackgroundResource(R.drawable.ic_black_rect_bg)
                mBinding.iconThree.setColorFilter(Color.parseColor("#AAAAAA"))
                mBinding.labelText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
        mBinding.checkFive.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mBinding.panelSeven.setBackgroundResource(R.drawable.ic_blue_rect_bg)
                mBinding.iconSix.setColorFilter(Color.parseColor("#222222"))
                mBinding.footerText.setTextColor(Color.parseColor("#222222"))
                mBinding.searchInput.setText(mBinding.footerText.text)
                mBinding.searchInput.setSelection(mBinding.footerText.text.length)
            } else {
                mBinding.panelSeven.setBackgroundResource(R.drawable.ic_black_rect_bg)
                mBinding.iconSix.setColorFilter(Color.parseColor("#AAAAAA"))
                mBinding.footerText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
        mBinding.checkThree.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mBinding.panelFive.setBackgroundResource(R.drawable.ic_blue_rect_bg)
                mBinding.iconFour.setColorFilter(Color.parseColor("#222222"))
                mBinding.hintText.setTextColor(Color.parseColor("#222222"))
                mBinding.searchInput.setText(mBinding.hintText.text)
                mBinding.searchInput.setSelection(mBinding.hintText.text.length)
            } else {
                mBinding.panelFive.setBackgroundResource(R.drawable.ic_black_rect_bg)
                mBinding.iconFour.setColorFilter(Color.parseColor("#AAAAAA"))
                mBinding.hintText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }

        // This toggles its own box first and then clears the other five, so at most one stays
        // checked. Clearing the others only recolours them, so the input keeps the label the newly
        // checked box wrote. Clicking an already checked panel unchecks it and leaves nothing
        // selected.
        mBinding.panelTwo.setOnClickListener {
            isEdited = true
            mBinding.checkOne.isChecked = !mBinding.checkOne.isChecked
            mBinding.checkFour.isChecked = false
            mBinding.checkAll.isChecked = false
            mBinding.checkTwo.isChecked = false
            mBinding.checkFive.isChecked = false
            mBinding.checkThree.isChecked = false
        }
        mBinding.panelSix.setOnClickListener {
            isEdited = true
            mBinding.checkFour.isChecked = !mBinding.checkFour.isChecked
            mBinding.checkOne.isChecked = false
            mBinding.checkAll.isChecked = false
            mBinding.checkTwo.isChecked = false
            mBinding.checkFive.isChecked = false
            mBinding.checkThree.isChecked = false
        }
        mBinding.panelOne.setOnClickListener {
            isEdited = true
            mBinding.checkAll.isChecked = !mBinding.checkAll.isChecked
            mBinding.checkFour.isChecked = false
            mBinding.checkOne.isChecked = false
            mBinding.checkTwo.isChecked = false
            mBinding.checkFive.isChecked = false
            mBinding.checkThree.isChecked = false
        }
        mBinding.panelFive.setOnClickListener {
            isEdited = true
            mBinding.checkThree.isChecked = !mBinding.checkThree.isChecked
            mBinding.checkFour.isChecked = false
            mBinding.checkOne.isChecked = false
            mBinding.checkTwo.isChecked = false
            mBinding.checkFive.isChecked = false
            mBinding.checkAll.isChecked = false
        }
        mBinding.panelThree.setOnClickListener {
            isEdited = true
            mBinding.checkTwo.isChecked = !mBinding.checkTwo.isChecked
            mBinding.checkFour.isChecked = false
            mBinding.checkAll.isChecked = false
            mBinding.checkOne.isChecked = false
            mBinding.checkFive.isChecked = false
            mBinding.checkThree.isChecked = false
        }
        mBinding.panelSeven.setOnClickListener {
            isEdited = true
            mBinding.checkFive.isChecked = !mBinding.checkFive.isChecked
            mBinding.checkFour.isChecked = false
            mBinding.checkAll.isChecked = false
            mBinding.checkTwo.isChecked = false
            mBinding.checkOne.isChecked = false
            mBinding.checkThree.isChecked = false
        }

        // afterTextChanged fires for typing and for programmatic setText alike, including the
        // writes made by the checkbox listeners and by the clear icon.
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                isEdited = true
            }
        })
        mBinding.searchInput.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Index 2 of compoundDrawables is the right-hand drawable, since the order is
                // left, top, right, bottom.
                val drawable = mBinding.searchInput.compoundDrawables[2]
                // 没有显示 `右侧图标'(✕) return
                if (drawable == null) return false
                // 判断触摸点是否在水平方向上布局清除图标范围内
                if (event.action == MotionEvent.ACTION_UP &&
                    event.x > mBinding.searchInput.width - mBinding.searchInput.paddingRight - drawable.intrinsicWidth) {
                    // For example, with a width of 600, paddingRight of 24 and an icon 48 px wide,
                    // the threshold is 528. A finger lifted at x = 540 clears the text, while one
                    // lifted at x = 500 does not.
                    mBinding.searchInput.setText("")
                }
                // This returns false in every case, so the EditText's own touch handling still
                // runs after the clear.
                return false
            }
        })

        // Confirm taps that come within 800 ms of the last accepted one are dropped. The listener
        // reads this activity's checkboxes and input, so it receives the activity itself.
        mBinding.confirmText.setOnClickListener(ThrottledClickListener(mBinding.confirmText, 800, this))
    }

    /**
     * initView fills this from the intent, and ThrottledClickListener overwrites it from the
     * checkboxes before returning it as the result.
     */
    internal var statusIcon = ""
    /**
     * This becomes true on any panel click or any change to the input text, including programmatic
     * changes.
     */
    private var isEdited = false
    /**
     * The first access of mBinding inflates SettingsBinding by reflection and makes its root
     * the content view, so nothing may touch mBinding before the activity can set content.
     */
    private val bindingDelegate = lazy {
        // inflate(LayoutInflater) is the binding's static factory, so it is invoked with a null
        // receiver.
        val method = SettingsBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val invoke = method.invoke(null, layoutInflater) as SettingsBinding
        setContentView(invoke.root)
        invoke
    }
    internal val mBinding: SettingsBinding by bindingDelegate

    override fun initData() {
    }
}
