/*
 * Shows a paged list of booking records for one workspace, using a load-more adapter. The
 * workspace id comes from the arguments written by newInstance. The first page is requested during
 * view setup, and later pages when the list scrolls to its end. When the activity-shared status
 * flag turns true, paging restarts at page zero. Each response replaces or appends rows, then
 * advances the page counter used by the next request.
 */
package com.valvotra.plus.ui.smart.station

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util2.getMemberId
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.BaseBookingItemBinding
import com.valvotra.plus.binding.RecyclerBinding
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.ui.QuickPageAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FinishedRecorderFragment : BaseFragment() {

    private val mViewModel by viewModel<StationViewModel>()

    private val mActivityViewModel by activityViewModels<StatusViewModel>()

    private val mBinding by FragmentBindingDelegate(RecyclerBinding::class.java)

    /**
     * The next page to request; it is reset to 0 on reload and incremented after each response.
     */
    private var page = 0

    private var mWorkSpaceId: String? = null

    private val mAdapter by lazy {
        QuickPageAdapter<BookingRecord, BaseBookingItemBinding>(mutableListOf(), R.layout.item_finish_record)
    }

    override fun layoutId() = R.layout.fragment_appointment

    override fun initData() {
        // mWorkSpaceId must already have been read from the arguments, or the !! throws.
        mActivityViewModel.statusLiveData.observe(this) {
            if (it) {
                page = 0
                mViewModel.requestUnActiveRecords(mWorkSpaceId!!, store.getMemberId(), page, false)
            }
        }

        mViewModel.unActiveRecords.observe(this) {
            val rows = it.rows
            // Page 0 means a fresh load, so the old rows are replaced instead of added to.
            if (it.page == 0) {
                mAdapter.setList(rows)
            } else {
                mAdapter.addData(rows)
            }

            val loadMoreModule = mAdapter.loadMoreModule
            // This is compared before the increment below. With total_page 1, the first response
            // (page 0) gives 1 <= 0, false, and load-more stays open; the next gives 1 <= 1 and
            // ends it.
            if (it.total_page.toInt() <= page) {
                loadMoreModule.loadMoreEnd()
            } else {
                loadMoreModule.loadMoreComplete()
            }
            page++
        }
    }

    override fun initView() {
        // Without arguments the id stays null, and the requests below throw.
        arguments?.let {
            mWorkSpaceId = it.getString("key_work_space_id")
        }

        observeState(mViewModel)

        // 久初次进入时，请求刷新第一页
        mViewModel.requestUnActiveRecords(mWorkSpaceId!!, store.getMemberId(), page)

        mBinding.recyclerView.adapter = mAdapter

        mAdapter.setEmptyView(R.layout.empty_record)

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.requestUnActiveRecords(mWorkSpaceId!!, store.getMemberId(), page, false)
        }
    }

    companion object {

        /**
         * The id is stored under the key that initView reads back.
         */
        fun newInstance(workSpaceId: String) = FinishedRecorderFragment().apply {
            arguments = Bundle().also {
                it.putString("key_work_space_id", workSpaceId)
            }
        }
    }
}
