/*
 * Adds button-style text rows to BaseUIDelegate's flow. It claims ButtonTextBean items, inflates
 * uispec_list_button_text and lets ButtonTextViewHolder set the text. Clicks come from a Clickable
 * owned by this delegate, and its operator reports taps to the listener set here.
 */
package com.tuya.smart.uispec.list.plug.text.button;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;
import com.tuya.smart.base.R;

/** Draws ButtonTextBean rows. */
public class ButtonTextUIDelegate extends BaseUIDelegate<ButtonTextBean, ButtonTextViewHolder> {

    /**
     * There is one Clickable per delegate. Its operator reads the listener at tap time, so a
     * listener set after rows are bound still takes effect.
     */
    private final IClickAble mClickAble = new Clickable();

    /** Row taps are reported to this listener with the row's bean. */
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickAble.setOnTextItemClickListener(listener);
    }

    public ButtonTextUIDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof ButtonTextBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uispec_list_button_text;
    }

    @Override
    public ButtonTextViewHolder generateViewHolder(View view) {
        return new ButtonTextViewHolder(view);
    }

    @Override
    public void updateViewHolder(ButtonTextViewHolder viewHolder, ButtonTextBean dataBean) {
        viewHolder.update(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        // BaseUIDelegate calls this on the first bind, caches the non-null result and applies it
        // to every row bound afterwards.
        return mClickAble.generateOperator();
    }
}
