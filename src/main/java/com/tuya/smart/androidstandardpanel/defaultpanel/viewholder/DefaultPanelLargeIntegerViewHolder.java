/*
 * RecyclerView holder whose root view is a DefaultPanelLargeIntegerItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeIntegerItem;

public class DefaultPanelLargeIntegerViewHolder extends RecyclerView.ViewHolder {

    public DefaultPanelLargeIntegerItem item;

    public DefaultPanelLargeIntegerViewHolder(@NonNull DefaultPanelLargeIntegerItem item) {
        super(item);
        this.item = item;
    }
}
