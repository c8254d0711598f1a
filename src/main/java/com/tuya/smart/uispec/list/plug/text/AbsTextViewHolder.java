/*
 * Base holder for text rows, typed by the TextBean subtype it binds. It keeps the listener passed
 * in from BaseUIDelegate for subclasses to use, and it tags the item view with the bean it binds.
 */
package com.tuya.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {

    protected BaseUIDelegate.HolderViewListener holderViewListener;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void setHoldViewInterface(BaseUIDelegate.HolderViewListener holderViewInterface) {
        this.holderViewListener = holderViewInterface;
    }

    public void update(T t) {
        // Subclasses that override update should call super, so that itemView.getTag() returns the
        // bean bound most recently.
        itemView.setTag(t);
    }
}
