/*
 * Builds each strip card in code and rebinds it from scratch. onCreateViewHolder makes an empty
 * vertical LinearLayout. onBindViewHolder clears it and adds one weighted text row per scene in
 * the card's bean, sending taps to the listener and long presses only on recommendation cards. The
 * data list is held by reference and is either swapped quietly or swapped with a full redraw.
 */
package com.tuya.smart.scene.ui.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the home page scene strip: a recommended scene (tap to open, long press to dismiss)
 * or up to two pinned manual scenes (tap to run).
 */
public class SceneHomeRecommendAdapter extends RecyclerView.Adapter<SceneHomeRecommendAdapter.CardHolder> {

    public interface HomeRecommendClickListener {
        void onDeleteClick(SmartSceneBean itemData, int positon);

        void onItemClick(SmartSceneBean sceneBean, int position);
    }

    private final Context mContext;
    /**
     * Never null: setRecommendData turns null into an empty list, so getItemCount and get always
     * have a list to read.
     */
    private List<HomeRecommendBean> mData = new ArrayList<>();
    private HomeRecommendClickListener mListener;

    public SceneHomeRecommendAdapter(Context context) {
        mContext = context;
    }

    public void setListener(HomeRecommendClickListener listener) {
        mListener = listener;
    }

    /** Replaces the data without a refresh; the caller notifies the change it made. */
    public void setRecommendData(List<HomeRecommendBean> data) {
        mData = data != null ? data : new ArrayList<>();
    }

    /** Replaces the data and redraws every card. */
    public void resetRecommendData(List<HomeRecommendBean> data) {
        setRecommendData(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it need a matching notify call
     * before they appear.
     */
    public List<HomeRecommendBean> getRecommendData() {
        return mData;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        LinearLayout card = (LinearLayout) holder.itemView;
        // Holders are reused, so rows left from the previously bound card must be removed before
        // new rows are added.
        card.removeAllViews();
        HomeRecommendBean bean = mData.get(position);
        final boolean recommend = bean.getSmartType() == HomeRecommendBean.TYPE_RECOMMEND;
        // Expects a non-null scene list in the bean; each scene adds one row.
        for (final SmartSceneBean sceneBean : bean.getSceneBeans()) {
            TextView name = new TextView(mContext);
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setText(sceneBean.getName());
            name.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read at click time rather than captured at binding. A card
                    // that has moved since then reports its current place, or -1 if it was
                    // removed.
                    mListener.onItemClick(sceneBean, holder.getAdapterPosition());
                }
            });
            if (recommend) {
                name.setOnLongClickListener(v -> {
                    if (mListener != null) {
                        mListener.onDeleteClick(sceneBean, holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                });
            }
            // A height of 0 with weight 1 splits the card's height equally, so two pinned scenes
            // each take half.
            card.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
