/*
 * Serves a fixed, caller-supplied fragment list to a pager: the page count is the list size and
 * each position returns that index's fragment.
 */
package com.tuya.smart.activator.activation.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ActivatorPagerAdapter(private val fragments:List<Fragment>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getCount(): Int{
        return fragments.size
    }
    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }
}
