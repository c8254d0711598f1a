/*
 * Supplies an array of fragments, and optionally matching tab titles, to a pager through
 * FragmentPagerAdapter. resetData replaces both arrays and notifies the pager. setFragment only
 * replaces the fragment array and sends no notification.
 */
package com.tuya.smart.activator.entrance.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ActivatorSectionPagerAdapter : FragmentPagerAdapter {

    private val fm: FragmentManager
    /**
     * This is null when the two-argument constructor is used. In that case getPageTitle returns
     * null for every page.
     */
    private var title: Array<String>? = null
    private var fragments: Array<Fragment>

    constructor(fm: FragmentManager, fragments: Array<Fragment>) : super(fm) {
        this.fm = fm
        this.fragments = fragments
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if(title != null) {
            // The titles array must have at least as many entries as there are fragments.
            // Otherwise the lookup for a later page throws an index error.
            title!![position]
        }else{
            null
        }
    }

    fun resetData(title: Array<String>, fragments: Array<Fragment>) {
        this.title = title
        this.fragments = fragments
        notifyDataSetChanged()
    }

    constructor(fm: FragmentManager, title: Array<String>, fragments: Array<Fragment>) : super(fm) {
        this.fm = fm
        this.title = title
        this.fragments = fragments
    }

    fun setFragment(fragments: Array<Fragment>) {
        this.fragments = fragments
    }

    fun getFragments(): Array<Fragment>? {
        return fragments
    }

    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }
}
