/*
 * Searches one organization's members by the typed text, shows the results as pages, opens a
 * member's detail screen, and reports back whether the caller should refresh. Text edits go into
 * searchQuery, and a debounced collector resets currentPage to 0 and asks the view model for
 * results. Results reach onMemberListLoaded, which replaces or appends rows and advances
 * currentPage. Load-more then requests that page through searchMembers. A refresh flag from the
 * detail screen is kept in isBackNeedRefresh and sent to the caller by returnResult.
 */
package com.valvotra.plus.ui.group

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.EditTextListBinding
import com.valvotra.plus.binding.MemberItemBinding4
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.Member
import com.valvotra.plus.ui.QuickPageAdapter
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 机构成员搜索页面
 */
class GroupMemberSearchActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_group_member_search

    //视图绑定
    private val mBinding by lazy {
        // The first access inflates the binding and installs its root as the content view, so the
        // first use of mBinding in initView puts this layout on screen.
        EditTextListBinding
            .inflate(layoutInflater)
            .also {
                setContentView(it.root)
            }
    }
    private val viewModel by viewModel<GroupViewModel>()

    private val mAdapter by lazy {
        QuickPageAdapter<Member, MemberItemBinding4>(mutableListOf(), R.layout.item_member_search)
    }

    private var loginOrgId: String? = null
    private var loginOrgAdmin: Boolean = false
    private var memberId: String? = null

    //活动结果启动器
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleActivityResult(it)
    }

    // 返回时是否需要刷新
    private var isBackNeedRefresh = false

    //当前加载第几页数据
    var currentPage = 0

    override fun initData() {
        viewModel.getSearchMemberResult().observe(this, Observer {
            onMemberListLoaded(it)
        })
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(mBinding.contentLayout)
            .statusBarDarkFont(false, 0.2f)
            .init()

        //返回按钮点击事件，800毫秒内忽略重复点击
        val cancelView = mBinding.cancelText
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The view's tag holds the time of the last accepted click: clicks at 1000 and 1500 ms
            // are 500 apart, which is not above 800, so the second is ignored; Checkable views
            // skip this check.
            if (currentTimeMillis - cancelView.getTagLong() > 800L || cancelView is Checkable) {
                cancelView.setTagLong(currentTimeMillis)
                returnResult()
            }
        }

        observeState(this, viewModel)

        loginOrgId = intent.getStringExtra("KV_LOGIN_ORG_ID")
        loginOrgAdmin = intent.getBooleanExtra("KV_LOGIN_ORG_ADMIN", false)
        memberId = intent.getStringExtra("key_member_id")
        // Without an organization id there is nothing to search in, so the screen closes.
        if (loginOrgId.isNullOrEmpty()) {
            finish()
        }

        mBinding.recyclerView.adapter = mAdapter
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                searchQuery.value = (s ?: "").toString()
            }
        })

        // 防抖监听搜索
        lifecycleScope.launch {
            // Typing "ab" then "abc" within 500 ms yields one search for "abc"; blank text is
            // dropped, so clearing the box keeps the last results on screen.
            searchQuery
                .debounce(500)
                .filter { it.isNotBlank() }
                .collect { query ->
                    currentPage = 0
                    // A new query always starts again from page 0, and the page-0 result replaces
                    // the list instead of appending to it.
                    viewModel.searchMember(loginOrgId.toString(), query, currentPage)
                }
        }



        mAdapter.loadMoreModule.setOnLoadMoreListener {
            //触发加载更多
            searchMembers()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            openMemberInfo(adapter, view, position)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets the refresh result and finishes before the default back handling runs.
            returnResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun returnResult() {
        val intent = Intent()
        intent.putExtra("key_is_need_refresh", isBackNeedRefresh)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //处理活动结果
    private fun handleActivityResult(result: ActivityResult) {
        // The flag is only ever set to true, never cleared, so one detail screen asking for a
        // refresh is enough to report it on exit.
        if (result.resultCode == Activity.RESULT_OK) {
            //是否需要数据更新
            result.data?.let {
                val isNeedRefresh = it.getBooleanExtra("key_is_need_refresh", false)
                if (isNeedRefresh) {
                    isBackNeedRefresh = true
                }
            }
        }
    }

    //群成员数据加载后
    private fun onMemberListLoaded(data: ListPageData<Member>) {
        // Page 0 replaces the adapter data; any later page is appended.
        if (data.page == 0) {
            mAdapter.setList(data.rows)
        } else {
            mAdapter.addData(data.rows)
        }

        if (mAdapter.data.isEmpty()) {
            mBinding.emptyText.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            mBinding.emptyText.text = "找不到“${mBinding.editText.text}”的搜索结果"
        } else {
            mBinding.emptyText.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }

        //加载更多内容
        val loadMoreModule = mAdapter.loadMoreModule
        // currentPage is the page being answered. With total_page 1, the page-0 result completes
        // loading and currentPage becomes 1. The next result then ends load-more, because 1 <= 1.
        if (data.total_page.toInt() <= currentPage) {
            //退出加载更多
            loadMoreModule.loadMoreEnd()
        } else {
            //更新加载分页
            loadMoreModule.loadMoreComplete()
        }
        //更新分页
        currentPage++
    }

    private fun searchMembers() {
        // Uses the live edit text and the page already advanced by the last result, not the
        // debounced query.
        viewModel.searchMember(loginOrgId.toString(), mBinding.editText.text.toString(), currentPage)
    }

    //查看成员信息
    private fun openMemberInfo(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val intent = Intent(this, GroupMemberInfoActivity::class.java)
        // The tapped row is sent as a Member along with the organization, admin flag and member
        // id, and the result comes back through handleActivityResult.
        intent.putExtra("KEY_CONTACT_INFO", adapter.data[position] as Member)
        intent.apply {
            putExtra("KV_LOGIN_ORG_ID", loginOrgId)
            putExtra("KV_LOGIN_ORG_ADMIN", loginOrgAdmin)
            putExtra("key_member_id", memberId)
        }
        resultLauncher.launch(intent)
    }

    /**
     * Starts empty, which the blank filter drops, so no search runs until the user types.
     */
    private val searchQuery = MutableStateFlow("")
}
