/*
 * Holds a spacer row. Its height is set from a dp value and its background from a resource id, and
 * each setting applies only when the bean supplies a non-zero value.
 */
package com.tuya.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.utils.DensityUtil;

public class EmptyViewHolder extends RecyclerView.ViewHolder {


    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void update(Context context, EmptyBean emptyBean) {

        // The layout params are changed in place and set back, so the view requests a new layout
        // with the new height.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // A height of 0 or less keeps the current height. For example, 48 dp on a screen with
        // density 2 becomes 96 px.
        if (emptyBean.getHeightDp() > 0) {
            layoutParams.height = DensityUtil.dip2px(context, emptyBean.getHeightDp());
        }

        itemView.setLayoutParams(layoutParams);


        // getColor is used as a resource id, and 0 leaves the existing background in place.
        if (emptyBean.getColor() != 0) {
            itemView.setBackgroundResource(emptyBean.getColor());
        }
    }
}
