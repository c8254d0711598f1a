/*
 * Holds the views of one activator list row, looked up once by id when the holder is created, so
 * ActivatorListAdapter can set them on each bind without looking them up again.
 */
package com.tuya.smart.activator.activation.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.activation.ui.R

class ActivatorViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val imgDevice: SimpleDraweeView = itemView.findViewById(R.id.imgDevice)
    val imgSuccess: ImageView = itemView.findViewById(R.id.imgSuccess)
    val pbLoading: ProgressBar = itemView.findViewById(R.id.pbLoading)
    val imgCheckState: ImageView = itemView.findViewById(R.id.imgCheckState)
    val tvDeviceName: TextView = itemView.findViewById(R.id.tvDeviceName)
}
