/*
 * RecyclerView holder whose root view is a DefaultPanelMiddleBooleanItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelMiddleBooleanItem;

public class DefaultPanelMiddleBooleanViewHolder extends RecyclerView.ViewHolder {

    public DefaultPanelMiddleBooleanItem item;

    public DefaultPanelMiddleBooleanViewHolder(@NonNull DefaultPanelMiddleBooleanItem item) {
        super(item);
        this.item = item;
    }
}
