/*
 * Shows a list of text rows, each with a checkbox, and lets the user toggle any number of them.
 * The selection lives in a Boolean list kept in step with the text list by position. A row tap
 * flips that position's flag and rebinds the row, which redraws its checkbox and text color, and
 * callers read the result back through getCheckItems.
 */
package com.tuya.smart.activator.ui.body.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.List;

/**
 * 类描述: 选择类型内容区域适配器
 */
public class ContentChoiceViewAdapter extends RecyclerView.Adapter<ContentChoiceViewAdapter.ContentChoiceViewHolder> {

    private List<String> items;
    /**
     * Must have at least as many entries as items, since binding reads it at every position
     * counted from items. getCheckItems returns this same list, so it reflects every tap.
     */
    private List<Boolean> checkItems;
    private Context mContext;

    public ContentChoiceViewAdapter(List<String> items, List<Boolean> checkItems, Context context) {
        this.items = items;
        this.checkItems = checkItems;
        mContext = context;
    }

    public List<Boolean> getCheckItems() {
        return checkItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentChoiceViewHolder holder, final int adapterPosition) {
        // The checkbox takes no clicks itself, which leaves the row container as the one toggle
        // target.
        holder.mCheckBox.setClickable(false);
        holder.mTv.setText(items.get(adapterPosition));
        holder.mTv.getLineCount();
        holder.mTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // Checked rows use the title text color and unchecked rows the description color.
        boolean isChecked = checkItems.get(adapterPosition);
        if (isChecked) {
            holder.mCheckBox.setChecked(true, true);
            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_title));
        } else {
            holder.mCheckBox.setChecked(false, true);
            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_desc));
        }

        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at click time rather than the value captured at bind time, so
                // repeated taps alternate: false becomes true, then false again.
                boolean isChecked = checkItems.get(adapterPosition);
                checkItems.set(adapterPosition, !isChecked);
                notifyItemChanged(adapterPosition);
            }
        });
    }

    @NonNull
    @Override
    public ContentChoiceViewAdapter.ContentChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentChoiceViewHolder(View.inflate(mContext,R.layout.activator_item_family_dialog_content_single_choice, null));
    }

    static class ContentChoiceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mRl;
        public TextView mTv;
        public CheckBoxWithAnim mCheckBox;

        public ContentChoiceViewHolder(View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rlContainer);
            mTv = itemView.findViewById(R.id.tv);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
