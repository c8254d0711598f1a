/*
 * Binds a list of ActivatorBean items into RecyclerView rows, each showing a device icon and name,
 * a check badge and an activation status. onCreateViewHolder inflates item_activator_list into an
 * ActivatorViewHolder, and onBindViewHolder sets every view from the bean's device, checkState and
 * activatorState. A single click callback, set through setOnItemClickListener, receives the row
 * position; when no callback is set, clicks do nothing. The isDeviceAlpha flag applies to all rows
 * alike.
 */
package com.tuya.smart.activator.activation.ui.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.activation.ui.R
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorBean
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.tuya.smart.activator.activation.ui.data.bean.CheckEnum
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.util.DrawableUtils

class ActivatorListAdapter(
    private val context: Context,
    private val list:List<ActivatorBean>,
    private val isDeviceAlpha: Boolean = false) :
    RecyclerView.Adapter<ActivatorViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called; rows bound before then still see a later
     * listener, because the field is read on each click.
     */
    private var onItemClickListener:((pos: Int)->Unit)?=null
    override fun getItemCount(): Int{
        return list.size
    }
    fun setOnItemClickListener(listener:(pos: Int)->Unit){
        this.onItemClickListener=listener
    }
    override fun onBindViewHolder(holder: ActivatorViewHolder, position: Int){
        val activatorBean = list[position]
        // A missing device bean or an empty icon URL both fall back to the default BLE icon, and a
        // missing or empty name falls back to DEFAULT_NAME.
        if (activatorBean.deviceBean!=null){
            if (TextUtils.isEmpty(activatorBean.deviceBean?.iconUrl)){
                holder.imgDevice.setImageResource(R.drawable.config_popup_default_ble_icon)
            }else{
                val uri = Uri.parse(activatorBean.deviceBean?.iconUrl)
                holder.imgDevice.setImageURI(uri)
            }
            holder.tvDeviceName.text =
                if(TextUtils.isEmpty(activatorBean.deviceBean?.name)) DEFAULT_NAME else activatorBean.deviceBean?.name
        }else{
            holder.imgDevice.setImageResource(R.drawable.config_popup_default_ble_icon)
            holder.tvDeviceName.text=DEFAULT_NAME
        }
        // Both branches set alpha because holders are recycled; a reused view would otherwise keep
        // the opacity of the row it showed before.
        if (isDeviceAlpha){
            holder.imgDevice.alpha=0.4f
        }else{
            holder.imgDevice.alpha=1f
        }
        // CHECK shows a delete icon on the checked background and UNCHECKED shows an add icon on
        // the unchecked background, each tinted from a different theme colour set; NONE hides the
        // badge.
        when(activatorBean.checkState){
            CheckEnum.NONE ->{
                holder.imgCheckState.visibility=View.GONE
            }
            CheckEnum.CHECK ->{
                holder.imgCheckState.visibility=View.VISIBLE
                val drawable = context.resources.getDrawable(R.drawable.config_delete)
                holder.imgCheckState.setImageDrawable(DrawableUtils.tintDrawable(drawable, TyTheme.M1().n1))
                holder.imgCheckState.setBackgroundResource(R.drawable.config_state_checked)
            }
            CheckEnum.UNCHECKED ->{
                holder.imgCheckState.visibility=View.VISIBLE
                val drawable = context.resources.getDrawable(R.drawable.config_add)
                holder.imgCheckState.setImageDrawable(DrawableUtils.tintDrawable(drawable, TyTheme.M3().n1))
                holder.imgCheckState.setBackgroundResource(R.drawable.config_state_unchecked)
            }
        }
        // Each state sets both the result image and the progress bar, so a recycled row never
        // shows both: only LOADING shows the spinner, COMPLETE shows a tinted success icon and
        // FAIL shows an untinted failure icon.
        when(activatorBean.activatorState){
            ActivatorStateEnum.NONE ->{
                holder.imgSuccess.visibility=View.GONE
                holder.pbLoading.visibility=View.GONE
            }
            ActivatorStateEnum.LOADING->{
                holder.imgSuccess.visibility=View.GONE
                holder.pbLoading.visibility=View.VISIBLE
            }
            ActivatorStateEnum.COMPLETE ->{
                val drawable = context.resources.getDrawable(R.drawable.config_success)
                holder.imgSuccess.setImageDrawable(
                    DrawableUtils.tintDrawable(drawable, TyTheme.M3().n1)
                )
                holder.imgSuccess.setBackgroundResource(R.drawable.config_state_complete)
                holder.imgSuccess.visibility = View.VISIBLE
                holder.pbLoading.visibility=View.GONE
            }
            ActivatorStateEnum.FAIL ->{
                holder.imgSuccess.setImageResource(R.drawable.config_fail)
                holder.imgSuccess.setBackgroundResource(R.drawable.config_state_failed)
                holder.imgSuccess.visibility=View.VISIBLE
                holder.pbLoading.visibility=View.GONE
            }
        }
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Passes the position captured when this row was bound.
                onItemClickListener?.invoke(position)
            }

        })
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_activator_list, null)
        return ActivatorViewHolder(view)
    }
    companion object{
        private val DEFAULT_NAME = "New Device"
    }
}
