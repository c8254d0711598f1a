/*
 * Shared base for the scene list's adapter delegates. It holds the context and inflater that
 * subclasses use to inflate rows and read resources, and on every bind it tags the row's root view
 * with the item at that position.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.scene.base.bean.ISceneUIItem;

import java.util.List;

public abstract class BaseDelegate extends AdapterDelegate<List<ISceneUIItem>> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BaseDelegate(Context context, LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
        this.mContext = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISceneUIItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        // Each subclass shown calls this first, so itemView's tag already holds the current item
        // before the subclass binds its own views.
        viewHolder.itemView.setTag(items.get(position));
    }
}
