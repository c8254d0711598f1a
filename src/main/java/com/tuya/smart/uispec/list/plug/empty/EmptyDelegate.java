/*
 * Adds spacer rows to BaseUIDelegate's flow. It claims EmptyBean items, inflates uispec_list_empty
 * and lets EmptyViewHolder apply the bean with the delegate's context.
 */
package com.tuya.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.base.R;

/** Draws EmptyBean spacer rows. */
public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyViewHolder> {

    public EmptyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof EmptyBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uispec_list_empty;
    }

    @Override
    public EmptyViewHolder generateViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public void updateViewHolder(EmptyViewHolder viewHolder, EmptyBean dataBean) {
        viewHolder.update(mContext, dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        // With no operator, no click handling is attached. BaseUIDelegate calls this again on each
        // bind while it returns null.
        return null;
    }
}
