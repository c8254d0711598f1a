/*
 * Shows a paged list of one workspace's fixed or changed stations, chosen by the
 * "key_station_type" extra; the screen closes at once if that extra is missing. initView reads the
 * extras, wires row clicks and load-more, and requests the first page. initData watches the view
 * model's two page streams, which replace or append rows and advance the shared page counter. In
 * fixed mode a tapped row opens StationEditActivity for a result, and a reported change reloads
 * from page 0. Leaving by the toolbar or back key returns RESULT_OK with whether any edit asked
 * for a refresh.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.ext.binding
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.ToolbarListBinding
import com.valvotra.plus.binding.StationItemBinding
import com.valvotra.plus.model.StationInfo
import com.valvotra.plus.ui.QuickPageAdapter
import com.gyf.immersionbar.ktx.immersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class StationListActivity : BaseActivity() {

    private val binding: ToolbarListBinding by binding<ToolbarListBinding>()
    private val viewModel by viewModel<StationViewModel>()

    /**
     * The adapter starts empty and only the page observers in initData fill it.
     */
    private val adapter by lazy {
        QuickPageAdapter<StationInfo, StationItemBinding>(
            arrayListOf(),
            R.layout.item_work_card
        )
    }
    private var stationType: String? = null
    private var workSpaceId: String? = null

    /**
     * Next page to request, shared by both request paths and both observers; each delivered page
     * advances it, so after page 0 arrives load-more asks for page 1.
     */
    private var page = 0

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        onActivityResult(it)
    }

    /**
     * Once set to true this stays true for the rest of the screen's life, so one changed edit is
     * reported even if later edits change nothing.
     */
    private var needRefresh: Boolean = false
    /**
     * Always reports RESULT_OK; the caller tells the two cases apart by the boolean extra.
     */
    private fun finishWithResult() {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("key_is_need_refresh", needRefresh)
            }
        )
        finish()
    }

    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // A changed station reloads the list from its first page and is reported to the
                // caller; a cancelled or unchanged edit leaves an earlier true value in place.
                if (it.getBooleanExtra("key_is_need_refresh", false)) {
                    needRefresh = true
                    page = 0
                    viewModel.requestFixedStations(workSpaceId.toString(), page = page)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_station_list

    override fun initView() {
        immersionBar {
            statusBarView(binding.toolbar)
            statusBarDarkFont(false,0.2f)
        }

        observeState(viewModel)

        binding.toolbar.setNavigationOnClickListener { finishWithResult() }

        stationType = intent.getStringExtra("key_station_type")
        workSpaceId = intent.getStringExtra("key_work_space_id")
        // The station type selects every request and the title below, so without it the screen has
        // nothing to show.
        if (stationType.isNullOrEmpty()) {
            finish()
            return
        }

        binding.listView.adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            if (stationType == "FIXED") {
                resultLauncher.launch(
                    Intent(this, StationEditActivity::class.java).apply {
                        // The listener's adapter parameter shadows the field of the same name, and
                        // the row is read from it by position.
                        putExtra("key_station_info", adapter.data[position] as StationInfo)
                        putExtra("key_work_space_id", workSpaceId)
                    }
                )
            }
        }
        // Fetches the page held in the counter, which the observers have already advanced past the
        // last delivered page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            if (stationType == "FIXED") {
                viewModel.requestFixedStations(workSpaceId.toString(), page = page, cancelable = false)
            } else {
                viewModel.requestChangedStations(workSpaceId.toString(), page = page, cancelable = false)
            }
        }

        if (stationType == "FIXED") {
            binding.toolbarTitle.text = "固定工位"
            viewModel.requestFixedStations(workSpaceId.toString(), page = page)
        } else {
            binding.toolbarTitle.text = "移动工位"
            viewModel.requestChangedStations(workSpaceId.toString(), page = page)
        }
    }

    override fun initData() {
        viewModel.fixedStations.observe(this) { pageInfo ->
            pageInfo.let {
                val list = it.rows
                // A page number of 0 replaces all rows, which is how a reload after an edit drops
                // the old ones.
                if (it.page == 0) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }

                val loadMore = adapter.loadMoreModule
                // The counter has not yet been advanced for this delivery; for example, total_page
                // 2 with page 2 calls loadMoreEnd.
                if (it.total_page.toInt() <= page) {
                    loadMore.loadMoreEnd()
                } else {
                    loadMore.loadMoreComplete()
                }
                page += 1
            }
        }
        // Handles changed stations in the same way as the fixed-station observer above.
        viewModel.changedStations.observe(this) { pageInfo ->
            pageInfo.let {
                val list = it.rows
                if (it.page == 0) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }

                val loadMore = adapter.loadMoreModule
                if (it.total_page.toInt() <= page) {
                    loadMore.loadMoreEnd()
                } else {
                    loadMore.loadMoreComplete()
                }
                page += 1
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before the default back handling runs, so the caller still
            // receives needRefresh.
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }
}
