/*
 * RecyclerView holder whose root view is a DefaultPanelLargeBooleanItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeBooleanItem;

public class DefaultPanelLargeBooleanViewHolder extends RecyclerView.ViewHolder {

    public DefaultPanelLargeBooleanItem item;

    public DefaultPanelLargeBooleanViewHolder(@NonNull DefaultPanelLargeBooleanItem item) {
        super(item);
        this.item = item;
    }
}
