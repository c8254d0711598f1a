/*
 * RecyclerView holder whose root view is a DefaultPanelMiddleCommonItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelMiddleCommonItem;

public class DefaultPanelMiddleCommonViewHolder extends RecyclerView.ViewHolder {

    public DefaultPanelMiddleCommonItem item;

    public DefaultPanelMiddleCommonViewHolder(@NonNull DefaultPanelMiddleCommonItem item) {
        super(item);

        this.item = item;
    }
}
