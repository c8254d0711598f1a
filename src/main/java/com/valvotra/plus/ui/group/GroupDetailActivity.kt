/*
 * Shows a group's members as a letter-indexed list with a side letter bar, and reports back to the
 * caller whether anything changed. Intent extras supply the org id, name, admin flag and member
 * id, which are forwarded to the search, member info and settings screens opened through result
 * launchers. When one of those screens reports a change, the member list is fetched again. Each
 * list the view model emits replaces members, gets its index letters and sort order from
 * updateIndexes, and goes to the adapter. needRefresh collects changes from child screens, and
 * returnResult hands it back when the screen is left by the toolbar, the back key or settings.
 */
package com.valvotra.plus.ui.group

import android.content.Intent
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.allenliu.sidebar.SideBar
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.ViewModelBinder
import com.valvotra.plus.R
import com.valvotra.plus.binding.MemberItemBinding6
import com.valvotra.plus.model.Member
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.utils.PinyinUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupDetailActivity : BaseActivity() {

    /**
     * Read from the launch intent; every member fetch and every child screen uses it.
     */
    private var orgId: String? = null
    private var orgName : String? = null
    private var isAdmin : Boolean = false
    private var memberId: String? = null
    /**
     * Set once a child screen reports a change; returnResult passes it back so the caller knows
     * whether to reload.
     */
    private var needRefresh : Boolean = false

    private val groupViewModel: GroupViewModel by viewModel()
    private val memberAdapter: QuickAdapter<Member, MemberItemBinding6> by lazy {
        QuickAdapter(arrayListOf(), R.layout.item_contact_list)
    }
    /**
     * Working copy that updateIndexes sorts in place; row clicks and side bar lookups index into
     * it, so its order has to match the adapter's.
     */
    val members: MutableList<Member> = mutableListOf()
    /**
     * Last string picked on the side bar; picking the same one again skips the lookup and the
     * scroll.
     */
    var currentSelection = ""
    /**
     * Holds the previous row's index while updateIndexes walks the sorted list.
     */
    private var lastIndexDes = ""

    /**
     * Settings can ask to leave this screen so the group list reloads, or just to refresh, in
     * which case the new name goes into the title and the members are fetched again.
     */
    private val settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                if (data.getBooleanExtra("key_is_need_back_to_group_list", false)) {
                    needRefresh = true
                    returnResult()
                } else if (data.getBooleanExtra("key_is_need_refresh", false)) {
                    needRefresh = true
                    orgName = data.getStringExtra("KV_LOGIN_ORG_NAME")
                    findViewById<AppCompatTextView>(R.id.toolbar_title).text = orgName.toString()
                    groupViewModel.fetchMemberList(orgId.toString())
                }
            }
        }
    }

    /**
     * Member info and search trigger a refetch only when the child reports a change; neither sets
     * needRefresh.
     */
    private val memberInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                if (data.getBooleanExtra("key_is_need_refresh", false)) {
                    groupViewModel.fetchMemberList(orgId.toString())
                }
            }
        }
    }

    private val memberSearchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                if (data.getBooleanExtra("key_is_need_refresh", false)) {
                    groupViewModel.fetchMemberList(orgId.toString())
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_group_member

    override fun initView() {
        ImmersionBar.with(this).statusBarView(findViewById<Toolbar>(R.id.toolbar)).statusBarDarkFont(false, 0.2f).init()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            returnResult()
        }

        ViewModelBinder.bind(this, groupViewModel)

        orgId = intent.getStringExtra("KV_LOGIN_ORG_ID")
        memberId = intent.getStringExtra("key_member_id")
        orgName = intent.getStringExtra("KV_LOGIN_ORG_NAME")
        isAdmin = intent.getBooleanExtra("KV_LOGIN_ORG_ADMIN", false)
        if (orgId.isNullOrEmpty()) finish()

        findViewById<AppCompatTextView>(R.id.toolbar_title).text = orgName.toString()

        // The search header sits above the member rows; tapping it opens member search with the
        // same org, admin flag and member id.
        val search = layoutInflater.inflate(R.layout.header_contact_list, null)
        search.setOnClickListener {
            val intent = Intent(this, GroupMemberSearchActivity::class.java)
                .apply {
                    putExtra("KV_LOGIN_ORG_ID", orgId)
                    putExtra("KV_LOGIN_ORG_ADMIN", isAdmin)
                    putExtra("key_member_id", memberId)
                }
            memberSearchLauncher.launch(intent)
        }
        memberAdapter.addHeaderView(search)
        // Opens the info screen for members[position] and passes the org context with it.
        memberAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, GroupMemberInfoActivity::class.java)
                .apply {
                    putExtra("ACTIVITY_CONTACT_INFO", members[position])
                    putExtra("KV_LOGIN_ORG_ID", orgId)
                    putExtra("KV_LOGIN_ORG_ADMIN", isAdmin)
                    putExtra("key_member_id", memberId)
                }
            memberInfoLauncher.launch(intent)
        }
        findViewById<RecyclerView>(R.id.rlv_contacts).adapter = memberAdapter

        findViewById<AppCompatImageView>(R.id.iv_more).setOnClickListener {
            val intent = Intent(this, GroupSettingActivity::class.java)
                .apply {
                    putExtra("KV_LOGIN_ORG_ID", orgId)
                    putExtra("KV_LOGIN_ORG_ADMIN", isAdmin)
                    putExtra("KV_LOGIN_ORG_NAME", orgName)
                }
            settingLauncher.launch(intent)
        }

        // Jumps to the first member whose index equals the picked string. The lookup runs on an IO
        // coroutine, and only the scroll goes back to the UI thread.
        findViewById<SideBar>(R.id.bar).setOnStrSelectCallBack { index, selectStr ->
            if (currentSelection == selectStr) {
                currentSelection = selectStr
                return@setOnStrSelectCallBack
            }
            GlobalScope.launch(Dispatchers.IO) {
                members.indexOfFirst {
                    selectStr == it.indexDes
                }.apply {
                    // -1 means no member has that index, so the list does not move.
                    if (this != -1) {
                        runOnUiThread {
                            findViewById<RecyclerView>(R.id.rlv_contacts).scrollToPosition(this)
                        }
                    }
                }
            }
            currentSelection = selectStr
        }
    }

    private fun observeMembers() {
        // Each emitted list fully replaces members and is indexed and sorted before the adapter
        // gets it.
        groupViewModel.getMemberList().observe(this, Observer {
            members.clear()
            members.addAll(it)
            updateIndexes()
            memberAdapter.setList(members)
            memberAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Gives each member an index letter, sorts by it, and marks which rows start a new letter
     * group.
     */
    private fun updateIndexes() {
        for (member in members) {
            if (member.name.isNotEmpty()) {
                val char = member.name[0]
                // Digits and ASCII punctuation go to the "`" bucket; ASCII letters use their
                // uppercase form; other characters use their pinyin initial, or "`" when none is
                // found.
                if (char in '!'..'@' || char in '{'..'~' || char in '['..'`') {
                    member.indexDes = "`"
                } else if (char in 'A'..'Z' || char in 'a'..'z') {
                    member.indexDes = char.uppercaseChar().toString()
                } else {
                    val pyChar = PinyinUtils.getPinyinInitial(char)
                    com.valvotra.common.util.Logger.a("pyChar:$pyChar")
                    if (pyChar == null) {
                        member.indexDes = "`"
                    } else {
                        member.indexDes = pyChar.uppercaseChar().toString()
                    }
                }
                // Admins get a space, which sorts before every letter, so an admin named "zoe" is
                // listed above "Ann".
                if (member.isAdmin()) {
                    member.indexDes = " "
                }
            }
        }
        // "`" sorts after the letters, so non-letter entries end up last and are then shown as "#"
        for (contact in members) {
            if (contact.indexDes == "#") {
                contact.indexDes = "`"
            }
        }
        // Example: indexes " ", "B", "`", "A" sort to " ", "A", "B", "`", and the last one is then
        // shown as "#".
        if (members.size > 1) {
            members.sortWith(compareBy<Member> { it.indexDes })
        }
        for (contact in members) {
            if (contact.indexDes == "`") {
                contact.indexDes = "#"
            }
        }
        // A row hides its index label when it repeats the previous row's, so only the first member
        // of each group shows it: A, A, B gives shown, hidden, shown.
        lastIndexDes = ""
        for (contact in members) {
            contact.isHideIndexDes = contact.indexDes == lastIndexDes
            lastIndexDes = contact.indexDes!!
        }
        memberAdapter.notifyDataSetChanged()
    }

    override fun initData() {
        // Starts observing, then asks for this org's members; the results arrive through
        // observeMembers.
        observeMembers()
        groupViewModel.fetchMemberList(orgId!!)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key also reports needRefresh to the caller before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun returnResult() {
        // Always returns RESULT_OK; the caller tells from key_is_need_refresh whether anything
        // changed.
        val intent = Intent().apply {
            putExtra("key_is_need_refresh", needRefresh)
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}
