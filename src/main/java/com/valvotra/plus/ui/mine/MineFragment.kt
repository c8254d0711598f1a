/*
 * Shows the signed-in user's stored name and avatar, and opens other screens when the user taps
 * the profile items or the name. Taps on the furniture and space items start their screens through
 * result launchers. When those screens return OK with the refresh extra set to true, the launchers
 * post true to the activity-scoped SharedViewModel so other observers can reload. The edit-profile
 * launcher instead re-reads the stored user info. Every click listener ignores repeat taps that
 * come within 800 ms of the last accepted one.
 */
package com.valvotra.plus.ui.mine

import android.app.Activity
import android.content.Intent
import android.widget.Checkable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import coil.load
import coil.request.CachePolicy
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.ProfileScrollBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.ui.SharedViewModel
import com.valvotra.plus.ui.furniture.FurnitureManagerActivity
import com.valvotra.plus.ui.group.GroupListActivity
import com.valvotra.plus.ui.space.SpaceManageActivity
import com.gyf.immersionbar.ImmersionBar

class MineFragment : BaseFragment() {

    private val mBinding by FragmentBindingDelegate(ProfileScrollBinding::class.java)
    override fun layoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Scoped to the host activity, so the same instance and its isNeedRefresh data are shared with
     * anything else in that activity that asks for SharedViewModel.
     */
    private val mActivityViewModel: SharedViewModel by activityViewModels()

    /**
     * Registered as a field initializer because Android requires result callers to be registered
     * before the fragment reaches STARTED. A canceled result, missing data or a false extra
     * changes nothing.
     */
    private val furnitureInfo =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val isNeedRefresh = data.getBooleanExtra("key_is_need_refresh", false)
                    if (isNeedRefresh) {
                        // postValue queues the value for the main thread instead of setting it
                        // immediately.
                        mActivityViewModel.isNeedRefresh.postValue(true)
                    }
                }
            }
        }

    /**
     * Same handling as furnitureInfo, applied to results from the space management screen.
     */
    private val spaceInfo =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val isNeedRefresh = data.getBooleanExtra("key_is_need_refresh", false)
                    if (isNeedRefresh) {
                        mActivityViewModel.isNeedRefresh.postValue(true)
                    }
                }
            }
        }

    /**
     * Any other extras in the result are ignored; only RESULT_OK triggers a re-read of the stored
     * name and avatar.
     */
    private val editUserInfo =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setUserInfo()
            }
        }

    override fun initData() {
        /**
         * 设置用户信息
         */
        setUserInfo()
    }

    /**
     * Reads both values from the key-value store on every call, so it reflects whatever the edit
     * screen saved.
     */
    private fun setUserInfo() {
        mBinding.emailText.text = store.decodeValue<String>("KV_LOGIN_NAME")
        val avatarUrl = store.decodeValue<String>("KV_LOGIN_AVATAR")
        // When the stored URL is null or empty, no load is issued and the avatar view keeps what
        // it already shows.
        if (avatarUrl.isNullOrEmpty().not()) {
            // Coil shows the default avatar while loading and reuses it if the request fails.
            mBinding.avatar.load(avatarUrl) {
                placeholder(R.mipmap.d_user_avter_normal)
                error(R.mipmap.d_user_avter_normal)
                memoryCachePolicy(CachePolicy.ENABLED)
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(mBinding.divider)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
        mBinding.itemTwo.apply {
            setOnClickListener {
                val mCurrentTime = System.currentTimeMillis()
                // Debounce: the last accepted click time is kept in the view's tag. With an
                // accepted click at 10,000 ms, a tap at 10,500 ms gives 500 ≤ 800 and is dropped,
                // while a tap at 10,900 ms passes. Checkable views skip this check.
                if (mCurrentTime - getTagLong() <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                // The time is stored only for accepted clicks, so dropped taps do not extend the
                // window.
                setTagLong(mCurrentTime)
                startActivity(Intent(activity, GroupListActivity::class.java))
            }
        }
        mBinding.itemOne.apply {
            setOnClickListener {
                val mCurrentTime = System.currentTimeMillis()
                if (mCurrentTime - getTagLong() <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                setTagLong(mCurrentTime)
                // Goes through furnitureInfo so a returned refresh flag reaches the shared view
                // model.
                furnitureInfo.launch(Intent(activity, FurnitureManagerActivity::class.java))
            }
        }
        mBinding.itemFour.apply {
            setOnClickListener {
                val mCurrentTime = System.currentTimeMillis()
                if (mCurrentTime - getTagLong() <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                setTagLong(mCurrentTime)
                spaceInfo.launch(Intent(activity, SpaceManageActivity::class.java))
            }
        }
        mBinding.itemThree.apply {
            setOnClickListener {
                val mCurrentTime = System.currentTimeMillis()
                if (mCurrentTime - getTagLong() <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                setTagLong(mCurrentTime)
                // Started without a launcher, so any result from this screen is not read.
                startActivity(Intent(activity, MoreSettingActivity::class.java))
            }
        }
        mBinding.itemFive.apply {
            setOnClickListener {
                val mCurrentTime = System.currentTimeMillis()
                if (mCurrentTime - getTagLong() <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                setTagLong(mCurrentTime)
                startActivity(Intent(activity, SuggestionActivity::class.java))
            }
        }

        mBinding.emailText.apply {
            setOnClickListener {
                val mCurrentTime = System.currentTimeMillis()
                if (mCurrentTime - getTagLong() <= 800 && this !is Checkable) {
                    return@setOnClickListener
                }
                setTagLong(mCurrentTime)
                // Launched through editUserInfo so the header is refreshed after a successful
                // edit.
                editUserInfo.launch(Intent(activity, PersonalEditActivity::class.java))
            }
        }
    }
}
