package com.valvotra.common.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.common.BR

/**
 * RecyclerView adapter over a list: each row inflates the data-binding layout [layoutId], gets
 * the item (BR.item) and its position (BR.position), and is bound at once. Subclasses add
 * variables in [setVariables] or more work per row in [onBindItem]. The list is read as it is at
 * each bind, so a caller changes it in place and notifies.
 */
open class BaseBindingAdapter<T, B : ViewDataBinding>(
    private val items: List<T>,
    @LayoutRes private val layoutId: Int,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val isSelectable: Boolean = false
) : RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {

    /** Row shown as selected (BR.selected) when the adapter is selectable; none at first. */
    var selectedPosition: Int = RecyclerView.NO_POSITION
        set(value) {
            field = value
            // The whole list rebinds, since both the old and the new selected rows must redraw.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), layoutId, parent, false
        )
        // With a null owner, LiveData in the layout is not observed and updates only on rebind.
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        onBindItem(holder.binding as B, items[position], position)
    }

    /** Sets the row's variables and writes them into its views now. */
    open fun onBindItem(binding: B, item: T, position: Int) {
        setVariables(binding, item, position)
        if (isSelectable) {
            // Set on every bind, so a row leaving the selection is reset to false.
            binding.setVariable(BR.selected, position == selectedPosition)
        }
        // Binding now, not on the next frame, keeps a recycled row from briefly showing its old
        // item.
        binding.executePendingBindings()
    }

    /** The row's layout variables: the item and its position. */
    open fun setVariables(binding: B, item: T, position: Int) {
        binding.setVariable(BR.item, item)
        binding.setVariable(BR.position, position)
    }
}
