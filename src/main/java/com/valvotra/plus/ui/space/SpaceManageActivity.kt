/*
 * Shows the user's spaces in a list, lets each one be renamed or deleted through dialogs, and
 * reports back to the caller whether anything changed. The list comes from SpaceManageViewModel.
 * initData subscribes to its LiveData and asks for the list, the observer copies each result into
 * spaces and the adapter, and a finished delete triggers a fresh fetch. The rename and delete
 * paths share the needRefresh flag, which is read only when the screen closes.
 */
package com.valvotra.plus.ui.space

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.ToolbarRecyclerBinding
import com.valvotra.plus.binding.FurnitureBinding
import com.valvotra.plus.model.Space
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpaceManageActivity : BaseActivity() {

    /**
     * Inflating also sets the content view, so the first access puts this layout on screen. That
     * first access is the toolbar lookup in initView.
     */
    private val binding by lazy {
        ToolbarRecyclerBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    private val viewModel: SpaceManageViewModel by viewModel()
    /**
     * Mirrors the adapter's rows. Click positions index into this list, so the observer must
     * replace it together with the adapter's data.
     */
    private val spaces: MutableList<Space> = mutableListOf()

    /**
     * Set once a rename is confirmed or a delete completes, and never reset, so a single change is
     * enough for the caller to reload.
     */
    private var needRefresh = false

    override fun getLayoutId(): Int = R.layout.activity_space_manage

    /**
     * The back key runs the same exit as the toolbar arrow, so the result intent is set before the
     * activity closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Always answers RESULT_OK, so the caller tells from the boolean extra whether to reload.
     */
    private fun back() {
        val intent = Intent().apply {
            putExtra("key_is_need_refresh", needRefresh)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private val mAdapter by lazy {
        SpaceAdapter(mutableListOf())
    }

    inner class SpaceAdapter(
        data: MutableList<Space>
    ) : BaseQuickAdapter<Space, BaseDataBindingHolder<FurnitureBinding>>(R.layout.item_other_space, data) {
        override fun convert(holder: BaseDataBindingHolder<FurnitureBinding>, item: Space) {
            holder.dataBinding?.apply {
                // Joins furniture names with the ideographic comma. For names A and B the loop
                // builds "、A、B", and replaceFirst trims it to "A、B".
                val furnitures = if (!item.space_furnitures.isNullOrEmpty()) {
                    var str = ""
                    for (furniture in item.space_furnitures) {
                        str += "、" + furniture.name
                    }
                    titleText.visibility = View.GONE
                    // drop the separator in front of the first name
                    str.replaceFirst("、", "")
                } else {
                    // With a null or empty furniture list the subtitle reads "空间家具：无" and
                    // titleText is shown.
                    titleText.visibility = View.VISIBLE
                    "无"
                }
                subtitleText.text = "空间家具：${furnitures}"
                setSpace(item)
                // Marks every binding expression dirty so the views pick up the item passed to
                // setSpace on the next rebind.
                invalidateAll()
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        binding.toolbar.setNavigationOnClickListener {
            back()
        }

        observeState(this, viewModel)
        binding.recyclerView.adapter = mAdapter
        // The adapter shows this view whenever its list is empty, which the observer's empty
        // branch relies on.
        mAdapter.setEmptyView(R.layout.empty_space_manager)
        // Only these two child ids reach the listener below.
        mAdapter.addChildClickViewIds(
            R.id.tv_delete,
            R.id.iv_edit
        )
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_edit -> {
                    // position is taken at click time, but the callbacks below read
                    // spaces[position] later, when the dialog is confirmed.
                    val dialog = EditNameDialogFragment(spaces[position].name)
                    dialog.setEditSpaceNameResultListener(object : EditNameDialogFragment.OnNameConfirmListener {
                        override fun onNameConfirmed(name: String) {
                            // The name is changed locally and redrawn at once. The server update
                            // is sent afterwards, and the list is not fetched again.
                            spaces[position].name = name
                            mAdapter.notifyDataSetChanged()
                            needRefresh = true
                            viewModel.requestUpdateSpace(spaces[position].space_id, name)
                        }
                    })
                    dialog.show(supportFragmentManager, "editSpaceNameDialogFragment")
                }
                R.id.tv_delete -> {
                    val dialog = SimpleDialogFragment("是否删除该空间？", "删除", "取消")
                    dialog.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                        override fun onConfirmClick() {
                            // Nothing is removed locally. The row disappears only when
                            // deleteResult fires and the list is fetched again.
                            viewModel.requestDeleteSpace(spaces[position].space_id)
                        }

                        override fun onCancelClick() {
                            // no-op
                        }
                    })
                    dialog.show(supportFragmentManager, "simpleDialogFragment")
                }
            }
        }
    }

    override fun initData() {
        // Subscribes first, then starts the fetch whose result the spaceList observer applies.
        observeViewModel()
        viewModel.requestSpaceList()
    }

    private fun observeViewModel() {
        viewModel.spaceList.observe(this) {
            // Both branches replace spaces and the adapter data. An empty result clears the rows
            // so the empty view appears.
            if (it.spaces.isNotEmpty()) {
                spaces.clear()
                spaces.addAll(it.spaces)
                mAdapter.setList(spaces)
                mAdapter.notifyDataSetChanged()
            } else {
                spaces.clear()
                mAdapter.setList(spaces)
                mAdapter.notifyDataSetChanged()
            }
        }
        // The posted value is ignored. Any emission marks the screen as changed and reloads the
        // list.
        viewModel.deleteResult.observe(this) {
            needRefresh = true
            viewModel.requestSpaceList()
        }
    }
}
