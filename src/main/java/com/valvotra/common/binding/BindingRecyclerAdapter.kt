package com.valvotra.common.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.valvotra.common.BR
import com.valvotra.common.databinding.AbsFooterLoadMoreBinding

/**
 * [BaseBindingAdapter] whose rows also get the screen's [viewModel] (BR.viewModel, for the row's
 * click handlers), an optional [headerBinding] (BR.headerBinding) and [itemModel] (BR.itemModel),
 * and which ends the list with the footer row abs_footer_load_more when [addFooter] is set (the
 * whole list is given at once, so the footer shows no progress).
 */
class BindingRecyclerAdapter<T, B : ViewDataBinding>(
    private val items: List<T>,
    @LayoutRes layoutId: Int,
    private val viewModel: Any? = null,
    lifecycleOwner: LifecycleOwner? = null,
    private val headerBinding: ViewDataBinding? = null,
    private val itemModel: ItemViewModel? = null,
    private val addFooter: Boolean = true
) : BaseBindingAdapter<T, B>(items, layoutId, lifecycleOwner) {

    /**
     * The footer adds one row: three items give a count of 4, with the footer at position 3.
     */
    override fun getItemCount(): Int = items.size + if (addFooter) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (addFooter && position == items.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        if (viewType == VIEW_TYPE_FOOTER) {
            val footer = AbsFooterLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The list never loads more, so the spinner stays hidden.
            footer.progressBar.visibility = View.GONE
            return BindingViewHolder(footer)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // Must come first: the base bind would read items[items.size] and throw
        // IndexOutOfBoundsException.
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            // The footer has no variables; this only flushes its binding.
            holder.binding.executePendingBindings()
            return
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Each optional variable is set only when non-null, so the layout keeps its default for a
     * missing one.
     */
    override fun setVariables(binding: B, item: T, position: Int) {
        super.setVariables(binding, item, position)
        viewModel?.let { binding.setVariable(BR.viewModel, it) }
        headerBinding?.let { binding.setVariable(BR.headerBinding, it) }
        itemModel?.let { binding.setVariable(BR.itemModel, it) }
    }

    private companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_FOOTER = 1
    }
}
