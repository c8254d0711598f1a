/*
 * Shows one group member and lets the viewer edit or remove them. initView reads the member, group
 * id, admin flag and own member id from the intent, and closes at once when the member or group id
 * is missing. It then wires the edit and remove buttons to dialogs that call GroupViewModel.
 * initData observes the results: a successful update redraws from the member field, and a
 * successful delete closes the screen. Either success sets needRefresh, which finishWithResult
 * returns on the toolbar, back-key and delete exits.
 */
package com.valvotra.plus.ui.group

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import coil.load
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.CircleTextButtonBinding
import com.valvotra.plus.ext.clickWithTrigger
import com.valvotra.plus.model.Member
import com.valvotra.plus.view.dialog.AddMemberDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One member of a group: name, phone and role. An admin can edit or remove other members, and
 * every member can edit their own entry. The caller is told through "key_is_need_refresh" whether
 * anything changed.
 */
class GroupMemberInfoActivity : BaseActivity() {

    private val binding by lazy {
        CircleTextButtonBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel by viewModel<GroupViewModel>()

    private var member: Member? = null
    private var orgId: String? = null
    private var isAdmin = false
    private var memberId: String? = null
    private var needRefresh = false

    override fun getLayoutId(): Int = R.layout.activity_contact_home_page

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        observeState(this, viewModel)
        binding.toolbar.setNavigationOnClickListener { finishWithResult() }
        binding.toolbarTitle.text = "成员信息"

        // GroupDetailActivity sends the member under its own key.
        member = intent.getParcelableExtra("KEY_CONTACT_INFO") ?: intent.getParcelableExtra("ACTIVITY_CONTACT_INFO")
        orgId = intent.getStringExtra("KV_LOGIN_ORG_ID")
        isAdmin = intent.getBooleanExtra("KV_LOGIN_ORG_ADMIN", false)
        memberId = intent.getStringExtra("key_member_id")
        val current = member
        // Without a member or a group id there is nothing to show or send, so the screen closes
        // without setting a result.
        if (current == null || orgId.isNullOrEmpty()) {
            finish()
            return
        }
        showMember(current)

        // Compares the shown member's id with the one passed as key_member_id; this decides which
        // buttons appear and which update call is used.
        val isSelf = current.member_id == memberId
        // The own entry and, for an admin, every entry can be edited; only others can be removed.
        binding.textFour.visibility = if (isAdmin || isSelf) View.VISIBLE else View.GONE
        binding.textFour.text = "编辑"
        binding.textFour.clickWithTrigger {
            // Reads the latest member, so after an earlier successful edit the dialog opens with
            // the edited name and phone.
            val shown = member ?: return@clickWithTrigger
            AddMemberDialogFragment(2, shown.activated, shown.name, shown.mobile).apply {
                setAddMemberResultListener(object : AddMemberDialogFragment.AddMemberResult {
                    override fun onSubmit(name: String, mobile: String) {
                        // The edited copy keeps member_id and the other fields and is stored
                        // before the request is sent; the update-success observer then redraws
                        // from this field.
                        member = shown.copy(name = name, mobile = mobile)
                        if (isSelf) {
                            viewModel.updateMyInfoInGroup(orgId.toString(), name, mobile)
                        } else {
                            viewModel.updateMember(orgId.toString(), shown.member_id, name, mobile)
                        }
                    }
                })
            }.show(supportFragmentManager, "addMemberDialogFragment")
        }

        // Only an admin viewing someone else sees the remove button, so an admin cannot remove
        // their own entry here.
        binding.actionButton.visibility = if (isAdmin && !isSelf) View.VISIBLE else View.GONE
        binding.actionButton.text = "移除成员"
        binding.actionButton.clickWithTrigger {
            SimpleDialogFragment("移除后该成员将无法使用团队智能家具及设备。", "移除", "取消", "是否移除该成员").apply {
                setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                    override fun onConfirmClick() {
                        // Uses the member as opened; edits copy the entry with the same member_id,
                        // so the id sent is unchanged.
                        viewModel.deleteMember(orgId.toString(), current.member_id)
                    }

                    override fun onCancelClick() {
                    }
                })
            }.show(supportFragmentManager, "simpleDialogFragment")
        }
    }

    override fun initData() {
        viewModel.getUpdateMemberSuccess().observe(this) {
            if (it) {
                needRefresh = true
                member?.let { shown -> showMember(shown) }
            }
        }
        viewModel.getDeleteMemberSuccess().observe(this) {
            if (it) {
                needRefresh = true
                // A removed member has nothing left to show, so the screen closes and reports
                // needRefresh as true.
                finishWithResult()
            }
        }
    }

    private fun showMember(shown: Member) {
        binding.textOne.text = shown.name
        binding.textTwo.text = shown.mobile
        binding.textThree.text = if (shown.isAdmin()) "管理员" else "成员"
        // A member without an avatar shows the first character of the name instead.
        if (shown.isAvatarNull()) {
            binding.avatar.visibility = View.GONE
            binding.textAvatar.visibility = View.VISIBLE
            // An empty name would make substring(0, 1) throw, so in that case the text avatar
            // keeps its previous content.
            if (shown.name.isNotEmpty()) {
                binding.textAvatar.setAvatar(shown.name.substring(0, 1), shown.name)
            }
        } else {
            binding.textAvatar.visibility = View.GONE
            binding.avatar.visibility = View.VISIBLE
            binding.avatar.load(shown.user?.avatar) {
                placeholder(R.mipmap.d_user_avter_normal)
                error(R.mipmap.d_user_avter_normal)
            }
        }
    }

    private fun finishWithResult() {
        // The result is always RESULT_OK; the caller can tell a change from no change only by the
        // boolean extra.
        setResult(RESULT_OK, Intent().putExtra("key_is_need_refresh", needRefresh))
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back reports the refresh flag the same way as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
