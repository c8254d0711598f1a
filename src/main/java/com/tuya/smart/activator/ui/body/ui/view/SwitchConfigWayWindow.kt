/*
 * Pairing-way chooser popup. Its rows come from ChangeConfigWayAdapter over the caller's own list.
 * A tap marks that row as the only selected one, reports its position to onChoose, and closes the
 * popup.
 */
package com.tuya.smart.activator.ui.body.ui.view

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.ui.adapter.ChangeConfigWayAdapter

/**
 * Popup listing the pairing ways of the device; the chosen way is handed to onChoose.
 */
class SwitchConfigWayWindow(
    context: Context,
    private val data: MutableList<ConfigModeWrap>,
    private val onChoose: (position: Int) -> Unit
) : PopupWindow(context) {

    /**
     * A pairing way as the list shows it.
     */
    class ConfigModel(val title: String, val desc: String, val type: Int)

    class ConfigModeWrap(val model: ConfigModel, var isSelected: Boolean)

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = ChangeConfigWayAdapter(data)
        /**
         * The caller's list is changed in place so that only the tapped wrapper stays selected.
         * For example, tapping position 2 of 3 leaves false, false, true.
         */
        adapter.setOnClickListener { pos ->
            data.forEachIndexed { index, wrap -> wrap.isSelected = index == pos }
            onChoose(pos)
            dismiss()
        }
        list.adapter = adapter
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * Focusable, so the popup takes key input, such as back, while it is shown.
         */
        isFocusable = true
    }
}
