/*
 * Lists scanned Wi-Fi networks for picking one. Each row shows the SSID, a frequency label, a
 * signal icon and a lock icon for secured networks. Rows are inflated once per holder and refilled
 * on each bind. A tap reports only the row position to one optional callback, so the caller maps
 * that position back to its own list.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.kit.constant.RSSI_IMAGE
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiScanResult

/**
 * Description : wifi选择器适配器
 */
class WifiPickAdapter(private val mData: MutableList<WifiScanResult>)
    : RecyclerView.Adapter<WifiPickAdapter.ViewHolder>(){

    private var mListener : ((pos:Int)-> Unit)? = null

    override fun getItemCount(): Int = mData.size

    fun setOnClickListener(listener: (pos :Int)-> Unit){
        mListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val scanResult = mData[position]
        holder.itemView.findViewById<TextView>(R.id.etSSID).text = scanResult.ssid
        holder.itemView.findViewById<TextView>(R.id.tvFreq).text = scanResult.frequency
        // rssiLevel is used directly as an index into RSSI_IMAGE, so it must stay within that
        // array's bounds.
        holder.itemView.findViewById<ImageView>(R.id.ivRSSI).setImageResource(RSSI_IMAGE[scanResult.rssiLevel])
        // The lock is made invisible for open networks, keeping its space, and is visible for
        // every other network.
        holder.itemView.findViewById<ImageView>(R.id.ivLock).visibility = if (scanResult.isOpenWifi()) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener{
            mListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        val itemView = LayoutInflater.from(container.context)
            .inflate(R.layout.activator_wifi_item_wifi_pick, container, false)
        return ViewHolder(itemView)

    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

}
