/*
 * Shows images and videos from one cursor in a grid. Each row is read into a GalleryBean, and the
 * bean's media type picks a video or an image view type. onCreateViewHolder inflates the matching
 * layout and hands the span count to the holder, and swapCursor replaces the data and redraws
 * every row.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.holder.ImageViewHolder;
import com.tuya.smart.gallery.fragment.holder.VideoViewHolder;

/**
 * The image and video grid over the gallery loader's cursor.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context mContext;
    /**
     * Passed unchanged to every holder this adapter creates.
     */
    private final int mSpanCount;
    private Cursor mCursor;

    public GalleryAdapter(Context context, int spanCount) {
        mContext = context;
        mSpanCount = spanCount;
    }

    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    public GalleryBean getItem(int position) {
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            return null;
        }
        return GalleryBean.valueOf(mCursor);
    }

    @Override
    public int getItemViewType(int position) {
        GalleryBean bean = getItem(position);
        return bean != null && bean.isVideo() ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_VIDEO) {
            // The video holder gets its own layout, so the two types never share recycled views.
            return new VideoViewHolder(inflater.inflate(R.layout.gallery_item_video, parent, false), mSpanCount);
        }
        return new ImageViewHolder(inflater.inflate(R.layout.gallery_item_image, parent, false), mSpanCount);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GalleryBean bean = getItem(position);
        // The holder's class, fixed by the view type chosen earlier, decides which bindData runs.
        // A null bean goes to ImageViewHolder.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bindData(bean);
        } else {
            ((ImageViewHolder) holder).bindData(bean);
        }
    }

    @Override
    public int getItemCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }
}
