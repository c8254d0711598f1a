/*
 * Screen for placing a newly added furniture device into a space, either one of the user's
 * existing spaces shown in a list or a new space named in a text field. The checkbox decides which
 * path the save button takes: when checked, a space is created under the typed name, and when
 * unchecked, the one list row marked isSelect is used. Activity and view model share the local
 * spaceList, whose isSelect flags the listeners below keep to at most one true at a time. A
 * successful add either returns to MainActivity or, for GROUP sharing, opens group selection first
 * and returns only after an OK result.
 */
package com.valvotra.plus.ui.furniture

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.binding.ToolbarSearchBinding
import com.valvotra.plus.binding.FurnitureBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.Space
import com.valvotra.plus.model.enum_.FurnitureShareType
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.group.SelectGroupActivity
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.valvotra.plus.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 空间设置页
 *
 */
class FurnitureBindActivity : BaseActivity() {

    companion object {

        /**
         * Opens this screen; the three extra keys must match the ones read back in initView, or
         * those fields become the text "null" there, because toString on a null String? yields
         * that text.
         */
        fun start(context: Context, productId: String, deviceSn: String, shareType: String) {

            val intent = Intent(context, FurnitureBindActivity::class.java)

            intent.putExtra("device_id", deviceSn)

            intent.putExtra("product_id", productId)

            intent.putExtra("key_share_type", shareType)

            context.startActivity(intent)
        }
    }

    /**
     * Device identifier from the launching intent; it is sent with both add requests and passed on
     * as the furniture id to group selection.
     */
    private var deviceId = ""

    private var productId = ""

    /**
     * Compared by enum name; only FurnitureShareType.GROUP.name routes through group selection
     * after a successful add, and any other value goes straight to MainActivity.
     */
    private var shareType = FurnitureShareType.BOTH.name

