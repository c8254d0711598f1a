/*
 * RecyclerView holder whose root view is a DefaultPanelLargeEnumItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeEnumItem;

public class DefaultPanelLargeEnumViewHolder extends RecyclerView.ViewHolder {
    public DefaultPanelLargeEnumItem item;

    public DefaultPanelLargeEnumViewHolder(@NonNull DefaultPanelLargeEnumItem item) {
        super(item);

        this.item = item;
    }
}
