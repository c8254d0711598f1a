/*
 * Binds rows the same way as QuickAdapter, writing each item into binding variable 5 and flushing
 * it at once, but mixes in the load-more module so paged lists can append later pages at the
 * bottom.
 */
package com.valvotra.plus.ui

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class QuickPageAdapter<T, BD : ViewDataBinding>(data: MutableList<T>, @LayoutRes layoutId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutId, data), LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        holder.dataBinding?.let {
            it.setVariable(5, item)
            it.executePendingBindings()
        }
    }
}
