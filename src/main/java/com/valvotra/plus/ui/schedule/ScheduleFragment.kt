/*
 * Fragment that inflates fragment_schedule and leaves both view and data setup empty.
 */
package com.valvotra.plus.ui.schedule

import com.valvotra.common.base.BaseFragment
import com.valvotra.plus.R

class ScheduleFragment : BaseFragment() {

    override fun layoutId(): Int {
        return R.layout.fragment_schedule
    }

    override fun initView() {
    }

    override fun initData() {
    }

}
