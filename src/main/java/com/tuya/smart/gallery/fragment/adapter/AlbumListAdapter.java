/*
 * Shows albums from a cursor in a RecyclerView. swapCursor stores a new cursor and redraws every
 * row, and getItemCount follows the cursor's row count. Each bind moves the cursor to its row and
 * builds a fresh AlbumBean for AlbumItemHolder.
 */
package com.tuya.smart.gallery.fragment.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.AlbumBean;
import com.tuya.smart.gallery.fragment.holder.AlbumItemHolder;

/**
 * The album list over the album loader's cursor.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumItemHolder> {

    private final Context mContext;
    private Cursor mCursor;

    public AlbumListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null cursor empties the list, because getItemCount then returns 0.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    public AlbumBean getItem(int position) {
        // Gives null when there is no cursor or the position is outside its rows; otherwise the
        // cursor is left on that row.
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            return null;
        }
        return AlbumBean.valueOf(mCursor);
    }

    @NonNull
    @Override
    public AlbumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumItemHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemHolder holder, int position) {
        // The holder can receive null if the row cannot be reached.
        holder.bindData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }
}
