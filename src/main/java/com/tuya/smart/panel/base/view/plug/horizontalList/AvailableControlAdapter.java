/*
 * Shows a list of ThirdControlBean items in a RecyclerView, one centered TextView per item holding
 * its remark, and passes a tap to the registered listener along with the tapped item. setData
 * replaces the whole list and redraws it.
 */
package com.tuya.smart.panel.base.view.plug.horizontalList;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/** The third-party control services, one cell each (its name); a tap reports the service. */
public class AvailableControlAdapter extends RecyclerView.Adapter<AvailableControlAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ThirdControlBean item);
    }

    private final Context mContext;
    /**
     * The adapter's own list: setData copies into it, so later changes to the caller's list do not
     * show until setData is called again.
     */
    private final List<ThirdControlBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public AvailableControlAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ThirdControlBean> data) {
        // A null argument empties the list rather than failing.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ThirdControlBean bean = mData.get(position);
        holder.name.setText(bean.getRemark());
        // The listener is read at tap time, so a listener set after binding still receives taps; a
        // null listener makes taps do nothing.
        holder.name.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
