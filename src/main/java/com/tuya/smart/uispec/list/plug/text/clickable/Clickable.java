/*
 * Turns a row click listener into an IOperator. Each operate call sets a click listener on the
 * holder's item view, and that listener passes on the bean bound at that moment.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.TextBean;

/**
 * Holds a row click listener; its operator makes a bound row report a tap with the row's bean.
 */
public class Clickable implements IClickAble {
    private OnTextItemClickListener mListener;

    @Override
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public IOperator<TextBean> generateOperator() {
        return new IOperator<TextBean>() {
            @Override
            public void operate(RecyclerView.ViewHolder holder, final TextBean bean) {
                // Replaces any earlier listener on a recycled view, so a tap reports the latest
                // bound bean and not an old one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at tap time, so taps made before any listener is set are
                        // ignored.
                        if (mListener != null) {
                            mListener.onItemClick(bean);
                        }
                    }
                });
            }
        };
    }
}
