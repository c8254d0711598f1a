/*
 * Gives each item in a RecyclerView laid out by a GridLayoutManager a 16dp outer margin at the
 * grid's edges and half that between neighbours, so two adjacent halves add up to one full gap.
 * Items spanning the full width get only top and bottom space. Other items get vertical space by
 * row and horizontal space by column.
 */
package com.tuya.smart.list.ui.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.utils.DensityUtil;

public class SceneGridItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    /**
     * Set once in the constructor as 16dp in pixels; outer edges use it whole and inner edges use
     * half of it.
     */
    private int mSpace;

    public SceneGridItemDecoration(Context context) {
        mContext = context;
        mSpace = DensityUtil.dip2px(mContext, 16);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The cast requires a GridLayoutManager; any other layout manager makes this line throw
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = layoutManager.getItemCount();
        int spanCount = layoutManager.getSpanCount();
        int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);

        int halfSpace = mSpace / 2;

        // A full-span item has no horizontal neighbours, so only top and bottom are set: the first
        // item gets mSpace on top and the last gets mSpace below.
        if (spanSize == spanCount) {
            outRect.top = position == 0 ? mSpace : halfSpace;
            outRect.bottom = position == itemCount - 1 ? mSpace : halfSpace;
        } else {
            // 第一行的个数
            int firstLineItemSize = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(0);
            // 最后一行的个数
            int lastLineItemSize = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(itemCount - 1);
            // Row edges are counted from the span size of item 0 and of the last item, e.g.
            // spanCount 2 with span size 1 gives 2 items per row, so positions 0 and 1 get full
            // top space.
            int top = position < firstLineItemSize ? mSpace : halfSpace;
            int bottom = position >= itemCount - lastLineItemSize ? mSpace : halfSpace;

            // The first column leaves its left offset at 0 and the last column leaves its right
            // offset at 0, so the outer sides get no horizontal space; middle columns get half on
            // both sides.
            if (column == 0) {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.right = halfSpace;
            } else if (column == spanCount - 1) {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = halfSpace;
            } else {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = halfSpace;
                outRect.right = halfSpace;
            }
        }
    }
}
