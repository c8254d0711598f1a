/*
 * Shows one row per activation result in a RecyclerView: onCreateViewHolder inflates the row
 * layout and caches its three views in ViewHolder, and onBindViewHolder fills them from the
 * ActiveResultUiBean at that position. The list given to the constructor is the one the adapter
 * reads and setData refills, so row count and contents follow that shared list.
 */
package com.tuya.smart.activator.auto.ui.auto.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 闪电判断设备连接自定义 adapter
 */
public class LightningDeviceBindAdapter extends RecyclerView.Adapter<LightningDeviceBindAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly and
     * setData edits it in place.
     */
    private List<ActiveResultUiBean> mBeanList;

    public LightningDeviceBindAdapter(Context context, List<ActiveResultUiBean> beanList) {
        this.mContext = context;
        this.mBeanList = beanList;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    /**
     * Empties the list first, then copies in the new items; with null data the list stays empty
     * and no change notification is sent. Synchronized on the adapter, so two setData calls cannot
     * interleave their clear and add.
     */
    synchronized public void setData(List<ActiveResultUiBean> data) {
        mBeanList.clear();
        if (data != null) {
            mBeanList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActiveResultUiBean bean = mBeanList.get(position);

        // A null entry leaves the recycled row as it was last bound.
        if (bean == null) {
            return;
        }

        if (bean.isSuccess()) {
            holder.mStatusView.setImageResource(R.drawable.icon_correct);
            holder.mStatusView.setBackgroundResource(R.drawable.circle_success_status_button);
        } else {
            holder.mStatusView.setImageResource(R.drawable.icon_fail);
            holder.mStatusView.setBackgroundResource(R.drawable.circle_fail_status_button);
        }

        // A non-empty icon string is parsed as a URI and loaded by the drawee view; an empty or
        // null one falls back to a placeholder set as background.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Uri uri = Uri.parse(bean.getIcon());
            holder.mIconView.setImageURI(uri);
        } else {
            holder.mIconView.setBackgroundResource(R.drawable.config_bitmap);
        }

        if (!TextUtils.isEmpty(bean.getName())) {
            holder.mNameView.setText(bean.getName());
        } else {
            // An empty or null name shows the generic new-device string resource instead.
            holder.mNameView.setText(R.string.config_new_device);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.config_lightning_device_show_layout, parent, false);
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final ImageView mStatusView;
        final SimpleDraweeView mIconView;

        ViewHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.tv_device_name);
            mIconView = itemView.findViewById(R.id.iv_device_icon);
            mStatusView = itemView.findViewById(R.id.iv_choose_icon);
        }
    }
}
