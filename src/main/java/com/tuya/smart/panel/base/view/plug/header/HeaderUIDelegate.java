/*
 * Binds header rows of the list: it claims items that are HeaderViewBean, inflates
 * panel_more_header_item, wraps the view in a HeaderViewHolder and lets the holder fill it from
 * the bean using this delegate's context. Tap handling is kept in one Clickable, which also
 * supplies the operator.
 */
package com.tuya.smart.panel.base.view.plug.header;

import android.content.Context;
import android.view.View;

import com.tuya.smart.panel.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

/** Draws the header row (HeaderViewBean); taps on it go to the listener when the row is clickable. */
public class HeaderUIDelegate extends BaseUIDelegate<HeaderViewBean, HeaderViewHolder> {

    /**
     * The listener setter and generateOperator both go through this one object, so the listener
     * and the operator stay tied together.
     */
    private final IClickAble mClickAble = new Clickable();

    public HeaderUIDelegate(Context context) {
        super(context);
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickAble.setOnTextItemClickListener(listener);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // Returns false for every other bean, including null.
        return bean instanceof HeaderViewBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.panel_more_header_item;
    }

    @Override
    public HeaderViewHolder generateViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void updateViewHolder(HeaderViewHolder viewHolder, HeaderViewBean dataBean) {
        viewHolder.update(mContext, dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        return mClickAble.generateOperator();
    }
}
