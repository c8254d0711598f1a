/*
 * Serves one fragment that already exists as a single-page pager source. getCount reports one
 * page, and getItem returns that same instance for any position.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syteno.stencil.base.fragment.BaseFragment

class ProgressAndResultAdapter(fragmentManager: FragmentManager, val fragment: BaseFragment) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragment
    }

    override fun getCount(): Int {
        return 1
    }
}
