/*
 * Lets the user view and change a secondary wake word (up to six Chinese characters) for the
 * furniture id passed in the intent. initView wires the input filters, the text watcher (counter,
 * pinyin line, button state) and the debounced save button, then asks the view model for the
 * current config. initData observes two results: the loaded config, which fills the hint and
 * input, and the save flag, which shows a toast and refreshes the hint. wordSaved is shared by
 * both observers and picks which success toast appears.
 */
package com.valvotra.plus.ui.smart.executive

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.binding.EditTextFormBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.ExecutiveConfigInfoData
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern
import com.valvotra.plus.R

class SetWakeActivity : BaseActivity() {
    private var furnitureId: String? = null
    /**
     * Becomes true once a word has been loaded from the config or saved here; onWordSaved reads it
     * to choose between the "modified" and "saved" toasts.
     */
    private var wordSaved: Boolean = false
    /**
     * The first access inflates the layout and sets it as the content view, so the view is set up
     * at whichever binding use comes first in initView.
     */
    private val binding by lazy {
        EditTextFormBinding.inflate(layoutInflater).apply { setContentView(root) }
    }
    private val viewModel: ExecutiveViewModel by viewModel()
    override fun getLayoutId(): Int {
        // layout resource id
        return R.layout.activity_set_wake
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        furnitureId = intent.getStringExtra("key_furniture_id")
        if (furnitureId.isNullOrEmpty()) finish()
        // Pinyin must be initialised before afterTextChanged calls Pinyin.toPinyin for the
        // pronunciation line.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)))
        binding.helperText.text = fromHtml("副唤醒词仅支持「<font color ='#83ACFD'>中文输入</font>」。")
        // The Chinese filter runs first, then the length filter caps the field at 6 characters.
        binding.input.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ -> filterChineseOnly(source) },
            InputFilter.LengthFilter(6)
        )
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // At least 3 characters enable saving; for example, 2 characters leave the
                    // button dimmed and not clickable.
                    if (it.length >= 3) {
                        binding.actionText.setTextColor(Color.parseColor("#83ACFD"))
                        binding.actionText.isClickable = true
                    } else {
                        binding.actionText.setTextColor(Color.parseColor("#66FFFFFF"))
                        binding.actionText.isClickable = false
                    }
                    if (it.isNotEmpty()) {
                        binding.fourthLabel.text =
                            fromHtml("(<font color ='#83ACFD'>${it.length}</font>/6)")
                        binding.fifthLabel.visibility = View.VISIBLE
                        binding.fifthLabel.text =
                            "(发音：${Pinyin.toPinyin(it.toString(), " ")})"
                    } else {
                        binding.fifthLabel.visibility = View.GONE
                        binding.fourthLabel.text = "(0/6)"
                    }
                }
            }
        })
        binding.actionText.setOnClickListener(
            DebouncedClickListener(
                binding.actionText,
                800,
                this
            )
        )
        // setOnClickListener makes the view clickable, and the watcher only runs on later edits,
        // so this resets the initial state from the current text length.
        binding.actionText.isClickable = binding.input.text.length >= 3
        viewModel.requestExecutiveTableConfigInfo(furnitureId.toString(), true)
    }

    /**
     * Keeps the whole inserted chunk if any character in it falls in the CJK range, otherwise
     * inserts nothing; a deletion has an empty source and returns an empty string.
     */
    private fun filterChineseOnly(source: CharSequence): CharSequence {
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5]")
        val matcher = pattern.matcher(source)
        return if (matcher.find()) source else ""
    }

    override fun initData() {
        viewModel.executiveConfigLive.observe(this) { config ->
            showAwakeWord(config)
        }
        viewModel.successFlagLive.observe(this) { saved ->
            onWordSaved(saved)
        }
    }

    private fun showAwakeWord(config: ExecutiveConfigInfoData) {
        // Nothing changes when the config has no awake_conf, so wordSaved stays false and the
        // first save shows the "saved" toast.
        config.desk.awake_conf?.let { awakeWordConfBean ->
            wordSaved = true
            binding.hintText.text =
                fromHtml("当前的副唤醒词为“<font color ='#83ACFD'>${awakeWordConfBean.awake_word}</font>”。您可根据您的喜好修改副唤醒词,如“嗨小得”、“小得同学”等。")
            // setText goes through the text watcher, so the counter, pinyin line and button state
            // follow the loaded word; the cursor is then moved to the end.
            binding.input.setText(awakeWordConfBean.awake_word)
            binding.input.setSelection(binding.input.text.length)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    class DebouncedClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SetWakeActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // The last accepted click time is kept in the view's tag. With the 800 ms delay,
            // clicks at 1000 and 1500 ms are 500 ms apart and the second is ignored, while a click
            // at 1900 ms is 900 ms after the first and passes.
            val lastClickTime = view.getTagLong()
            if (currentTime - lastClickTime > delay || view is Checkable) {
                // 距离上次点击超过防抖时长，或 View 为 Checkable，则认为有效点击
                view.setTagLong(currentTime)
                activity.viewModel.requestSetAwakeConfig(
                    activity.furnitureId.toString(), activity.binding.input.text.toString()
                        .trim()
                )
            }
        }
    }

    private fun onWordSaved(it: Boolean) {
        // A false result is ignored. On success the hint shows the trimmed input, which matches
        // the value sent with the save request.
        if (it) {
            if (wordSaved) {
                ToastHelper.show(this, "唤醒词已修改成功")
            } else {
                ToastHelper.show(this, "唤醒词已保存")
            }
            wordSaved = true
            binding.hintText.text =
                fromHtml("当前的副唤醒词为“<font color ='#83ACFD'>${binding.input.text.toString().trim()}</font>”。您可根据您的喜好修改副唤醒词,如“嗨小得”、“小得同学”等。")
        }
    }
}
