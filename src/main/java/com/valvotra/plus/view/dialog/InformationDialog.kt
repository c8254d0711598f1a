package com.valvotra.plus.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** How a notice is shown. */
enum class InfoType {
    DIALOG
}

/** One notice: its title, text, the button's text and action, and an icon (0 for none). */
data class InformationBean(
    val type: InfoType,
    val title: String,
    val content: String? = null,
    val primaryText: String? = null,
    val primaryAction: (() -> Unit)? = null,
    val icon: Int = 0
)

/**
 * A notice dialog: icon, title, text and one button, which runs the notice's action (if any) and
 * closes the dialog.
 */
class InformationDialog : DialogFragment() {

    /**
     * The bean is held only in this instance, not in arguments, so it is null after the fragment
     * is re-created.
     */
    private var data: InformationBean? = null

    fun createWithData(bean: InformationBean): DialogFragment {
        data = bean
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bean = data
        // A notice is not kept across re-creation of the screen: the dialog then just closes.
        if (bean == null) {
            showsDialog = false
            dismissAllowingStateLoss()
            // A Dialog must still be returned, so super supplies a plain one.
            return super.onCreateDialog(savedInstanceState)
        }
        // With no button text the button reads 确定. Pressing it runs the action and then closes the
        // dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(bean.title)
            .setMessage(bean.content)
            .apply { if (bean.icon != 0) setIcon(bean.icon) }
            .setPositiveButton(bean.primaryText ?: "确定") { _, _ -> bean.primaryAction?.invoke() }
            .create()
    }
}
