/*
 * Renders the section headings of the scene list: the delegate claims positions holding a
 * SceneTitleItemBean, inflates scene_item_title, and after the base class tags the row writes the
 * bean's title into the row's root view.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.ISceneUIItem;
import com.tuya.smart.scene.base.bean.SceneTitleItemBean;
import com.tuya.smart.scene.biz.api.R;

import java.util.List;

public class TitleDelegate extends BaseDelegate {

    public TitleDelegate(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.scene_item_title, parent, false));
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISceneUIItem> items, int position) {
        // Any SceneTitleItemBean matches, whatever its title.
        return items.get(position) instanceof SceneTitleItemBean;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISceneUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // super sets itemView's tag to the title bean before the text is written.
        super.onBindViewHolder(items, position, holder, payloads);
        ((ViewHolder) holder).update((SceneTitleItemBean) items.get(position));
    }


    /**
     * The holder keeps no child view references; update casts itemView itself to TextView, so the
     * root of scene_item_title must be a TextView or binding throws ClassCastException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void update(SceneTitleItemBean smartSceneBean) {
            ((TextView) itemView).setText(smartSceneBean.getTitle());
        }
    }
}
