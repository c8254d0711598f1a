/*
 * Adapter for the bottom sheet's list. Each row is a single text view showing an entry's toString,
 * the row at checkedPosition gets a check mark, and a tap records the new position and reports it
 * to the listener with no item.
 */
package com.tuya.smart.androiddefaultpanelbase.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androiddefaultpanelbase.R;

import java.util.List;

public class BottomDialogItemAdapter extends RecyclerView.Adapter<BottomDialogItemAdapter.VH> {

    private List<Object> data;
    private BottomDialogListener listener;
    private int checkedPosition;

    public BottomDialogItemAdapter(List<Object> data, BottomDialogListener listener, int checkedPosition) {
        this.data = data;
        this.listener = listener;
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Both branches set the drawables because row views are recycled. Without the clearing
        // branch, a reused view would keep an old check mark. The check on the right is paired
        // with a placeholder drawable on the left.
        holder.tvItem.setText(data.get(position).toString());
        // 当前项正在选中，展示选中效果
        if (position == checkedPosition) {
            holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tuya_standard_panel_dialog_item_placeholder, 0, R.drawable.tuya_standard_panel_dialog_item_checked, 0);
        } else {
            holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The click listener captures the position as it was when this row was bound.
        holder.tvItem.setOnClickListener(v -> this.onItemClick(position, v));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatTextView view = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_dialog_item_layout, parent, false);
        return new VH(view);
    }

    static class VH extends RecyclerView.ViewHolder {

        private AppCompatTextView tvItem;

        public VH(@NonNull AppCompatTextView itemView) {
            super(itemView);
            this.tvItem = itemView;
        }
    }

    /**
     * item 被点击的回调
     *
     * @param position 点击的 item 的位置
     * @param view     被点击的组件视图
     */
    private void onItemClick(int position, View view) {
        // Stores the tap in checkedPosition, which later binds read. The listener gets the
        // position and null, not the data entry.
        checkedPosition = position;
        if (listener != null) {
            listener.onClick(position, null);
        }
    }
}
