/*
 * Holds a clickable row's title view, found by id once in the constructor. On update the base
 * holder runs first, then the title shows the bean's text.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.base.R;

public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {
    private final TextView title;

    public ClickableTextViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.uispec_tv_title);
    }

    @Override
    public void update(ClickableTextBean bean) {
        super.update(bean);
        title.setText(bean.getText());
    }
}
