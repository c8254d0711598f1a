/*
 * Binds the header row of a device panel: the device name, an optional room line and a rounded
 * device icon, all taken from a HeaderViewBean. The constructor looks up the three child views
 * once. After that, update fills them each time the row is bound, running the base text holder's
 * own binding first.
 */
package com.tuya.smart.panel.base.view.plug.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.panel.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class HeaderViewHolder extends AbsTextViewHolder<HeaderViewBean> {
    private TextView devNameTv;
    private TextView devPositionTv;
    private SimpleDraweeView devIconSd;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        devNameTv = itemView.findViewById(R.id.tv_panel_device_name_tv);
        devPositionTv = itemView.findViewById(R.id.tv_panel_device_location_dev);
        devIconSd = itemView.findViewById(R.id.panel_device_img_sv);
    }

    public void update(Context context, HeaderViewBean deviceInfoViewBean) {
        super.update(deviceInfoViewBean);
        devNameTv.setText(deviceInfoViewBean.getDevName());
        // A null or empty position hides the room line. The else branch sets it to VISIBLE again
        // because the same holder can later be updated with a bean that has a position.
        if (TextUtils.isEmpty(deviceInfoViewBean.getDevPosition())){
            devPositionTv.setVisibility(View.GONE);
        }else{
            // The line is the localized room label, ": " and the position; if the label were
            // "Room", the position "Kitchen" would show as "Room: Kitchen".
            devPositionTv.setText(context.getString(R.string.room)+ ": "+deviceInfoViewBean.getDevPosition());
            devPositionTv.setVisibility(View.VISIBLE);
        }
        // With no icon URL the view keeps whatever hierarchy and image it already had. Otherwise
        // each update builds a new hierarchy with corners rounded at radius 20 and a 3000 ms
        // fade-in, then sets the image URI.
        if (!TextUtils.isEmpty(deviceInfoViewBean.getIconUrl())) {
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(20))
                    .setFadeDuration(3000);
            GenericDraweeHierarchy hierarchy = builder.build();
            devIconSd.setHierarchy(hierarchy);
            devIconSd.setImageURI(deviceInfoViewBean.getIconUrl());
        }
    }

}
