/*
 * Backs the dark-mode settings screen: it keeps the user's pending choice in mode, builds the menu
 * rows from it for the view, and applies the choice through the model on save. mode starts from
 * the model's stored setting; the view changes it and calls upDateListView to redraw.
 * saveCurrentMode then compares mode with the model again: it closes the screen if nothing
 * changed, or asks the user to confirm before the model switches. Turning follow-system off skips
 * the dialog.
 */
package com.tuya.com.personal_setting.presenter

import android.app.Activity
import android.os.Build

import com.tuya.com.personal_setting.model.DarkColorModeModel
import com.tuya.com.personal_setting.model.IDarkColorModeModel
import com.tuya.com.personal_setting.model.IDarkColorModeView
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.personal.R
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.syteno.stencil.bean.MenuBean

import java.util.ArrayList

class DarkColorModePresenter(val mActivity: Activity, val mView:  IDarkColorModeView):  BasePresenter() {
    //暗黑模式开关标记
    private var switchFlag = false
    //save current mode (0 关闭跟随系统, 1 暗黑, 2 普通, 3 跟随系统)
    var mode = 2

    /**
     * This must stay declared above the init block, because Kotlin runs initializers in order and
     * init calls getCurrentMode, which reads model.
     */
    val model : IDarkColorModeModel =  DarkColorModeModel(mActivity,
        mHandler)


    /**
     * A spacer row. getDarkColorModeList adds the same instance in more than one place.
     */
    private fun getEmptyBean(): MenuBean {
        val bean = MenuBean()
        bean.tag = DarkColorModeModel.MENU_TAG_TYPE_EMPTY
        bean.titleSize = 16
        return bean
    }

    /**
     * Returns null below Android 10 (API 29), so on older systems the follow-system row is left
     * out of the list.
     */
    private fun getDarkColorSwitchBean(): MenuBean? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val bean = MenuBean()
            bean.tag = DarkColorModeModel.MENU_TAG_TYPE_DARK_MODE_SWITCH
            bean.title = mActivity.getString(R.string.ty_dark_mode_follow_system)
            bean.subTitleContentDesc =
                mActivity.getString(R.string.ty_dark_mode_description)
            // Passes the presenter's current mode, not a fixed value.
            bean.setSwitchMode(mode);
            return bean
        }
        return null
    }

    /**
     * The mode parameter hides the field. The check below reads this.mode, the user's pending
     * choice, while the parameter only tags the row. For example, with this.mode == 3 both the
     * light and dark calls return null.
     */
    private fun getDarkColorCheckBoxBean(title: String, mode: Int): MenuBean? {
        val bean = MenuBean()
        //如果没有开启跟随系统，才让用户手动选择模式
        if (this.mode != 3) {
            bean.tag = DarkColorModeModel.MENU_TAG_TYPE_DARK_MODE
            bean.title = title
            bean.setSwitchMode(mode);
            return bean
        }
        return null
    }

    //获取要展示的统一列表数据
    private fun getDarkColorModeList(): List<MenuBean> {
        // Row order: spacer, then the follow-system switch and another spacer when present, then
        // light (2) and dark (1). The two choice rows are added together or not at all.
        val list: MutableList<MenuBean> = ArrayList()
        val emptyView = getEmptyBean()
        list.add(emptyView)
        val darkColorSwitchBean =
            getDarkColorSwitchBean()
        if (darkColorSwitchBean != null) {
            list.add(darkColorSwitchBean)
            list.add(emptyView)
        }
        val normalModeString =
            mActivity.getString(R.string.ty_light_mode)
        val normalModeBean =
            getDarkColorCheckBoxBean(normalModeString, 2)
        val orangeModeString =
            mActivity.getString(R.string.ty_dark_mode)
        val orangeModeBean =
            getDarkColorCheckBoxBean(orangeModeString, 1)
        if (null != normalModeBean && null != orangeModeBean) {
            list.add(normalModeBean)
            list.add(orangeModeBean)
        }
        return list
    }



    private fun showDialogToNormalMode() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
            "",
            mActivity.getString(R.string.ty_dark_mode_sure_continue),
            mActivity.getString(R.string.ty_confirm),
            mActivity.getString(R.string.ty_cancel),
            false,
            object : BooleanConfirmAndCancelListener  {
                // Only the confirm button changes the mode. Cancel leaves both the model and mode
                // untouched.
                override fun onConfirm(content: Any?): Boolean {
                    model.enableNormalMode()
                    return true
                }

                override fun onCancel(content: Any?): Boolean {
                    return true
                }
            })
    }

    private fun showDialogToSwitchDarkMode() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
            "",
            mActivity.getString(R.string.ty_dark_mode_sure_continue),
            mActivity.getString(R.string.ty_confirm),
            mActivity.getString(R.string.ty_cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(content: Any?): Boolean {
                    model.enableDarkMode()
                    return true
                }
                override fun onCancel(content: Any?): Boolean {
                    return true
                }
            })
    }

    private fun showDialogToFollowSystem() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
            "",
           mActivity.getString(R.string.ty_dark_mode_sure_continue),
            mActivity.getString(R.string.ty_confirm),
            mActivity.getString(R.string.ty_cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(content: Any?): Boolean {
                    model.enableFollowSystem()
                    return true
                }
                override fun onCancel(content: Any?): Boolean {
                    return true
                }
            })
    }


    fun getCurrentMode(): Int {
        return model.getAppUiMode()
    }

    private fun disableFollowSystem() {
        model.disableFollowSystem()
    }

    private fun enableNormalMode() {
        showDialogToNormalMode()
    }

    private fun enableDarkMode() {
        showDialogToSwitchDarkMode()
    }

    private fun enableFollowSystem() {
        showDialogToFollowSystem()
    }

    /**
     * 设置模式
     */
    fun saveCurrentMode() {
        // The model's stored mode is the reference. An unchanged choice just closes the screen.
        if (mode == getCurrentMode()) {
            mActivity.finish()
        } else {
            // 1, 2 and 3 only open a confirm dialog and leave the screen open. 0 is applied at
            // once and then closes it. Any other value does nothing.
            when (mode) {
                2 -> {
                    enableNormalMode()
                }
                1 -> {
                    enableDarkMode()
                }
                3 -> {
                    enableFollowSystem()
                }
                0 -> {
                    disableFollowSystem()
                    mActivity.finish()
                }
                else->{
                }
            }
        }
    }

    /**
     * Rebuilds every row from the current mode, so set mode before calling this.
     */
    fun upDateListView(){
        mView.upDateView(getDarkColorModeList())
    }
    /**
     * 初始化
     */
    init {
        mode = getCurrentMode()
    }
}
