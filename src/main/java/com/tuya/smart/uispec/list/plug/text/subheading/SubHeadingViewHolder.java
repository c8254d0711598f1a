/*
 * Shows a heading's text by casting the row's root view to TextView, so the heading layout's root
 * must be a TextView or update throws ClassCastException.
 */
package com.tuya.smart.uispec.list.plug.text.subheading;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

/** The row's view is a TextView showing the bean's text. */
public class SubHeadingViewHolder extends AbsTextViewHolder<SubHeadingTextBean> {

    public SubHeadingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(SubHeadingTextBean bean) {
        super.update(bean);
        ((TextView) itemView).setText(bean.getText());
    }
}