    /**
     * Registered in a field initializer so registration happens before the activity is started, as
     * AndroidX requires; only an OK result from group selection leads on to MainActivity.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

    /**
     * The first access inflates the layout and installs it as the content view, so every later use
     * of mBinding shares that single view tree.
     */
    private val mBinding: ToolbarSearchBinding by lazy {
        ToolbarSearchBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private val viewModel: FurnitureViewModel by viewModel()

    /** 本次添加的家具所属空间 */
    private val mAdapter by lazy { OtherSpaceAdapter(mutableListOf()) }

    /**家具所属的其他空间数据*/
    private val spaceList = mutableListOf<Space>()

    override fun getLayoutId(): Int {
        return R.layout.activity_furniture_bind
    }

    /**
     * Inside viewModel.apply, a bare spaceList resolves to the view model's observable, which is
     * why the activity's own list is reached through this@FurnitureBindActivity.
     */
    private fun observeViewModel() {
        viewModel.apply {
            spaceList.observe(this@FurnitureBindActivity) { otherSpaces ->

                if (otherSpaces.spaces.isNotEmpty()) {
                    mBinding.senaryText.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.VISIBLE
                    // The list is cleared and refilled in place rather than swapped, because the
                    // click listeners and clearSelection index into this same instance by adapter
                    // position.
                    this@FurnitureBindActivity.spaceList.clear()
                    this@FurnitureBindActivity.spaceList.addAll(otherSpaces.spaces)

                    mAdapter.apply {
                        setList(this@FurnitureBindActivity.spaceList)
                        notifyDataSetChanged()
                    }

                } else {
                    mBinding.senaryText.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.GONE
                }

            }

            addFurnitureSuccess.observe(this@FurnitureBindActivity) {
                if (it) {
                    ToastHelper.show(this@FurnitureBindActivity, "添加成功")
                    // For GROUP sharing the user must choose a group before leaving; the extras
                    // mark the furniture, block going back and limit the choice to admin groups,
                    // going by their keys.
                    if (shareType == FurnitureShareType.GROUP.name) {
                        // 跳转选择授权家具的你授权组页
                        resultLauncher.launch(Intent(this@FurnitureBindActivity, SelectGroupActivity::class.java).apply {
                            putExtra("key_furniture_id", deviceId)
                            putExtra("key_is_can_back", false)
                            putExtra("key_is_only_select_admin", true)
                        })
                    } else {
                        startActivity(Intent(this@FurnitureBindActivity, MainActivity::class.java))
                        finish()
                    }
                }

            }
        }

    }

    /**
     * Observers are attached before the space list is requested, so the first response cannot be
     * missed.
     */
    override fun initData() {
        observeViewModel()
        viewModel.requestSpaceList()
    }

    /**清除待关联空间的勾选状态*/
    private fun clearSelection() {
        // The adapter is refreshed only when there are rows to redraw.
        if (spaceList.isNotEmpty()) {
            spaceList.forEach {
                it.isSelect = false
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(mBinding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        mBinding.titleText.setOnClickListener(DebounceFinishClickListener(mBinding.titleText, activity = this))

        observeState(this, viewModel)

        // These values replace the defaults set on the fields; a missing extra becomes the literal
        // text "null".
        deviceId = intent.getStringExtra("device_id").toString()
        productId = intent.getStringExtra("product_id").toString()
        shareType = intent.getStringExtra("key_share_type").toString()
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.apply {
            // Tapping a row switches to the existing-space path: the new-space checkbox is
            // cleared, save is enabled and exactly this row is marked selected.
            setOnItemClickListener { _, _, position ->
                mBinding.checkBox.isChecked = false
                mBinding.primaryText.isEnabled = true
                spaceList.also { dataList ->
                    dataList.forEach { it.isSelect = false }
                    dataList[position].isSelect = true
                }
                mAdapter.notifyDataSetChanged()
            }
            addChildClickViewIds(R.id.iv_edit)
            // The edit icon selects its row the same way a row tap does, then offers a rename; the
            // local name changes at once and the rename is sent to the server with that row's
            // space_id.
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.iv_edit -> {
                        mBinding.checkBox.isChecked = false
                        mBinding.primaryText.isEnabled = true
                        spaceList.also { dataList ->
                            dataList.forEach { it.isSelect = false }
                            dataList[position].isSelect = true
                        }
                        mAdapter.notifyDataSetChanged()
                        EditNameDialogFragment(spaceList[position].name).apply {
                            setEditSpaceNameResultListener(object : EditNameDialogFragment.OnNameConfirmListener {
                                override fun onNameConfirmed(name: String) {
                                    spaceList[position].name = name
                                    mAdapter.notifyDataSetChanged()
                                    viewModel.requestUpdateSpace(spaceList[position].space_id, name)
                                }
                            })
                        }.show(supportFragmentManager, "editSpaceNameDialogFragment")
                    }
                }
            }
        }

        mBinding.primaryText.setOnClickListener(SaveSpaceClickListener(mBinding.primaryText, activity = this))

        mBinding.secondaryText.setOnClickListener(PresetNameOneClickListener(mBinding.secondaryText, activity = this))

        mBinding.tertiaryText.setOnClickListener(PresetNameTwoClickListener(mBinding.tertiaryText, activity = this))

        mBinding.octonaryText.setOnClickListener(PresetNameThreeClickListener(mBinding.octonaryText, activity = this))

        // Touching the name field switches to the new-space path; returning false leaves the touch
        // unconsumed, so the field still takes focus and places the cursor.
        mBinding.editText.setOnTouchListener { _, _ ->
            clearSelection()
            mBinding.primaryText.isEnabled = true
            mBinding.checkBox.isChecked = true

            false
        }
        mBinding.checkBox.setOnClickListener(SelectAllClickListener(mBinding.checkBox, activity = this))

        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Shows the typed length against a limit of six; for example, three typed characters
            // give "(3/6)" with the number in colour, while an empty field gives plain "(0/6)".
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        mBinding.quaternaryText.text =
                            fromHtml("(<font color ='#83ACFD'>${s.length}</font>/6)")
                    } else {
                        mBinding.quaternaryText.text = "(0/6)"
                    }
                }
            }

        })
    }

    inner class OtherSpaceAdapter(data: MutableList<Space>) :
        BaseQuickAdapter<Space, BaseDataBindingHolder<FurnitureBinding>>(
            R.layout.item_other_space,
            data
        ) {
        /**
         * Builds the furniture summary by prefixing every name with "、" and dropping the first
         * one, so names A and B become "、A、B" and then "A、B"; a null list shows "无", and an empty
         * list shows nothing after the label.
         */
        override fun convert(holder: BaseDataBindingHolder<FurnitureBinding>, item: Space) {
            holder.dataBinding?.apply {
                subtitleText.text =
                    "空间家具：${
                        (item.space_furnitures?.map { "、${it.name}" }?.joinToString(
                            ""
                        ) ?: "无").replaceFirst("、", "")
                    }"

                setSpace(item)

                executePendingBindings()
            }
        }

    }



    /**
     * The last accepted click time is stored on the view's tag; clicks within interval
     * milliseconds of it are ignored, except that a Checkable target such as this CheckBox always
     * passes the check.
     */
    private class SelectAllClickListener(private val target: View, private val interval: Long = 800L,private val activity: FurnitureBindActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(currentTime)
                (target as CheckBox).apply {
                    // Choosing the new-space path clears every row selection and forces the
                    // checkbox to stay checked, even if the click itself would have unchecked it.
                    activity.clearSelection()
                    activity.mBinding.primaryText.isEnabled = true
                    activity.mBinding.checkBox.isChecked = true
                }
            }
        }
    }

    /**
     * Save handler: the checkbox state picks between creating a named space plus adding the
     * furniture, and adding it to a listed space.
     */
    private class SaveSpaceClickListener(private val target: View, private val interval: Long = 800L,private val activity: FurnitureBindActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(currentTime)
                (target as TextView).apply {
                    if (activity.mBinding.checkBox.isChecked) {
                        // Emptiness is checked on the raw text, while the name that is sent has
                        // been trimmed.
                        if (activity.mBinding.editText.text.isNotEmpty()) {
                            activity.viewModel.requestCreateSpaceAndAddFurniture(
                                activity.mBinding.editText.text.toString().trim(),
                                activity.productId,
                                activity.deviceId
                            )
                        } else {
                            ToastHelper.show(activity, "空间名不能为空！")
                        }

                    } else {
                        // 使用列表中已选中的空间
                        var spaceId = ""
                        // Takes the space_id of the last row marked selected; if no row is marked,
                        // the empty initial value is what gets sent.
                        activity.spaceList.forEach {
                            if (it.isSelect) {
                                spaceId = it.space_id
                            }
                        }
                        activity.viewModel.requestAddFurniture(
                            activity.productId,
                            activity.deviceId,
                            spaceId
                        )
                    }
                }
            }
        }
    }

    /**
     * Preset chip: fills the name field with this chip's label, moves the cursor to its end,
     * focuses it and keeps the soft keyboard visible, after switching to the new-space path as the
     * checkbox does.
     */
    private class PresetNameOneClickListener(private val target: View, private val interval: Long = 800L,private val activity: FurnitureBindActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(currentTime)
                (target as TextView).apply {
                    activity.clearSelection()
                    activity.mBinding.primaryText.isEnabled = true
                    activity.mBinding.checkBox.isChecked = true
                    activity.mBinding.editText.setText(activity.mBinding.secondaryText.text)
                    activity.mBinding.editText.setSelection(activity.mBinding.editText.text.length)
                    activity.mBinding.editText.isFocusable = true
                    activity.mBinding.editText.isFocusableInTouchMode = true
                    activity.mBinding.editText.requestFocus()
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }
    }

    /**
     * Same behaviour as the first preset, using the tertiaryText label as the name.
     */
    private class PresetNameTwoClickListener(private val target: View, private val interval: Long = 800L,private val activity: FurnitureBindActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(currentTime)
                (target as TextView).apply {
                    activity.clearSelection()
                    activity.mBinding.primaryText.isEnabled = true
                    activity.mBinding.checkBox.isChecked = true
                    activity.mBinding.editText.setText(activity.mBinding.tertiaryText.text)
                    activity.mBinding.editText.setSelection(activity.mBinding.editText.text.length)
                    activity.mBinding.editText.isFocusable = true
                    activity.mBinding.editText.isFocusableInTouchMode = true
                    activity.mBinding.editText.requestFocus()
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }
    }

    /**
     * Same behaviour as the first preset, using the octonaryText label as the name.
     */
    private class PresetNameThreeClickListener(private val target: View, private val interval: Long = 800L,private val activity: FurnitureBindActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(currentTime)
                (target as TextView).apply {
                    activity.clearSelection()
                    activity.mBinding.primaryText.isEnabled = true
                    activity.mBinding.checkBox.isChecked = true
                    activity.mBinding.editText.setText(activity.mBinding.octonaryText.text)
                    activity.mBinding.editText.setSelection(activity.mBinding.editText.text.length)
                    activity.mBinding.editText.isFocusable = true
                    activity.mBinding.editText.isFocusableInTouchMode = true
                    activity.mBinding.editText.requestFocus()
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }
    }
    /**
     * Closes the screen from the title view, using the same tag-based time filter so that a
     * repeated tap within the interval is ignored.
     */
    private class DebounceFinishClickListener(private val target: View, private val interval: Long = 800L,private val activity: FurnitureBindActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.getTagLong() > interval || target is Checkable) {
                target.setTagLong(currentTime)
                (target as AppCompatTextView).apply {
                    activity.finish()
                }
            }
        }
    }

}
