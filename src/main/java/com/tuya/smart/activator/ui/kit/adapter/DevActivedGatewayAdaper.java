/*
 * Gateway chooser adapter. It keeps its own copy of the gateway beans and binds each one to a
 * CheckedTextView row built in code. The row text joins the name, room and an offline mark, and
 * the check box follows the bean's checked flag. Clicks go to an optional listener with the row's
 * current position; the adapter only shows the checked state and never changes it.
 */
package com.tuya.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateways of the home in the gateway chooser: one checkable row per gateway (name, room,
 * offline mark); a click is handed to the listener with the row's position.
 */
public class DevActivedGatewayAdaper extends RecyclerView.Adapter<DevActivedGatewayAdaper.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(android.view.View view, int position);
    }

    private final Context mContext;
    /**
     * A private copy: the adapter sees later changes to the caller's list only after setData is
     * called again.
     */
    private final List<DeviceGatewayBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public DevActivedGatewayAdaper(Context context, List<DeviceGatewayBean> data) {
        mContext = context;
        setData(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the copy with the given beans, or empties it for null. No change notification is
     * sent from here.
     */
    public void setData(List<DeviceGatewayBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp turned into pixels for every side. For example, at density 2.0 this is 32 px.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Rows start unchecked; onBindViewHolder sets the real mark for each bean.
        view.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceGatewayBean bean = mData.get(position);
        // A null name shows as empty text, so an online gateway with no name and no room gives an
        // empty row.
        StringBuilder text = new StringBuilder(bean.getDevName() == null ? "" : bean.getDevName());
        // The room and the offline mark are appended only when present. For example, name Hub,
        // room Kitchen and offline give "Hub · Kitchen (offline)".
        if (bean.getRoomName() != null && !bean.getRoomName().isEmpty()) {
            text.append(" · ").append(bean.getRoomName());
        }
        if (!bean.isOnline()) {
            text.append(" (offline)");
        }
        holder.textView.setText(text);
        holder.textView.setChecked(bean.isChecked());
        // Both the checked state and the drawable are set on every bind, because recycled rows
        // keep whatever the previous bean set.
        holder.textView.setCheckMarkDrawable(bean.isChecked() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        holder.textView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, not captured at bind, so it stays correct
                // after rows move. It can be NO_POSITION (-1) while the row is being removed.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView textView;

        ViewHolder(CheckedTextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
