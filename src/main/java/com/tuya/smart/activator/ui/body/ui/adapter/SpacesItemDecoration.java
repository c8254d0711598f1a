/*
 * Item decoration that spaces RecyclerView items by a fixed pixel amount.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first item gets top space because every item already has bottom space. With
        // space 8, item 0 has 8 above it and each later pair of items has 8 between them.
        if (parent.getChildPosition(view) == 0)
            outRect.top = space;
    }
}
