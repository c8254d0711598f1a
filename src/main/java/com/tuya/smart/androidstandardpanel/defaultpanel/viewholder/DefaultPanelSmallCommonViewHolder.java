/*
 * RecyclerView holder whose root view is a DefaultPanelSmallCommonItem. The item field keeps it
 * typed, so binding code needs no cast of itemView.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelSmallCommonItem;

public class DefaultPanelSmallCommonViewHolder extends RecyclerView.ViewHolder {

    public DefaultPanelSmallCommonItem item;

    public DefaultPanelSmallCommonViewHolder(@NonNull DefaultPanelSmallCommonItem item) {
        super(item);
        this.item = item;
    }
}
