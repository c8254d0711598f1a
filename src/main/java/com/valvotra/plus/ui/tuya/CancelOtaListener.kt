/*
 * Closes the firmware upgrade prompt when cancel is tapped, with no other action.
 */
package com.valvotra.plus.ui.tuya

import android.content.DialogInterface

internal object CancelOtaListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
