/*
 * Binds ClickableTextBean rows to the uispec_list_clickable_text layout and routes their taps
 * through one Clickable helper. isUIItemBeanYouT picks the beans, generateViewHolder wraps the
 * inflated view and updateViewHolder passes the bean to the holder. The listener setter and
 * generateOperator both go through the same helper instance.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;
import com.tuya.smart.base.R;

/** Draws ClickableTextBean rows. */
public class ClickableTextUIDelegate extends BaseUIDelegate<ClickableTextBean, ClickableTextViewHolder> {

    /**
     * One helper per delegate, shared by the listener setter and generateOperator, so the listener
     * and the returned operator belong to the same object.
     */
    private final IClickAble mClickAble = new Clickable();

    /** Row taps are reported to this listener with the row's bean. */
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickAble.setOnTextItemClickListener(listener);
    }

    public ClickableTextUIDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // instanceof is false for null, so a null bean is never claimed by this delegate.
        return bean instanceof ClickableTextBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uispec_list_clickable_text;
    }

    @Override
    public ClickableTextViewHolder generateViewHolder(View view) {
        return new ClickableTextViewHolder(view);
    }

    @Override
    public void updateViewHolder(ClickableTextViewHolder viewHolder, ClickableTextBean dataBean) {
        viewHolder.update(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        return mClickAble.generateOperator();
    }
}
