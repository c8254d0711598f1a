/*
 * Shows category entries in a RecyclerView, inflating one help-item row per entry and filling its
 * icon and name from the bean at that position. Taps go to an optional listener as the row
 * position, which the caller maps back to its own list.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

class SubDeviceConfigHelpListAdapter(private val mDataSource: List<CategoryLevelThirdBean>) : RecyclerView.Adapter<SubDeviceConfigHelpListAdapter.ViewHolder>() {

    /**
     * Null means taps are ignored; each click reads this field when it fires, so it can be set or
     * cleared at any time.
     */
    private var mOnItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        mOnItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.config_item_device_config_help,
                parent,
                false)
        )
    }

    override fun getItemCount() = mDataSource.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataSource[position]
        /**
         * Views are looked up on every bind because the holder caches none.
         */
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon).setImageURI(data.icon)
        holder.itemView.findViewById<TextView>(R.id.tvName).text = data.name
        holder.itemView.setOnClickListener { mOnItemClickListener?.invoke(position) }
    }
}
