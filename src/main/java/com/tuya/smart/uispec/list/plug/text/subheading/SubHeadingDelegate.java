/*
 * Binds SubHeadingTextBean rows to the uispec_list_subheading_text layout. Unlike the clickable
 * delegates, it keeps no click helper and offers no tap listener.
 */
package com.tuya.smart.uispec.list.plug.text.subheading;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.base.R;

/** Draws SubHeadingTextBean rows. */
public class SubHeadingDelegate extends BaseUIDelegate<SubHeadingTextBean, SubHeadingViewHolder> {

    public SubHeadingDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // A null bean fails instanceof, so this delegate never claims it.
        return bean instanceof SubHeadingTextBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uispec_list_subheading_text;
    }

    @Override
    public SubHeadingViewHolder generateViewHolder(View view) {
        return new SubHeadingViewHolder(view);
    }

    @Override
    public void updateViewHolder(SubHeadingViewHolder viewHolder, SubHeadingTextBean dataBean) {
        viewHolder.update(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        // Returning null means heading rows get no operator.
        return null;
    }
}
