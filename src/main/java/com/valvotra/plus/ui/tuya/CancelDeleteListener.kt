/*
 * Closes the dialog when cancel is tapped; the remove-device confirmation uses it.
 */
package com.valvotra.plus.ui.tuya

import android.content.DialogInterface

internal object CancelDeleteListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
