/*
 * Shows a list of strings in a RecyclerView and highlights the row at checkedPosition with theme
 * colours. Taps report the row index to an IHandClickCallBack. The owner moves the highlight with
 * setCheckedPosition, which redraws every row. A tap only reports the position, so the caller must
 * decide whether to move the highlight.
 */
package com.tuya.smart.activator.device.list.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.device.list.R
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack
import com.tuya.smart.theme.TyTheme

import java.util.ArrayList

class ActivatorAllHandLeftAdapter(private var mContext: Context?, private var mStrings: ArrayList<String>, private var partClickCallBack: IHandClickCallBack) : RecyclerView.Adapter<ActivatorAllHandLeftAdapter.ViewHolder>() {

    /**
     * Index of the highlighted row. It starts at 0, so the first entry is highlighted until it is
     * changed. A value outside the list bounds highlights no row.
     */
    private var checkedPosition: Int = 0

    override fun getItemCount(): Int {
        return mStrings.size
    }

    /**
     * Every row is rebound because both the old and the new highlighted rows need new colours.
     */
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mStrings[holder.layoutPosition]
        item?.let {
            holder.config_left_item_tv?.text = item

        }
        // Both branches set the text and background colours, so a recycled holder never keeps the
        // colours of the row it showed before.
        if (position == checkedPosition) {
            holder.config_left_item_tv?.setTextColor(TyTheme.m1)
            holder.config_left_item_rel?.setBackgroundColor(TyTheme.b6)
        } else {
            holder.config_left_item_tv?.setTextColor(TyTheme.B1().n3)
            holder.config_left_item_rel?.setBackgroundColor(TyTheme.b1)

        }
        // Every row gets the same accessibility description, whatever its text.
        holder.itemView.contentDescription = mContext?.getString(R.string.auto_test_catalog_mode1_list)
        // The index is read when the click happens, so it follows the row's current place in the
        // list and not the place it had when bound.
        holder.itemView.setOnClickListener {
            partClickCallBack?.leftClick(holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_left, null)
        return ViewHolder(itemView)

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var config_left_item_tv: TextView? = null
        var config_left_item_rel: RelativeLayout? = null

        init {
            // Each view is looked up once per holder, so later binds do not search the view
            // hierarchy again.
            config_left_item_rel = itemView.findViewById(R.id.rl_config_left_item_rel)
            config_left_item_tv = itemView.findViewById(R.id.tv_config_left_item)

        }
    }



}
