/*
 * Builds one reset-step fragment per step model up front and serves them as pager pages. Each
 * fragment gets arguments holding its own model, first and last flags, and the video URL and link
 * mode shared by every page. The fragments are kept both in a sparse array, which getItem reads,
 * and in a list that getFragments returns. destroy empties only the sparse array, so the list and
 * getCount are left unchanged.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment

/**
 * Description : 重置步骤适配器
 */
class ResetFragmentAdapter(fragmentManager: FragmentManager,
                           models: List<LinkModeStepBean>,
                           url:String,
                           linkMode:Int):
    FragmentPagerAdapter(fragmentManager){

    private val models:List<LinkModeStepBean> = models
    private val url = url;
    private val linkMode = linkMode;
    private val mFragmentMap:SparseArray<ResetDeviceStepFragment> = SparseArray()
    private val mFragments:ArrayList<ResetDeviceStepFragment> = arrayListOf()

    init {
        for (index in models.indices){
            val fragment = ResetDeviceStepFragment()
            val bundle = Bundle()
            bundle.putSerializable("model",models[index])
            // For three models (indices 0, 1 and 2), isFirst is true only at 0 and isLast only at
            // 2. A single model gets both flags true.
            bundle.putBoolean("isFirst", index == 0)
            bundle.putBoolean("isLast", index == models.size -1)
            bundle.putString("video_url",url)
            bundle.putInt("link_mode",linkMode)
            fragment.arguments = bundle
            // The page index is the key, so getItem(position) returns the fragment built for
            // models[position].
            mFragmentMap.put(index,fragment)
            mFragments.add(fragment)

        }
    }

    fun destroy(){
        mFragmentMap.clear()
    }

    override fun getCount(): Int {
        return models.size
    }

    fun getFragments():List<ResetDeviceStepFragment>{
        return mFragments
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentMap[position]
    }

}
