/*
 * Shows an organization's members as an alphabetically grouped, single-choice list and returns the
 * chosen member to the caller. initView reads the organization id and an optional preselected
 * member id from the launching intent, then initData observes the view model's member list and
 * asks it to fetch that organization. Each delivered list replaces members, is indexed, sorted and
 * marked for header display, then pushed to the adapter. Side bar letters scroll the list to their
 * group, and confirm returns the selected member as the result.
 */
package com.valvotra.plus.ui.group

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.binding.PickerDialogBinding
import com.valvotra.plus.binding.MemberItemBinding2
import com.valvotra.plus.ext.clickWithTrigger
import com.valvotra.plus.model.Member
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.utils.PinyinUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valvotra.plus.R

class SelectMemberActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_select_member

    /**
     * Inflates the view binding through its static inflate method and installs it as the content
     * view the first time binding is read.
     */
    private val binding: PickerDialogBinding by lazy {
        (PickerDialogBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as PickerDialogBinding).also {
            setContentView(it.root)
        }
    }

    private val viewModel: GroupViewModel by viewModel()

    private val adapter: QuickAdapter<Member, MemberItemBinding2> by lazy {
        QuickAdapter<Member, MemberItemBinding2>(ArrayList(), R.layout.item_select_member)
    }

    private var orgId: String? = null
    private var selectedMemberId: String? = null

    val members = mutableListOf<Member>()
    var selectStr: String = ""
    var currentIndexDes: String = ""

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()

        observeState(viewModel)

        orgId = intent.getStringExtra("KV_LOGIN_ORG_ID")
        selectedMemberId = intent.getStringExtra("key_member_id")

        // Without an organization id there is nothing to fetch, so the screen closes before
        // listeners are set; initData relies on this check for orgId!!.
        if (orgId.isNullOrEmpty()) {
            finish()
            return
        }

        binding.tvCancel.clickWithTrigger {
            finish()
        }

        binding.recyclerView.adapter = adapter

        binding.sideBar.setOnStrSelectCallBack(::onLetterSelected)

        adapter.setOnItemClickListener(::onMemberClicked)

        binding.tvConfirm.clickWithTrigger {
            val intent = Intent()
            // Returns the last member marked selected, or a null extra when nothing was picked.
            intent.putExtra("KEY_CONTACT_INFO", members.lastOrNull { it.isSelect })
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initData() {
        observeMembers()
        viewModel.fetchMemberList(orgId!!)
    }

    private fun observeMembers() {
        viewModel.getMemberList().observe(this, ::onMembersChanged)
    }

    private fun onMembersChanged(list: List<Member>) {
        members.clear()
        members.addAll(list)

        updateIndexes()

        // Marks the member whose id came in the intent, so the previous choice shows as selected
        // when the list arrives.
        selectedMemberId?.also { selectedMemberId ->
            members.forEach {
                if (it.member_id == selectedMemberId) {
                    it.isSelect = true
                }
            }
        }

        adapter.setList(members)
        adapter.notifyDataSetChanged()
    }

    private fun onMemberClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clearing every flag first keeps the selection to a single member.
        members.forEach {
            it.isSelect = false
        }
        members[position].isSelect = true
        this.adapter.notifyDataSetChanged()
    }

    private fun onLetterSelected(index: Int, letter: String) {
        // Picking the same letter again does nothing.
        if (selectStr == letter) {
            selectStr = letter
            return
        }
        // Scans off the main thread for the first member with this index and scrolls there on the
        // UI thread, stopping at the first match.
        GlobalScope.launch(Dispatchers.IO) {
            members.forEachIndexed { index, record ->
                if (letter == record.indexDes) {
                    runOnUiThread {
                        binding.recyclerView.scrollToPosition(index)
                    }
                    return@launch
                }
            }
        }
        selectStr = letter
    }

    private fun updateIndexes() {
        members.forEach {
            if (it.name.isNotEmpty()) {
                val c = it.name[0]
                // ASCII digits and punctuation get "`", Latin letters their uppercase form, other
                // characters the uppercased first pinyin letter or "`" if there is none; "zoe"
                // gives "Z", "3D" gives "`". Admins are then set to " ", which sorts before "A".
                if (c in '!'..'@' || c in '{'..'~' || c in '['..'`') {
                    it.indexDes = "`"
                } else if (c in 'A'..'Z' || c in 'a'..'z') {
                    it.indexDes = c.uppercaseChar().toString()
                } else {
                    val py = PinyinUtils.getFirstPinyin(c)
                    Logger.log("pyChar:$py")
                    if (py == null) {
                        it.indexDes = "`"
                    } else {
                        it.indexDes = py.uppercaseChar().toString()
                    }
                }
                if (it.isAdmin()) {
                    it.indexDes = " "
                }
            }
        }

        // "`" sorts after the letters, so these entries end up last and are shown as "#"
        members.forEach {
            // Members still labelled "#" from an earlier list are turned back into "`" so they
            // sort last as well.
            if (it.indexDes == "#") {
                it.indexDes = "`"
            }
        }

        // String order puts " " first, then "A" to "Z", then "`", which follows "Z" in character
        // order.
        members.sortBy { it.indexDes }

        members.forEach {
            if (it.indexDes == "`") {
                it.indexDes = "#"
            }
        }

        for (record in members) {
            // A member hides its header when its index equals the previous one, so "A", "A", "B"
            // gives false, true, false and only each group's first row shows the letter.
            record.isHideIndexDes = (record.indexDes == currentIndexDes)
            currentIndexDes = record.indexDes!!
        }

        adapter.notifyDataSetChanged()
    }
}
