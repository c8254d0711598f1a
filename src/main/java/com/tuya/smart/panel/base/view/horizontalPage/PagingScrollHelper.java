package com.tuya.smart.panel.base.view.horizontalPage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Makes a horizontal RecyclerView scroll a page at a time and reports the page shown. */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mListener;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The snap helper settles each fling on a single page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Reported only after scrolling stops, and never while the view has no width.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mListener != null && rv.getWidth() > 0) {
                    // 2160 px of offset on a 1080 px wide view is page 2.
                    mListener.onPageChange(rv.computeHorizontalScrollOffset() / rv.getWidth());
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mListener = listener;
    }

    public int getPageCount() {
        if (mRecyclerView == null || mRecyclerView.getWidth() <= 0) {
            return 0;
        }
        int range = mRecyclerView.computeHorizontalScrollRange();
        // Rounds up so a partly filled last page counts: a range of 2500 over 1080 gives 3.
        return (range + mRecyclerView.getWidth() - 1) / mRecyclerView.getWidth();
    }
}
