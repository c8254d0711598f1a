package com.tuya.smart.panel.base.view.horizontalPage;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.MicroContext;

/**
 * Lays the items out in pages of rows x columns, pages side by side (scrolling horizontally).
 */
public class HorizontalPageLayoutManager extends GridLayoutManager {
    private final int mRows;
    private final int mColumns;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Spans are rows: a horizontal grid stacks that many items per column. A rows value below
        // 1 becomes 1.
        super(MicroContext.getApplication(), Math.max(1, rows), RecyclerView.HORIZONTAL, false);
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
    }

    public int getPageSize() {
        return mRows * mColumns;
    }

    /** Each item takes a column's share of the page width. */
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Before the first layout the width is 0, and the item size is left as it is.
        if (getWidth() > 0) {
            // Integer division: 1080 px over 4 columns gives 270 px per item.
            lp.width = getWidth() / mColumns;
        }
        return super.checkLayoutParams(lp);
    }
}
