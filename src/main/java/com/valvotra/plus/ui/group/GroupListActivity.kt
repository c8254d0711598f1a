/*
 * Shows the user's groups in a list, or an empty-state view when there are none, and lets the user
 * create a group or open one. initData subscribes to the view model and then requests the list,
 * and each result refills a local groups list that the adapter and the item click handler share by
 * position. A group is opened through an activity-result launcher, and the list is fetched again
 * when that result asks for a refresh or when group creation reports success.
 */
package com.valvotra.plus.ui.group

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.activity.result.contract.ActivityResultContracts
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.EmptyStateBinding2
import com.valvotra.plus.binding.GroupInfoBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.UserGroupInfo
import com.valvotra.plus.model.enum_.GroupMemberRoleEnum
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupListActivity : BaseActivity() {

    /**
     * Inflation and setContentView run on the first access to binding, not when the activity is
     * constructed.
     */
    private val binding by lazy {
        EmptyStateBinding2.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    private val viewModel by viewModel<GroupViewModel>()

    private val adapter by lazy {
        QuickAdapter<UserGroupInfo, GroupInfoBinding>(data = mutableListOf(), layoutId = R.layout.item_my_group)
    }

    /**
     * Registered as a field initializer, so it is in place before the activity starts, as the
     * activity result API requires. Only RESULT_OK with key_is_need_refresh set to true reloads
     * the list; a missing intent or extra counts as false.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            val isNeedRefresh = it.data?.getBooleanExtra("key_is_need_refresh", false) ?: false
            if (isNeedRefresh) {
                viewModel.fetchGroupList()
            }
        }
    }

    /**
     * Item clicks index into this list by adapter position, so it must match the adapter's
     * contents. An empty result leaves it unchanged and only hides the recycler.
     */
    private val groups = mutableListOf<UserGroupInfo>()

    override fun getLayoutId(): Int = R.layout.activity_group_list

    override fun initData() {
        observeViewModel()
        viewModel.fetchGroupList()
    }

    private fun observeViewModel() {
        viewModel.getUserGroupInfo().observe(this) {
            if (!it.user_groups.isEmpty()) {
                binding.run {
                    group.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    groups.clear()
                    groups.addAll(it.user_groups)
                    adapter.setList(groups)
                    adapter.notifyDataSetChanged()
                }
            } else {
                binding.run {
                    group.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                }
            }
        }
        // Refetching after a successful create makes the new group appear in place; false values
        // are ignored.
        viewModel.getCreateGroupSuccess().observe(this) {
            if (it) {
                viewModel.fetchGroupList()
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar).statusBarDarkFont(false, 0.2f).init()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        observeState(this, viewModel)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            Intent(this, GroupMemberActivity::class.java).apply {
                putExtra("KV_LOGIN_ORG_ID", groups[position].group.group_id)
                // Any role other than MEMBER is passed as admin.
                putExtra("KV_LOGIN_ORG_ADMIN", groups[position].group_member.role != GroupMemberRoleEnum.MEMBER.name)
                putExtra("KV_LOGIN_ORG_NAME", groups[position].group.name)
                putExtra("key_member_id", groups[position].group_member.member_id)
            }.apply {
                launcher.launch(this)
            }
        }
        binding.actionText.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Ignore repeated clicks within 800 ms
                    val now = System.currentTimeMillis()
                    // getTagLong holds the time of the last accepted click, so clicks at 1000 and
                    // 1500 ms differ by 500 and the second is dropped. A Checkable view skips this
                    // time check.
                    if (now - getTagLong() > 800 || this@apply is Checkable) {
                        setTagLong(now)
                        // The dialog starts with an empty name, and a confirmed name goes to
                        // createGroup, whose success is observed in observeViewModel.
                        EditNameDialogFragment("", 2).apply {
                            setEditSpaceNameResultListener(
                                object : EditNameDialogFragment.OnNameConfirmListener {
                                    override fun onNameConfirmed(name: String) {
                                        viewModel.createGroup(name)
                                    }
                                }
                            )
                        }.show(supportFragmentManager, "editNameDialogFragment")

                    }
                }
            })
        }
    }
}
