/*
 * Lists the furniture of one space, identified by the key_space_id argument. When the shared
 * activity view model publishes its space list, the matching space fills mFurnitureList,
 * mFurnitureIds and the owner's mobile, and the list is passed to SmartViewModel, whose result
 * replaces it again. A footer opens SpaceDeviceActivity, and item taps open a detail screen chosen
 * by product id. Detail screens run through furnitureDetailResult, which can ask the shared view
 * model to refresh.
 */
package com.valvotra.plus.ui.smart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.util.getVersionCode
import com.valvotra.plus.R
import com.valvotra.plus.binding.RecyclerLayoutBinding
import com.valvotra.plus.binding.FurnitureItemBinding3
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.FurnitureInSpace
import com.valvotra.plus.model.enum_.ProductEnum
import com.valvotra.plus.ui.SharedViewModel
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.ui.smart.executive.ExecutiveTableNewActivity
import com.valvotra.plus.ui.smart.station.StationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFurnitureFragment : BaseFragment() {

    private val mBinding by FragmentBindingDelegate(RecyclerLayoutBinding::class.java)
    private val mViewModel: com.valvotra.plus.ui.smart.SmartViewModel by viewModel()
    private val mActivityViewModel: SharedViewModel by activityViewModels()
    private val mAdapter: QuickAdapter<FurnitureInSpace, FurnitureItemBinding3> by lazy {
        QuickAdapter(ArrayList(), R.layout.item_home_furniture)
    }
    private var mSpaceId = ""
    private val mFurnitureList = mutableListOf<FurnitureInSpace>()
    /**
     * Forwarded by the footer click; it keeps its last value if the matched space has no owner.
     */
    var mSpaceOwnerMobile: String? = ""
    /**
     * Built only by the space-list observer, in the order of mFurnitureList; the view model result
     * replaces mFurnitureList but not this list.
     */
    val mFurnitureIds = ArrayList<String>()
    // 从详情返回 后，是否需要刷新
    private val furnitureDetailResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Only a RESULT_OK return that carries key_is_need_refresh set to true posts a
            // refresh; a cancelled return or a missing extra does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                val intent = it.data
                intent?.let { i ->
                    val isNeedRefresh = i.getBooleanExtra("key_is_need_refresh", false)
                    if (isNeedRefresh) {
                        mActivityViewModel.isNeedRefresh.postValue(true)
                    }
                }
            }
        }

    private fun viewModelObserver() {
        mActivityViewModel.spaceList.observe(this) {
            for (space in it) {
                // Only the space whose id equals mSpaceId changes state. If none matches, or its
                // space_furnitures is null, the previous list is kept but still rebound and
                // requested again.
                if (space.space_id == mSpaceId) {
                    space.space_owner?.let { owner ->
                        mSpaceOwnerMobile = owner.mobile
                    }
                    space.space_furnitures?.let { furnitureInSpaces ->
                        mFurnitureList.clear()
                        mFurnitureIds.clear()
                        mFurnitureList.addAll(furnitureInSpaces)
                        for (furnitureInSpace in furnitureInSpaces) {
                            mFurnitureIds.add(furnitureInSpace.furniture_id)
                        }
                    }
                }
            }
            mAdapter.setList(mFurnitureList)
            mAdapter.notifyDataSetChanged()
            // The answer comes back through getSpaceFurnitureList, which is observed below.
            mViewModel.requestSpaceFurnitureList(mFurnitureList)
        }
        mViewModel.getSpaceFurnitureList().observe(this) {
            // This replaces the list that both the adapter and the item clicks read.
            mFurnitureList.clear()
            mFurnitureList.addAll(it)
            mAdapter.setList(mFurnitureList)
            mAdapter.notifyDataSetChanged()
        }
    }


    override fun initData() {
        viewModelObserver()
        // The id is read after the observers are registered, so they compare against mSpaceId as
        // it stands when they fire; a missing key gives an empty id.
        arguments?.let {
            mSpaceId = it.getString("key_space_id", "")
        }
    }

    override fun initView() {
        val footerVw = layoutInflater.inflate(R.layout.foot_home_furniture, null)
        // Ignores repeated clicks within 800 ms
        footerVw.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a click at 1000 ms stores 1000, so a click at 1500 is dropped because 500
            // is not above 800, while one at 1900 goes through. A Checkable footer skips this
            // check.
            if (currentTimeMillis - footerVw.getTagLong() > 800L || footerVw is Checkable) {
                footerVw.setTagLong(currentTimeMillis)
                val intent = Intent(requireActivity(), SpaceDeviceActivity::class.java).apply {
                    putExtra("key_user_mobile", mSpaceOwnerMobile)
                    putStringArrayListExtra("key_furniture_ids", mFurnitureIds)
                }
                startActivity(intent)
            }
        }
        mAdapter.setFooterView(footerVw)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val currentVersionCode = requireActivity().getVersionCode()
            // The position indexes mFurnitureList, which the observers keep equal to the adapter
            // list. Example: with version code 12 and min_version 15 the upgrade toast shows; with
            // min_version 10 the product id picks the screen.
            if (currentVersionCode >= mFurnitureList[position].min_version) {
                when (mFurnitureList[position].product_id) {
                    ProductEnum.EXECUTIVE.productId -> {
                        val intent = Intent(requireContext(),ExecutiveTableNewActivity::class.java)
                        intent.putExtra("device_id",mFurnitureList[position].furniture_id)
                        intent.putExtra("product_id",mFurnitureList[position].product_id)
                        furnitureDetailResult.launch(intent)
                    }
                    ProductEnum.STATION.productId -> {
                        val intent = Intent(requireContext(),StationActivity::class.java)
                        intent.putExtra("device_id",mFurnitureList[position].furniture_id)
                        intent.putExtra("product_id",mFurnitureList[position].product_id)
                        furnitureDetailResult.launch(intent)
                    }
                    else -> {
                        // Product ids without a detail screen get the same toast as an outdated
                        // app version.
                        toast("当前版本暂不支持该功能，请先升级APP")
                    }
                }
            } else {
                toast("当前版本暂不支持该功能，请先升级APP")
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home_furniture
    }

    companion object {
        /**
         * Stores spaceId under key_space_id, the key that initData reads back.
         */
        fun newInstance(spaceId: String): HomeFurnitureFragment {
            return HomeFurnitureFragment().apply {
                arguments = Bundle().apply {
                    putString("key_space_id", spaceId)
                }
            }
        }
    }
}
