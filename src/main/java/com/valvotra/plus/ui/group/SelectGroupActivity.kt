/*
 * Lets the user choose a group to share one furniture item with, or cancel its current share, and
 * reports back whether the caller should refresh. initView reads the intent extras, sets view
 * visibility and wires the list, footer and buttons, while initData subscribes to GroupViewModel's
 * LiveData and requests the group list. Loaded groups are copied into groupList, which the adapter
 * and every click handler share, and the selection is kept as the isSelect flag on each group. A
 * successful share or unshare sets isNeedRefresh and closes through finishWithResult, which puts
 * that flag into the result Intent.
 */
package com.valvotra.plus.ui.group

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.fromHtml
import com.valvotra.plus.R
import com.valvotra.plus.binding.RecordListBinding
import com.valvotra.plus.binding.UserGroupItemBinding
import com.valvotra.plus.ext.clickWithTrigger
import com.valvotra.plus.model.UserGroupInfo
import com.valvotra.plus.model.UserGroupInfoData
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectGroupActivity : BaseActivity() {

    // Inflates the binding on first use and makes it the content view
    private val binding: RecordListBinding by lazy {
        RecordListBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel: GroupViewModel by viewModel()
    /**
     * Starts with an empty list; onUserGroupsLoaded later fills it from groupList.
     */
    private val mAdapter by lazy {
        QuickAdapter<UserGroupInfo, UserGroupItemBinding>(arrayListOf(), R.layout.item_select_group)
    }
    /**
     * Stays false unless a share or unshare succeeds, so closing by back key or for a missing
     * furniture id returns false to the caller.
     */
    private var isNeedRefresh = false
    private var furnitureId: String? = null
    /**
     * Id of the group the item is already shared with; when non-empty the cancel-share hint is
     * shown and the matching loaded group starts selected.
     */
    private var groupId: String? = null
    /**
     * Item-click positions index into this list, so it must hold the same groups in the same order
     * as the adapter.
     */
    private val groupList = mutableListOf<UserGroupInfo>()
    /**
     * When true, confirm accepts only a group whose group_member.isAdmin() is true.
     */
    private var isOnlySelectAdmin = false
    /**
     * When false, the cancel text is hidden and the back key is swallowed in onKeyDown, so the
     * page can only close through a share or unshare.
     */
    private var canGoBack = true


    override fun getLayoutId() = R.layout.activity_select_group

    override fun initData() {
        observeViewModel()
        // Observers are registered first, so the fetched list reaches onUserGroupsLoaded.
        viewModel.fetchGroupList()
    }

    private fun observeViewModel() {
        viewModel.getUserGroupInfo().observe(this, ::onUserGroupsLoaded)
        // A successful group creation refetches the list so the new group appears; a false result
        // is ignored.
        viewModel.getCreateGroupSuccess().observe(this, ::onReloadRequested)
        viewModel.getShareFurnitureSuccess().observe(this, ::onShareSuccess)
        viewModel.getUnshareFurnitureSuccess().observe(this, ::onCancelShareSuccess)
    }

    private fun onReloadRequested(isSuccess: Boolean) {
        if (isSuccess) {
            viewModel.fetchGroupList()
        }
    }

    private fun onShareSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            isNeedRefresh = true
            ToastHelper.show(this, "共享成功")
            finishWithResult() // 共享成功后结束当前页面
        }
    }

    private fun onCancelShareSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            isNeedRefresh = true
            ToastHelper.show(this, "取消成功")
            finishWithResult()
        }
    }

    /**
     * Example: groupId "g2" and loaded groups g1, g2, g3 show the list and hint, hide the empty
     * view and preselect only g2. An empty list hides the hint even when groupId is set.
     */
    private fun onUserGroupsLoaded(data: UserGroupInfoData) {
        if (data.user_groups.isNotEmpty()) {
            if (groupId.isNullOrEmpty()) {
                binding.hintText.visibility = View.GONE
            } else {
                binding.hintText.visibility = View.VISIBLE
            }

            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyGroup.visibility = View.GONE
            data.user_groups.forEach {
                if (it.group.group_id == groupId.toString()) {
                    it.group.isSelect = true
                }
            }

            // Clearing first keeps repeated loads, such as the one after a group is created, from
            // duplicating entries.
            groupList.clear()
            groupList.addAll(data.user_groups)
            mAdapter.setList(groupList)
            mAdapter.notifyDataSetChanged()
        } else {
            binding.hintText.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.emptyGroup.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        observeState(this, viewModel)
        furnitureId = intent.getStringExtra("key_furniture_id")
        groupId = intent.getStringExtra("key_group_id")
        canGoBack = intent.getBooleanExtra("key_is_can_back", true)
        isOnlySelectAdmin = intent.getBooleanExtra("key_is_only_select_admin", false)
        // Without a furniture id neither share nor unshare can be requested, so the page closes
        // with RESULT_OK and a false refresh flag, and the return skips all view setup.
        if (furnitureId.isNullOrEmpty()) {
            // 数据不完整时安全地关闭页面
            finishWithResult()
            return
        }

        if (isOnlySelectAdmin) {
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.subtitleText.visibility = View.GONE

        }

        if (canGoBack) {
            binding.cancelText.visibility = View.VISIBLE
        } else {
            binding.cancelText.visibility = View.GONE
        }

        if (groupId.isNullOrEmpty()) {
            binding.hintText.visibility = View.GONE
        } else {
            binding.hintText.visibility = View.VISIBLE
        }

        val inflater = layoutInflater
        // The cast below requires the root of foot_select_group to be a TextView, or it throws
        // ClassCastException.
        val view = inflater.inflate(R.layout.foot_select_group, null)
        (view as TextView).text = fromHtml("以上暂无您想选择的团队，点击此处<font color ='#83ACFD'>创建团队</font>")

        // Opens the same create-group dialog as extraText; a confirmed name goes to createGroup,
        // whose success triggers onReloadRequested.
        view.clickWithTrigger(800L) {
            EditNameDialogFragment("", 2).apply {
                setEditSpaceNameResultListener ( object:EditNameDialogFragment.OnNameConfirmListener{
                    override fun onNameConfirmed(name: String) {
                        viewModel.createGroup(name)
                    }
                })
            }.show(supportFragmentManager, "editNameDialogFragment")
        }

        // The footer stays below the group rows, so it appears even after the list is replaced.
        mAdapter.addFooterView(view)
        binding.recyclerView.adapter = mAdapter

        binding.cancelText.clickWithTrigger(800L) {
            // Calls finish() directly, so no result Intent is set, unlike the back key path.
            finish()
        }

        // Keeps a single selection: every flag is cleared and then only the tapped row is set, so
        // tapping row 1 while row 0 is selected leaves only row 1 selected.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            groupList.forEach { item ->
                item.group.isSelect = false
            }
            groupList[position].group.isSelect = true
            adapter.notifyDataSetChanged()
        }

        binding.extraText.clickWithTrigger(800L) {
            EditNameDialogFragment("", 2).apply {
                setEditSpaceNameResultListener ( object:EditNameDialogFragment.OnNameConfirmListener{
                    override fun onNameConfirmed(name: String) {
                        viewModel.createGroup(name)
                    }
                })
            }.show(supportFragmentManager, "editNameDialogFragment")
        }


        binding.confirmText.clickWithTrigger(800L) {

            // Takes the first group with isSelect set; the click handler keeps at most one set.
            var selectItem: UserGroupInfo? = null
            for (item in groupList) {
                if (item.group.isSelect) {
                    selectItem = item
                    break
                }
            }

            if (selectItem != null) {

                if (isOnlySelectAdmin ) {
                    // A selected group where the user is not admin only shows a toast and sends no
                    // request.
                    if (selectItem.group_member.isAdmin() ) {
                        val dialog =
                            SimpleDialogFragment("选择后，所属团队的全部成员均可使用该智能家具。",
                                "确定", "取消", "是否选择所属团队")
                        dialog.setSimpleDialogListener (
                            object :SimpleDialogFragment.SimpleDialogListener {


                                override fun onConfirmClick() {
                                    // furnitureId is non-empty here because initView returns early
                                    // otherwise; the result arrives through
                                    // getShareFurnitureSuccess in onShareSuccess.
                                    viewModel.shareFurniture(
                                        furnitureId.toString(),
                                        selectItem.group.group_id
                                    )
                                }

                                override fun onCancelClick() {

                                }

                            }
                        )

                        dialog.show(supportFragmentManager, "simpleDialogFragment")
                    } else {
                        ToastHelper.show(this,"请选择自己创建的团队")
                    }
                } else {
                    // Without the admin restriction any selected group gets the same confirm
                    // dialog.
                    val dialog =
                        SimpleDialogFragment("选择后，所属团队的全部成员均可使用该智能家具。",
                            "确定", "取消", "是否选择所属团队")
                    dialog.setSimpleDialogListener (
                        object :SimpleDialogFragment.SimpleDialogListener {


                            override fun onConfirmClick() {
                                viewModel.shareFurniture(
                                    furnitureId.toString(),
                                    selectItem.group.group_id
                                )
                            }

                            override fun onCancelClick() {

                            }

                        }
                    )

                    dialog.show(supportFragmentManager, "simpleDialogFragment")
                }

            } else {
                ToastHelper.show(this, "请选择团队")
            }
        }

        // This text is visible only when groupId is non-empty, so unsharing applies to an existing
        // share; success arrives in onCancelShareSuccess.
        binding.hintText.clickWithTrigger(800L) {
            val dialog = SimpleDialogFragment("取消后，所属团队的其他成员不能使用该智能家具。",
                "确定", "暂不", "是否取消所属团队")
            dialog.setSimpleDialogListener (
                object :SimpleDialogFragment.SimpleDialogListener {


                    override fun onConfirmClick() {
                        viewModel.unshareFurniture(furnitureId.toString())
                    }

                    override fun onCancelClick() {

                    }

                }
            )

            dialog.show(supportFragmentManager, "simpleDialogFragment")
        }
    }

    /**
     * Always reports RESULT_OK; the caller tells outcomes apart only by key_is_need_refresh.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("key_is_need_refresh", isNeedRefresh) // 返回需要刷新的状态
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so super never sees it and the page stays
            // open.
            if (!canGoBack) {
                return true
            }
            // Sets the result before super handles the back key; other keys pass straight to
            // super.
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }
}
