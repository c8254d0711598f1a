/*
 * Shows an organization's members in a list grouped by initial letter, with a search header and a
 * letter side bar for jumping between groups. initView reads the org id, name and admin flag from
 * the intent and wires the clicks that open search, member info and group settings. initData then
 * observes the view model's member list and asks it to fetch. Each list update refills members,
 * assigns and sorts index letters, and hands the list to the adapter. Launched screens report back
 * through result launchers that trigger a refetch, and needRefresh goes back to the caller when
 * this screen closes.
 */
package com.valvotra.plus.ui.group

import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.Checkable
import androidx.activity.result.contract.ActivityResultContracts
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.MemberItemBinding6
import com.valvotra.plus.binding.SideBarBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.Member
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.utils.PinyinUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupMemberActivity : BaseActivity() {


    /**
     * Passes needRefresh back so the caller can decide whether to reload its own data; every exit
     * path here goes through this method.
     */
    private fun finishWithResult() {
        val mIntent = Intent()
        mIntent.putExtra("key_is_need_refresh", needRefresh)
        setResult(RESULT_OK, mIntent)
        this.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_member
    }

    private val binding by lazy {
            // Looks up the binding's static inflate(LayoutInflater) method and invokes it with a
            // null receiver, then makes the binding's root the content view on first access.
            SideBarBinding::class.java.getMethod("inflate", LayoutInflater::class.java).run {
                invoke(null, layoutInflater) as SideBarBinding
            }.apply { setContentView(root) }
        }

    private val viewModel: GroupViewModel by viewModel()

    private val adapter: QuickAdapter<Member, MemberItemBinding6> by lazy {
        QuickAdapter<Member, MemberItemBinding6>(ArrayList(), R.layout.item_contact_list)
    }

    /**
     * Backs the adapter's rows, so a click position from the adapter indexes straight into this
     * list.
     */
    val members: MutableList<Member> = ArrayList()
    var currentSelect = ""

    private var orgId: String? = null
    private var orgName: String? = null
    private var isAdmin: Boolean = false
    private var memberId: String? = null

    private var needRefresh= false

    // 团队设置页返回
    private val backLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    // Leaving the group from settings closes this screen too, with needRefresh set
                    // so the caller reloads.
                    if (data.getBooleanExtra("key_is_need_back_to_group_list", false)) {
                        needRefresh = true
                        finishWithResult()
                    } else if (data.getBooleanExtra("key_is_need_refresh", false)) {
                        // Settings may have renamed the group, so the title is refreshed from the
                        // returned name along with the member list.
                        needRefresh = true
                        orgName = data.getStringExtra("KV_LOGIN_ORG_NAME")
                        binding.toolbarTitle.text = orgName.toString()
                        viewModel.fetchMemberList(orgId.toString())
                    }
                }
            }
        }
    private val infoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    if (data.getBooleanExtra("key_is_need_refresh", false)) {
                        // 成员被操作过
                        viewModel.fetchMemberList(orgId.toString())
                    }
                }
            }
        }

    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    if (data.getBooleanExtra("key_is_need_refresh", false)) {
                        // 成员被操作过
                        viewModel.fetchMemberList(orgId.toString())
                    }
                }
            }
        }

    // 按首字母给成员分组：管理员用空格排在最前，符号及无法识别的字符归入 #
    private fun updateIndexes() {
        // Members with an empty name keep whatever indexDes they already had.
        members.forEach {
            if(it.name.isNotEmpty()) {
                val firstChar = it.name[0]
                // Digits count as symbols here, so "7ab" (code 55) gets "`", which later shows as
                // "#".
                if (firstChar.isSymbol()) {
                    it.indexDes = "`"
                } else if (firstChar.isEnglish()) {
                    it.indexDes = firstChar.uppercaseChar().toString()
                } else {
                    val pyChar = PinyinUtils.getFirstLetter(firstChar)
                    com.valvotra.common.util.Logger.a("pyChar:$pyChar")

                    when {
                        pyChar == null -> {
                            it.indexDes = "`"
                        }
                        else -> {
                            it.indexDes = pyChar.uppercaseChar().toString()
                        }
                    }
                }
                // Admins are overridden last, so an admin named "bob" gets " " rather than "B".
                if(it.isAdmin()) {
                    it.indexDes = " "
                }
            }
        }

        // 排序时用 ` 代替 #，使 # 组排在字母之后
        members.forEach {
            if(it.indexDes == "#") {
                it.indexDes = "`"
            }
        }

        // The backtick matters for order: " " (32) sorts before "A" to "Z" (65 to 90), which sort
        // before "`" (96), so admins come first and the # group comes last.
        if(members.size > 1) {
            members.sortWith(IndexComparator())
        }

        // Restores the visible label "#" after sorting.
        members.forEach {
            if(it.indexDes == "`") {
                it.indexDes = "#"
            }
        }

        // A row hides its letter when it matches the row before it, so indexes A, A, B give hidden
        // flags false, true, false and only the first row of a run shows its header.
        members.forEach {
            it.isHideIndexDes = it.indexDes == currentIndex
            currentIndex = it.indexDes!!
        }
        adapter.notifyDataSetChanged()
    }

    private fun Char.isEnglish(): Boolean {
        // Only ASCII a to z (97 to 122) and A to Z (65 to 90) count; accented Latin letters fall
        // through to the pinyin lookup.
        return this.code in 97..122 || this.code in 65..90
    }

    private fun Char.isSymbol(): Boolean {
        // Covers printable ASCII punctuation and digits: 33 to 64, 91 to 96 and 123 to 126.
        return this.code in 33..64 || this.code in 123..126 || this.code in 91..96
    }

    private fun observeMembers() {

        viewModel.getMemberList().observe(this) {
            // Rebuilds the list in place rather than swapping it, keeping the same members
            // instance that clicks and the side bar read from.
            members.clear()

            members.addAll(it)
            updateIndexes()
            adapter.setList(members)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        observeMembers()
        // orgId!! throws if orgId is still null here; it is set in initView from the intent.
        viewModel.fetchMemberList(orgId!!)
    }

    var currentIndex = ""

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener {
            finishWithResult()
        }

        observeState(this,viewModel)
        orgId = intent.getStringExtra("KV_LOGIN_ORG_ID")
        memberId = intent.getStringExtra("key_member_id")
        orgName = intent.getStringExtra("KV_LOGIN_ORG_NAME")
        isAdmin = intent.getBooleanExtra("KV_LOGIN_ORG_ADMIN", false)
        // finish() only schedules the close, so the rest of this method still runs with the empty
        // id.
        if (orgId.isNullOrEmpty()) finish()
        binding.toolbarTitle.text = orgName.toString()
        val searchView = layoutInflater.inflate(R.layout.header_contact_list, null)
        searchView.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // The view's tag holds the time of the last accepted tap; a second tap within 800 ms
            // of it is ignored, which keeps a double tap from opening two search screens.
            val lastClickTime = searchView.getTagLong()
            if (nowTime - lastClickTime <= 800 && searchView !is Checkable) {
                return@setOnClickListener
            }
            searchView.setTagLong(nowTime)
            val intent = Intent(this@GroupMemberActivity, GroupMemberSearchActivity::class.java)
            intent.putExtra("KV_LOGIN_ORG_ID", orgId)
            intent.putExtra("KV_LOGIN_ORG_ADMIN", isAdmin)
            intent.putExtra("key_member_id", memberId)
            searchLauncher.launch(intent)
        }
        adapter.addHeaderView(searchView)

        adapter.setOnItemClickListener { _, _, position ->

            val intent = Intent(this, GroupMemberInfoActivity::class.java)
            // Member is cast to Parcelable so it can travel in the intent to the info screen.
            intent.putExtra("KEY_CONTACT_INFO", members[position] as Parcelable)
            intent.putExtra("KV_LOGIN_ORG_ID", orgId)
            intent.putExtra("KV_LOGIN_ORG_ADMIN", isAdmin)
            intent.putExtra("key_member_id", memberId)
            infoLauncher.launch(intent)
        }

        binding.recyclerView.adapter = adapter

        with(binding.ivMore) {
            setOnClickListener {
                val nowTime = System.currentTimeMillis()
                val lastClickTime = getTagLong()
                // Same 800 ms tap guard as the search header, stored on the more button's own tag.
                if (nowTime - lastClickTime <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                setTagLong(nowTime)
                val intent = Intent(this@GroupMemberActivity, GroupSettingActivity::class.java)
                intent.putExtra("KV_LOGIN_ORG_ID", orgId)
                intent.putExtra("KV_LOGIN_ORG_ADMIN", isAdmin)
                intent.putExtra("KV_LOGIN_ORG_NAME", orgName)
                backLauncher.launch(intent)
            }
        }

        binding.sideBar.setOnStrSelectCallBack { index, selectStr ->
            if (currentSelect == selectStr) {
                currentSelect = selectStr
                return@setOnStrSelectCallBack
            }
            GlobalScope.launch(Dispatchers.IO) {
                // Finds the first member whose indexDes equals the selected letter and scrolls to its
                // row, which stands after the search header. Nothing scrolls if no group matches.
                val position = members.withIndex().firstOrNull { member -> selectStr.equals(member.value.indexDes ) }?.index ?:-1
                if (position != -1) runOnUiThread { binding.recyclerView.scrollToPosition(position + adapter.headerLayoutCount) }
            }
            currentSelect = selectStr
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Sets the result first; super.onKeyDown still handles the back key afterwards.
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }
}
