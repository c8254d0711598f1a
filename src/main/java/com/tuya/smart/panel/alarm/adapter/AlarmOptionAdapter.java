/*
 * Shows a list of strings as radio-style rows with at most one of them checked. setOptionList
 * replaces the rows and the checked index together, onBindViewHolder checks a row when its
 * position equals that index, and getChecked reads the index back.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A single-choice option list of the timer editor (the checked row is marked). */
public class AlarmOptionAdapter extends RecyclerView.Adapter<AlarmOptionAdapter.ViewHolder> {
    protected final Context mContext;
    protected final List<String> mOptions = new ArrayList<>();
    /**
     * Index of the checked row. -1, or any value outside the list, leaves every row unchecked.
     */
    protected int mChecked = -1;

    public AlarmOptionAdapter(Context context) {
        mContext = context;
    }

    public void setOptionList(ArrayList<String> options, int checked) {
        // The strings are copied into the adapter's own list, so a null argument leaves it empty
        // and later changes to the caller's list are not seen.
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        mChecked = checked;
    }

    public int getChecked() {
        return mChecked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, and each one carries the platform radio
        // button as its check mark.
        CheckedTextView view = new CheckedTextView(mContext);
        view.setCheckMarkDrawable(android.R.drawable.btn_radio);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(mOptions.get(position));
        holder.text.setChecked(position == mChecked);
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView view) {
            super(view);
            text = view;
        }
    }
}
