/*
 * Binds SubTitleClickableBean rows to the uispec_list_subtitle_text layout and routes their taps
 * through one Clickable helper. The flow matches the plain clickable delegate: the bean type
 * check, then view holder creation, then update.
 */
package com.tuya.smart.uispec.list.plug.text.subtitle;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;
import com.tuya.smart.base.R;

/** Draws SubTitleClickableBean rows. */
public class SubTitleClickableUIDelegate extends BaseUIDelegate<SubTitleClickableBean, SubTitleViewHolder> {

    /**
     * Shared by the listener setter and generateOperator, so the listener ends up on the same
     * helper whose operator the list receives.
     */
    private final IClickAble mClickAble = new Clickable();

    /** Row taps are reported to this listener with the row's bean. */
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickAble.setOnTextItemClickListener(listener);
    }

    public SubTitleClickableUIDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // A null bean fails instanceof and is not claimed.
        return bean instanceof SubTitleClickableBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uispec_list_subtitle_text;
    }

    @Override
    public SubTitleViewHolder generateViewHolder(View view) {
        return new SubTitleViewHolder(view);
    }

    @Override
    public void updateViewHolder(SubTitleViewHolder viewHolder, SubTitleClickableBean dataBean) {
        viewHolder.update(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        // This is the same operator source as the plain clickable delegate, so both row kinds
        // share the Clickable behaviour.
        return mClickAble.generateOperator();
    }
}
