/*
 * Adapter that shows list items whose data is null as plain section rows, inflated from
 * personal_item_section and never bound. Rows with data fall through to StencilAdapter for both
 * creation and binding.
 */
package com.tuya.com.personal_setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.syteno.stencil.adapter.StencilAdapter;

public class SettingAdapter extends StencilAdapter {
    public SettingAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks a section row and 1 a data row, and both onCreateViewHolder and
        // onBindViewHolder branch on this value.
        return getItem(position).getData() == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(StencilViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // Section rows need no binding, so the base bind is skipped for them.
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public StencilViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_section, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);

        }
    }

    static class SectionViewHolder extends StencilViewHolder {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
