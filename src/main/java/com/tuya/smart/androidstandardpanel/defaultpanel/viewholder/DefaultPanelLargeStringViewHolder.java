/*
 * RecyclerView holder whose root view is a DefaultPanelLargeStringItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeStringItem;

public class DefaultPanelLargeStringViewHolder extends RecyclerView.ViewHolder {
    public DefaultPanelLargeStringItem item;

    public DefaultPanelLargeStringViewHolder(@NonNull DefaultPanelLargeStringItem item) {
        super(item);

        this.item = item;
    }
}
