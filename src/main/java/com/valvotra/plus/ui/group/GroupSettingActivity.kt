/*
 * Shows and edits the settings of one group, identified by the id, admin flag and name that the
 * launching intent carries. The user's actions go to GroupViewModel: rename, add member, toggle
 * the masked-mobile property, dissolve or quit. Observers of the view model's success results set
 * two flags. finishWithResult hands those flags and the current name back to the caller. initData
 * registers these observers before it requests the group info. A successful dissolve or quit
 * closes the screen at once, and the toolbar and back key close it with the same result.
 */
package com.valvotra.plus.ui.group

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.ActivityGroupSettingBinding
import com.valvotra.plus.ext.clickWithTrigger
import com.valvotra.plus.model.GroupInfoData
import com.valvotra.plus.view.dialog.AddMemberDialogFragment
import com.valvotra.plus.view.dialog.EditNameDialogFragment
import com.valvotra.plus.view.dialog.SimpleDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupSettingActivity : BaseActivity() {

    private val viewModel by viewModel<GroupViewModel>()
    /**
     * Read from the intent in initView; every view model call passes it through toString().
     */
    private var groupId: String? = null
    private var isAdmin: Boolean = false
    /**
     * Replaced with the typed name as soon as the rename dialog is confirmed, before the server
     * answers, and returned to the caller on finish.
     */
    private var orgName: String? = null

    //是否需要刷新数据
    private var needRefresh: Boolean = false

    //是否需要返回到列表界面
    private var needBackToList: Boolean = false

    /**
     * Finishes with RESULT_OK carrying both flags and the name. For example, after a successful
     * rename the caller gets refresh true, back-to-list false and the new name.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("key_is_need_refresh", needRefresh)
        intent.putExtra("key_is_need_back_to_group_list", needBackToList)
        intent.putExtra("KV_LOGIN_ORG_NAME", orgName)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun observeViewModel() {
        viewModel.run {
            getGroupInfo().observe(this@GroupSettingActivity) {
                bindGroupData(it)
            }
            getAddMemberSuccess().observe(this@GroupSettingActivity){
                onRefreshRequested(it)
            }
            getUpdateGroupPropertySuccess().observe(this@GroupSettingActivity){
                onMemberListRefreshed(it)
            }
            getUpdateGroupInfoSuccess().observe(this@GroupSettingActivity){
                onNameUpdated(it)
            }
            getDismissGroupSuccess().observe(this@GroupSettingActivity){
                onDissolved(it)
            }
            getQuitGroupSuccess().observe(this@GroupSettingActivity){
                onExited(it)
            }
        }
    }

    /**
     * The switch is on only when the property's string form reads "true", in any case. A missing
     * key becomes "null" and turns it off, while a null property map leaves the switch as it is.
     */
    private fun bindGroupData(it: GroupInfoData) {
        it.group.extra_properties?.let {
            binding.toggleSwitch.isChecked = it[maskedMobileKey].toString().toBoolean()
        }
    }

    /**
     * A failed add leaves both flags unchanged.
     */
    private fun onRefreshRequested(success: Boolean){
        if (success) {
            needRefresh = true
            needBackToList = false
        }
    }

    /**
     * Receives the result of updateGroupProperty, which the privacy switch triggers.
     */
    private fun onMemberListRefreshed(success: Boolean){
        if (success) {
            needRefresh = true
            needBackToList = false
        }
    }

    /**
     * orgName already holds the confirmed name, so the label shows it only once the server reports
     * success.
     */
    private fun onNameUpdated(success: Boolean){
        if (success) {
            needRefresh = true
            needBackToList = false
            binding.textTwo.text = orgName.toString()
        }
    }

    /**
     * The group no longer exists, so the caller is told to go back to the list as well as refresh.
     */
    private fun onDissolved(success: Boolean){
        if (success){
            needRefresh = true
            needBackToList = true
            finishWithResult()
        }
    }

    private fun onExited(success: Boolean) {
        if (success) {
            needRefresh = true
            needBackToList = true
            finishWithResult()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_setting
    }

    override fun initData() {
        observeViewModel()
        viewModel.fetchGroupInfo(groupId = groupId.toString())
    }

    private fun onBackClick(view: View){
        finishWithResult()
    }

    /*
    群成员开启隐私模块 key
     */
    private val maskedMobileKey = "MOBILE_MASKED"

    /**
     * Only a user touch sends the update. When bindGroupData sets isChecked, the button is not
     * pressed, so loading the data does not write it back.
     */
    private fun onPrivacyToggled(button: CompoundButton, isChecked: Boolean){
        if (button.isPressed) {
            viewModel.updateGroupProperty(
                groupId = groupId.toString(),
                propertyName = maskedMobileKey,
                property = isChecked
            )
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)
        observeState(this, viewModel)
        groupId = intent.getStringExtra("KV_LOGIN_ORG_ID")
        isAdmin = intent.getBooleanExtra("KV_LOGIN_ORG_ADMIN", false)
        orgName = intent.getStringExtra("KV_LOGIN_ORG_NAME")
        // With no group id there is nothing to manage, so the screen closes without setting a
        // result.
        if (groupId.isNullOrEmpty()) {
            finish()
        }
        binding.textTwo.text = orgName.toString()
        // The admin flag picks which of the two sections is shown; the other is removed from
        // layout.
        if (isAdmin) {
            binding.groupTop.visibility = View.VISIBLE
            binding.groupBottom.visibility = View.GONE
        } else {
            binding.groupTop.visibility = View.GONE
            binding.groupBottom.visibility = View.VISIBLE
        }

        // Opens the rename dialog with the current name. On confirm, the name is stored locally
        // first and then sent to the server.
        binding.containerOne.clickWithTrigger(800) {
            val fragment = EditNameDialogFragment(orgName.toString(), 4)
            fragment.setEditSpaceNameResultListener(object : EditNameDialogFragment.OnNameConfirmListener {
                override fun onNameConfirmed(name: String) {
                    orgName = name
                    viewModel.updateGroupInfo(groupId.toString(), name)
                }
            })
            fragment.show(supportFragmentManager, "editNameDialogFragment")
        }

        // The dialog returns name then mobile, but addMember takes them in the order mobile, name.
        binding.addMemberText.clickWithTrigger(800) {
            val fragment = AddMemberDialogFragment()
            fragment.setAddMemberResultListener(object : AddMemberDialogFragment.AddMemberResult {
                override fun onSubmit(name: String, mobile: String) {
                    viewModel.addMember(groupId.toString(), mobile, name)
                }
            })
            fragment.show(supportFragmentManager, "addMemberDialogFragment")
        }

        binding.toggleSwitch.setOnCheckedChangeListener(this::onPrivacyToggled)

        // Dissolving asks for confirmation first; cancelling does nothing.
        binding.containerThree.clickWithTrigger(800) {
            val fragment = SimpleDialogFragment(
                "解散后团队成员将无法使用该团队智能家具及设备。",
                "解散",
                "取消",
                "是否解散该团队"
            )
            fragment.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                override fun onConfirmClick() {
                    viewModel.dismissGroup(groupId.toString())
                }

                override fun onCancelClick() {

                }
            })
            fragment.show(supportFragmentManager, "simpleDialogFragment")
        }

        // Quitting uses the same confirmation dialog and fragment tag as dissolving.
        binding.containerFour.clickWithTrigger(800) {
            val fragment = SimpleDialogFragment(
                "退出后您将无法使用该团队智能家具及设备。",
                "退出",
                "取消",
                "是否退出该团队"
            )
            fragment.setSimpleDialogListener(object : SimpleDialogFragment.SimpleDialogListener {
                override fun onConfirmClick() {
                    viewModel.quitGroup(groupId.toString())
                }

                override fun onCancelClick() {

                }
            })
            fragment.show(supportFragmentManager, "simpleDialogFragment")
        }
    }

    /**
     * The first access inflates the layout and makes it the content view, so any code touching
     * binding also sets the screen's content.
     */
    private val binding: ActivityGroupSettingBinding by lazy {
        ActivityGroupSettingBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }
    }

    /**
     * The back key returns the result first. The event is still passed to super, whose default
     * handling finishes the activity too.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }
}
