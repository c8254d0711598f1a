/*
 * The contract for a click helper: a delegate stores a tap listener in it and returns its
 * operator.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.TextBean;

public interface IClickAble {
    void setOnTextItemClickListener(OnTextItemClickListener listener);

    IOperator<TextBean> generateOperator();
}
