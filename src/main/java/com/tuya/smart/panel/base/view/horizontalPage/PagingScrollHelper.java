package com.tuya.smart.panel.base.view.horizontalPage;

import androidx.annotation.NonNull;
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
        // A page is the list's width: a fling turns one page in its direction, a drag settles on the
        // nearer page, and the page is reported once the list stands on it.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int width = mRecyclerView.getWidth();
                int offset = mRecyclerView.computeHorizontalScrollOffset();
                return width > 0 && scrollToPage(velocityX > 0 ? offset / width + 1 : (offset + width - 1) / width - 1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getWidth() > 0) {
                    int offset = rv.computeHorizontalScrollOffset();
                    int page = offset / rv.getWidth();
                    if (offset - pageStart(page) > pageStart(page + 1) - offset) {
                        page++;
                    }
                    if (!scrollToPage(page) && mListener != null) {
                        mListener.onPageChange(page);
                    }
                }
            }
        });
    }

    /** Scroll offset of a page's start; the last page may stop short, where the list ends. */
    private int pageStart(int page) {
        int width = mRecyclerView.getWidth();
        return Math.max(0, Math.min(page * width, mRecyclerView.computeHorizontalScrollRange() - width));
    }

    /** Scrolls to the page's start; false when the list already stands there. */
    private boolean scrollToPage(int page) {
        int dx = pageStart(page) - mRecyclerView.computeHorizontalScrollOffset();
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
        return dx != 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mListener = listener;
    }

    public int getPageCount() {
        if (mRecyclerView == null || mRecyclerView.getWidth() <= 0) {
            return 0;
        }
        int range = mRecyclerView.computeHorizontalScrollRange();
        return (range + mRecyclerView.getWidth() - 1) / mRecyclerView.getWidth();
    }
}
