package com.tuya.smart.uispec.list.operate;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Applied by a delegate to each bound row (for example, wiring its clicks to a listener).
 */
public interface IOperator<T> {
    /**
     * Gets the holder being bound and the bean it now shows.
     */
    void operate(RecyclerView.ViewHolder holder, T bean);
}
