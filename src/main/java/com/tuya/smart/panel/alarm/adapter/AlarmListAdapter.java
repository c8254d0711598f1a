/*
 * Keeps its own copy of the timer list and binds each row to three views built in code. Flipping a
 * row's switch does not change the bean; it only tells the listener the bean and the wanted
 * status. The owner must store the change and call setData again, or a rebound row shows the old
 * status.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/** The timer list: time, repeat days and an on/off switch per timer. */
public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.ViewHolder> {

    /** Told when a timer's switch is flipped (status 1 = on, 0 = off). */
    public interface OnModifyTimerListener {
        void modifyTimer(AlarmTimerBean alarmTimerBean, int status);
    }

    private final Context mContext;
    /**
     * A private copy whose contents setData replaces, so later changes to the caller's list are
     * not seen. getData returns this copy itself.
     */
    private final List<AlarmTimerBean> mData = new ArrayList<>();
    private OnModifyTimerListener mListener;

    public AlarmListAdapter(Context context) {
        mContext = context;
    }

    public void setOnModifyTimerListener(OnModifyTimerListener listener) {
        mListener = listener;
    }

    public void setData(List<AlarmTimerBean> data) {
        mData.clear();
        // Passing null empties the list.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<AlarmTimerBean> getData() {
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AlarmTimerBean bean = mData.get(position);
        holder.time.setText(bean.getTime());
        // Shows the loops string exactly as the timer holds it.
        holder.loops.setText(bean.getLoops());
        // The old listener is removed before setChecked. Otherwise setting the state of a reused
        // row would fire the previous bean's listener and report a flip nobody made.
        holder.toggle.setOnCheckedChangeListener(null);
        // Only status 1 shows as on, and any other value shows as off.
        holder.toggle.setChecked(bean.getStatus() == 1);
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    // Turns the switch back into the same numbers, 1 for on and 0 for off. With no
                    // listener set, the flip is only visual.
                    mListener.modifyTimer(bean, isChecked ? 1 : 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView loops;
        final Switch toggle;

        ViewHolder(LinearLayout row) {
            super(row);
            time = new TextView(row.getContext());
            loops = new TextView(row.getContext());
            toggle = new Switch(row.getContext());
            // Time and repeat text split the free width equally (width 0, weight 1), while the
            // switch keeps its own size at the end.
            row.addView(time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(loops, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(toggle);
        }
    }
}
