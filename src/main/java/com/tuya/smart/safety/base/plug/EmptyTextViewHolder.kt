/*
 * Binds an EmptyTextBean to the empty-state row. The base class applies its shared text fields
 * first, then the bean's message text goes into tv_empty_content.
 */
package com.tuya.smart.safety.base.plug

import android.view.View
import android.widget.TextView
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * 定义自己的 ViewHolder 并继承于 AbsTextViewHolder
 */
class EmptyTextViewHolder(itemView: View) : AbsTextViewHolder<EmptyTextBean>(itemView) {

    private val textContent: TextView = itemView.findViewById(R.id.tv_empty_content)

    override fun update(dataBean: EmptyTextBean) {
        super.update(dataBean)
        textContent.text = dataBean.textContent
    }
}
