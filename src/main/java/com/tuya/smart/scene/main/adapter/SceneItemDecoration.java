/*
 * Adds spacing around scene list items based on the SmartSceneBean stored in each item view's tag:
 * smart scenes get 10 dp horizontally and 6 dp vertically, other scenes 5 dp on every side.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.utils.DensityUtil;

public class SceneItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;

    public SceneItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Object object = view.getTag();
        // Views without a SmartSceneBean tag get no offset, because RecyclerView clears the rect
        // before this call; the adapter must set the tag before layout.
        if (object != null && object instanceof SmartSceneBean) {
            SmartSceneBean bean = (SmartSceneBean) object;
            if (bean.isSmartScene()) {
                // dip2px scales by screen density, so on a 3x screen 10 dp is about 30 px.
                outRect.left = DensityUtil.dip2px(mContext, 10);
                outRect.right = DensityUtil.dip2px(mContext, 10);
                outRect.top = DensityUtil.dip2px(mContext, 6);
                outRect.bottom = DensityUtil.dip2px(mContext, 6);
            } else {
                outRect.left = DensityUtil.dip2px(mContext, 5);
                outRect.right = DensityUtil.dip2px(mContext, 5);
                outRect.top = DensityUtil.dip2px(mContext, 5);
                outRect.bottom = DensityUtil.dip2px(mContext, 5);
            }
        }
    }
}
