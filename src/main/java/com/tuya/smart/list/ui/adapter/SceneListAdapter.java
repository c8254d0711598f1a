/*
 * Keeps its own copy of the row wrappers and builds its views in code. Title rows get a plain
 * TextView, and every other row gets a SceneHolder card with a name and a switch. getItemViewType
 * folds every non-title type into TYPE_SCENE, so recommend and collection rows share the scene
 * card, while bind still receives the wrapper's own type. Titles fill a row only when the span
 * lookup is set on a two-span GridLayoutManager. Listener callbacks read the holder's adapter
 * position at the moment of the event.
 */
package com.tuya.smart.list.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.list.ui.data.DisposeSceneBeanWrapper;
import com.tuya.smart.scene.base.bean.SceneTitleItemBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a scene list in a two-column grid: section titles take the whole width, scene cards
 * one column. A tap runs the scene, a long press edits it, and an automation's switch turns it on
 * or off; each reports to the listener with the row's position.
 */
public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The int passed with a bean is the adapter position at event time; onItemClick also receives
     * the row's wrapper type.
     */
    public interface ManualAndSmartClickListener {
        void onItemClick(SmartSceneBean bean, int code, int type);

        void onEditClick(SmartSceneBean bean, int code);

        void onAddEditClick(SmartSceneBean sceneBean, int position);

        void onSmartSwitchClick(SmartSceneBean bean, int position);
    }

    private final Context mContext;
    /**
     * An owned copy: setData copies the caller's list, so later changes to that list don't reach
     * the adapter.
     */
    private final List<SmartSceneBeanWrapper> mData = new ArrayList<>();
    private ManualAndSmartClickListener mListener;

    public SceneListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SmartSceneBeanWrapper> data) {
        mData.clear();
        // A null argument leaves the list empty instead of failing.
        if (data != null) {
            mData.addAll(data);
        }
        // Every setData redraws all rows, with no diffing.
        notifyDataSetChanged();
    }

    public void setListener(ManualAndSmartClickListener listener) {
        this.mListener = listener;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // On a two-span grid a title takes a full row and a scene takes half. For example,
                // a title followed by three scenes lays out as a full row, then two cards, then
                // one card.
                return getItemViewType(position) == DisposeSceneBeanWrapper.TYPE_TITLE ? 2 : 1;
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_RECOMMEND and TYPE_COLLECTION both map to TYPE_SCENE, so only two view types exist
        // and all scene rows recycle each other's holders.
        return mData.get(position).getType() == DisposeSceneBeanWrapper.TYPE_TITLE
                ? DisposeSceneBeanWrapper.TYPE_TITLE : DisposeSceneBeanWrapper.TYPE_SCENE;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DisposeSceneBeanWrapper.TYPE_TITLE) {
            TextView title = new TextView(mContext);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(title) {
            };
        }
        return new SceneHolder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SmartSceneBeanWrapper wrapper = mData.get(position);
        // The casts follow the view type: a scene row must carry a SmartSceneBean and a title row
        // a SceneTitleItemBean, otherwise a ClassCastException is thrown.
        if (holder instanceof SceneHolder) {
            ((SceneHolder) holder).bind((SmartSceneBean) wrapper.getItem(), wrapper.getType());
        } else {
            ((TextView) holder.itemView).setText(((SceneTitleItemBean) wrapper.getItem()).getTitle());
        }
    }

    private class SceneHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final Switch enable;

        SceneHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setGravity(Gravity.CENTER_VERTICAL);
            name = new TextView(context);
            enable = new Switch(context);
            // Zero width with weight 1 lets the name take all the space left beside the switch.
            card.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            card.addView(enable);
        }

        void bind(final SmartSceneBean bean, final int type) {
            name.setText(bean.getName());
            // The listener is removed before setChecked, so restoring a recycled holder's state is
            // not reported as a switch tap.
            enable.setOnCheckedChangeListener(null);
            // Manual scenes get no switch at all.
            enable.setVisibility(bean.isManual() ? View.GONE : View.VISIBLE);
            enable.setChecked(bean.isEnabled());
            enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mListener != null) {
                        // getAdapterPosition can be NO_POSITION (-1) while the row is being
                        // removed, and the listener receives it unchanged.
                        mListener.onSmartSwitchClick(bean, getAdapterPosition());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(bean, getAdapterPosition(), type);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onEditClick(bean, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
}
