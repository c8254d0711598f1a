/*
 * Shows a RecyclerView list of configuration-mode choices, one row per wrapped mode with its
 * title, an optional description and a check mark for the selected entry. A row tap changes
 * nothing here: it only reports the row position to one callback set through setOnClickListener.
 * The adapter reads the caller's list directly, so the caller must update selection flags and
 * notify the adapter itself.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.view.SwitchConfigWayWindow

/**
 * Description : 配网方式切换适配器
 */
class ChangeConfigWayAdapter(
    private val mData: MutableList<SwitchConfigWayWindow.ConfigModeWrap>)
    : RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    /**
     * Holds at most one callback, and a new one replaces the old. While it is null, row taps do
     * nothing.
     */
    private var mListener : ((pos:Int)-> Unit)? = null

    override fun getItemCount(): Int = mData.size

    fun setOnClickListener(listener: (pos :Int)-> Unit){
        mListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = mData[position]
        val model = data.model
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = model.title
        // INVISIBLE keeps the mark's space reserved, so unselected rows keep the same layout.
        holder.itemView.findViewById<ImageView>(R.id.ivHook).visibility = if (data.isSelected) View.VISIBLE else View.INVISIBLE
        // An empty description is set to GONE so it takes no space. A non-empty one is set back to
        // VISIBLE because a recycled view may still carry GONE from an earlier row.
        if (model.desc ==""){
            holder.itemView.findViewById<TextView>(R.id.tvDesc).visibility = View.GONE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = model.desc
        holder.itemView.setOnClickListener{
            // Reports the position captured when this row was bound.
            mListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        val itemView = LayoutInflater.from(container.context)
            .inflate(R.layout.activator_wifi_change_config_way_item_popup_window, container, false)
        return ViewHolder(itemView)

    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
