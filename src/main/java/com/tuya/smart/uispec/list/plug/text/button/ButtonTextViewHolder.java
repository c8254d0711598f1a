package com.tuya.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

/** The row's view is a TextView showing the bean's text. */
public class ButtonTextViewHolder extends AbsTextViewHolder<ButtonTextBean> {

    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(ButtonTextBean bean) {
        // Base update runs first. The cast after it needs the layout root to be a TextView, else
        // ClassCastException.
        super.update(bean);
        ((TextView) itemView).setText(bean.getText());
    }
}
