/*
 * Shows the station booking records of one type in a list and lets the user act on them through
 * StationViewModel. newInstance stores the type, initView reads it and attaches the adapter, and
 * initData then loads the records and subscribes to the view model's streams. Cancel and check
 * events are routed by check_status to the matching view model call. A successful check or cancel
 * result reloads the same 0 and 100 window, and each recordPage emission replaces the contents of
 * the shared mRecordList that the adapter displays.
 */
package com.valvotra.plus.ui.smart.station

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.binding.BindingRecyclerAdapter
import com.valvotra.common.mvvm.ViewModelBinder
import com.valvotra.plus.R
import com.valvotra.plus.binding.BookingRecordBinding
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.station.StationRecord
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentFragment : BaseFragment() {

    companion object Factory {
        /**
         * Build the fragment through this method so that initView finds the "type" argument, which
         * it reads with !! and which initData passes to every loadRecords call.
         */
        fun newInstance(type: String): AppointmentFragment {
            val fragment = AppointmentFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args

            return fragment
        }
    }
    private val mViewModel by viewModel<StationViewModel>()

    private lateinit var mAdapter: BindingRecyclerAdapter<StationRecord, BookingRecordBinding>
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place
     * rather than reassigned.
     */
    private var mRecordList = mutableListOf<StationRecord>()

    private lateinit var mType: String

    override fun layoutId(): Int = R.layout.empty_furniture_manager
    override fun initView() {
        ViewModelBinder.bind(this, mViewModel)
        arguments?.let {
            mType = it.getString("type")!!
        }

        mAdapter = BindingRecyclerAdapter(mRecordList, R.layout.fragment_mine, mViewModel)
        view!!.findViewById<RecyclerView>(R.id.rv_record_list).adapter = mAdapter
    }

    override fun initData() {
        mViewModel.loadRecords(mType, 0, 100)

        mViewModel.cancelEvent().observe(this, Observer {
            // Any other status is ignored. For example, a cancel event for a "CHECKED" record
            // triggers no call.
            when(it.check_status){
                "UNCHECKED" -> mViewModel.cancelBooking(it.booked_id!!)
                "FINISHED","CANCELED" -> mViewModel.deleteRecord(it.booked_id!!)
            }
        })


        mViewModel.checkEvent().observe(this, Observer {
            // Only "UNCHECKED" and "CHECKED" lead to a call, so a check event on a finished or
            // canceled record does nothing.
            when(it.check_status){
                "UNCHECKED" -> mViewModel.checkIn(it.booked_id!!)
                "CHECKED" -> mViewModel.checkOut(it.booked_id!!)
            }
        })

        mViewModel.recordPage().observe(this, Observer {
            // Each page replaces the whole list rather than being appended, so after a reload only
            // the latest rows are shown.
            mRecordList.clear()
            mRecordList.addAll(it.rows)
            mAdapter.notifyDataSetChanged()
        })

        // reload the list once an operation has succeeded
        mViewModel.checkResult().observe(this, Observer {
            // A false result leaves the current list unchanged.
            if (it) {
                mViewModel.loadRecords(mType, 0, 100)
            }
        })

        mViewModel.cancelResult().observe(this, Observer {
            if (it) {
                mViewModel.loadRecords(mType, 0, 100)
            }
        })
    }
}
