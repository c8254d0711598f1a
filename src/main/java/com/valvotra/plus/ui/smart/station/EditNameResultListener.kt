/*
 * Applies a confirmed new name: it updates the title text and furnitureName, marks needRefresh so
 * finish reports a change, and sends the update request.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.plus.view.dialog.EditNameDialogFragment

class EditNameResultListener(private val activity: StationActivity) :
    EditNameDialogFragment.OnNameConfirmListener {
    override fun onNameConfirmed(name: String) {
        activity.binding.textOne.text = name
        activity.furnitureName = name
        activity.needRefresh = true
        // furnitureId is non-null here because initView finishes the screen without it.
        activity.viewModel.requestUpdateFurniture(activity.furnitureId!!, name)
    }
}
