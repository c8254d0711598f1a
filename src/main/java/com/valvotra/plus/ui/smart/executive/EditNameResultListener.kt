/*
 * Applies a confirmed name. It looks for title_tv inside the content root's first child and sets
 * the text there, then stores the name on the activity, marks that going back needs a refresh and
 * asks the view model to update the device. If any safe-call step is null, only the title update
 * is skipped.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.ViewGroup
import android.widget.TextView
import com.valvotra.plus.R
import com.valvotra.plus.view.dialog.EditNameDialogFragment

/**
 * 编辑名称弹窗的结果回调
 */
class EditNameResultListener(
    private val activity: ExecutiveTableNewActivity
) : EditNameDialogFragment.OnNameConfirmListener {

    override fun onNameConfirmed(name: String) {
        (activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))
            ?.findViewById<TextView>(R.id.title_tv)?.text = name
        activity.furnitureName = name
        activity.isBackNeedRefresh = true
        activity.mViewModel.requestUpdateFurniture(activity.mDeviceId.toString(), name)
    }
}
