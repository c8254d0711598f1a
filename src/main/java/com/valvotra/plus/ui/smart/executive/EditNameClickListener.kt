/*
 * Opens the rename dialog for the furniture once a click passes the debounce. The dialog is
 * prefilled with the activity's current name, and its confirmation goes to EditNameResultListener,
 * which applies and stores the new name.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import android.widget.Checkable
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.view.dialog.EditNameDialogFragment

/**
 * 编辑名称点击监听
 */
class EditNameClickListener(
    private val targetView: View,
    private val minInterval: Long,
    private val activity: ExecutiveTableNewActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The view's tag holds the time of the last accepted click. A click passes only when more
        // than minInterval ms have gone by, while Checkable views always pass. Example:
        // minInterval 500 and last 1000; a click at 1400 is dropped and one at 1600 passes.
        if (now - targetView.getTagLong() > minInterval || targetView is Checkable) {
            // Stamping before showing the dialog means a quick second tap is dropped rather than
            // opening another dialog.
            targetView.setTagLong(now)
            /**
             * NOTE: click debounced already, this runs after debounce.
             */
            targetView.let {
                val editNameDialogFragment =
                    EditNameDialogFragment(activity.furnitureName.toString(), 5)
                editNameDialogFragment.setEditSpaceNameResultListener(EditNameResultListener(activity))
                editNameDialogFragment.show(
                    activity.supportFragmentManager,
                    "editNameDialogFragment"
                )
            }
        }
    }
}
