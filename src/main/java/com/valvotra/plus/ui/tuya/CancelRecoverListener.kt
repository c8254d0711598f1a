/*
 * Closes the factory reset confirmation on cancel, with no other action.
 */
package com.valvotra.plus.ui.tuya

import android.content.DialogInterface

internal object CancelRecoverListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
