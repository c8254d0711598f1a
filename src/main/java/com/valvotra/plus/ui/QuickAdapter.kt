/*
 * Generic list adapter that puts each item into binding variable 5 of its row and runs pending
 * bindings at once, so the row shows the item's data before it is drawn.
 */
package com.valvotra.plus.ui

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class QuickAdapter<T, BD : ViewDataBinding>(data: MutableList<T>, @LayoutRes layoutId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutId, data) {

    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        holder.dataBinding?.let {
            it.setVariable(5, item)
            it.executePendingBindings()
        }
    }
}
