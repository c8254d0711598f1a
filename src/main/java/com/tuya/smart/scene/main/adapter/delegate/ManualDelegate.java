/*
 * Renders manual scenes in the scene list: the delegate claims positions holding a SmartSceneBean
 * whose isManual() is true, inflates scene_list_manual_item, and after the base class tags the row
 * hands the bean to the holder's update. update stores the bean as the tag of the card, the more
 * button and the recommend-add button, and the one shared click listener reads that tag back,
 * sending card taps to onItemClick and either button to onEditClick on the listener given at
 * construction. update also draws the background image, cover color, gradient, icon, title and
 * action count. When the scene's conditions contain geofencing and g_2.e() returns false, it dims
 * the row and applies setClickable(false) to its tappable views.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.base.bean.ISceneUIItem;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.util.ActionUtil;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.syteno.stencil.h.g_2;

import java.util.List;
import java.util.Locale;

public class ManualDelegate extends BaseDelegate {

    /**
     * May be null; the holder checks for null before each callback, so a delegate built without a
     * listener ignores taps.
     */
    private OnCreateByTemplateItemListener mOnManualListener;

    public ManualDelegate(Context mContext, LayoutInflater inflater, OnCreateByTemplateItemListener onCreateByTemplateItemListener) {
        super(mContext, inflater);
        this.mOnManualListener = onCreateByTemplateItemListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every holder this delegate creates gets the same listener instance.
        return new ManualListViewHolder(mLayoutInflater.inflate(R.layout.scene_list_manual_item, parent, false), mOnManualListener);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISceneUIItem> items, int position) {
        // Both the type check and isManual() must hold; a SmartSceneBean with isManual() false is
        // left for another delegate.
        return items.get(position) instanceof SmartSceneBean && ((SmartSceneBean) items.get(position)).isManual();
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISceneUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // super sets itemView's tag first; the cast below depends on isForViewType having matched
        // a SmartSceneBean at this position.
        super.onBindViewHolder(items, position, holder, payloads);
        ((ManualListViewHolder) holder).update(mContext, position, (SmartSceneBean) items.get(position));
    }

    public static class ManualListViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sceneBg;
        private View viewColor;
        private View viewGradient;
        private SimpleDraweeView sdvIcon;
        private AnimCardView itemLay;
        private TextView tvTitle;
        private TextView tvActionNum;
        private ImageView ivMore;
        private ImageView ivRecomandAdd;
        private OnCreateByTemplateItemListener mListener;
        /**
         * One listener serves three views. It tells them apart by view id and takes the scene from
         * the tag update put on the clicked view, so a tap reports the scene last bound to this
         * row.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == itemLay.getId()) {
                    if (null != mListener) {
                        // The first argument is always 0 here, whatever the row's adapter
                        // position.
                        mListener.onItemClick(0, (SmartSceneBean) v.getTag());
                    }
                } else if (v.getId() == ivMore.getId() || v.getId() == ivRecomandAdd.getId()) {
                    if (null != mListener) {
                        mListener.onEditClick((SmartSceneBean) v.getTag());
                    }
                }
            }
        };

        public ManualListViewHolder(View itemView, OnCreateByTemplateItemListener onCreateByTemplateItemListener) {
            super(itemView);
            sceneBg = (SimpleDraweeView) itemView.findViewById(R.id.scene_bg);
            viewColor = (View) itemView.findViewById(R.id.view_color);
            viewGradient = (View) itemView.findViewById(R.id.view_gradient);
            sdvIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvActionNum = (TextView) itemView.findViewById(R.id.tv_action_num);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            itemLay = (AnimCardView) itemView.findViewById(R.id.itemLay);
            ivRecomandAdd = (ImageView) itemView.findViewById(R.id.iv_recomand_add);
            mListener = onCreateByTemplateItemListener;

            // Listeners are registered once, when the holder is built, through
            // ViewUtil.preventRepeatedClick; later binds change only the tags they read.
            ViewUtil.preventRepeatedClick(itemLay, mOnClickListener);
            ViewUtil.preventRepeatedClick(ivMore, mOnClickListener);
            ViewUtil.preventRepeatedClick(ivRecomandAdd, mOnClickListener);

        }


        /**
         * Every view is set on both branches of each choice, because holders are recycled and
         * anything left untouched would keep the previous scene's value.
         */
        public void update(Context context, int position, SmartSceneBean smartSceneBean) {
            itemLay.setTag(smartSceneBean);
            ivMore.setTag(smartSceneBean);
            ivRecomandAdd.setTag(smartSceneBean);
            // With no background the image is cleared, so a recycled row does not show another
            // scene's picture.
            if (!TextUtils.isEmpty(smartSceneBean.getBackground())) {
                Uri uri = Uri.parse(smartSceneBean.getBackground());
                sceneBg.setImageURI(uri);
            } else {
                sceneBg.setImageURI((Uri) null);
            }
            // The bean's cover color is used without a leading "#": for example "FF8800" becomes
            // "#FF8800", and an empty or null value falls back to "#63A993".
            String coverColor = "#";

            if (TextUtils.isEmpty(smartSceneBean.getCoverColor())) {
                coverColor = coverColor + "63A993";
            } else {
                coverColor = coverColor + smartSceneBean.getCoverColor();
            }
            // Color.parseColor throws IllegalArgumentException on a malformed string such as
            // "#XYZ"; the catch then skips both color views, which keep whatever background they
            // had before.
            try {
                viewColor.setBackgroundColor(Color.parseColor(coverColor));
                int[] colors = new int[2];
                colors[0] = Color.parseColor(coverColor);
                // The gradient runs left to right from the cover color to R.color.transparent.
                colors[1] = context.getResources().getColor(R.color.transparent);
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                viewGradient.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The icon is tinted white only when one is present; otherwise the icon is cleared.
            if (!TextUtils.isEmpty(smartSceneBean.getCoverIcon())) {
                Uri uri = Uri.parse(smartSceneBean.getCoverIcon());
                sdvIcon.setImageURI(uri);
                sdvIcon.setColorFilter(Color.WHITE);
            } else {
                sdvIcon.setImageURI((Uri) null);
            }
            tvTitle.setText(smartSceneBean.getName());
            // The count comes from ActionUtil.getCanExecuteActionNum and fills the
            // ty_scene_action_count pattern using the default locale; a count of 3, for example,
            // is substituted into that string's placeholder.
            String contentText = String.format(Locale.getDefault(),
                    context.getString(R.string.ty_scene_action_count),
                    ActionUtil.getCanExecuteActionNum(smartSceneBean.getActions()));

            tvActionNum.setText(contentText);

            // Recommended scenes swap the more button for the add button; both reach onEditClick
            // through the shared listener.
            if (smartSceneBean.isRecommended()) {
                ivMore.setVisibility(View.GONE);
                ivRecomandAdd.setVisibility(View.VISIBLE);
            } else {
                ivRecomandAdd.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            }

            // With geofencing present and g_2.e() false, the row is drawn at 0.6 alpha and
            // setClickable(false) goes to the card and both buttons; otherwise alpha is 1.0 and
            // all three get setClickable(true). Both cases are set on each bind so recycled rows
            // carry no stale state.
            boolean isContainGeo = SceneUtil.isContainGeoFencing(smartSceneBean.getConditions());
            itemView.setAlpha(isContainGeo && !g_2.e() ? 0.6f : 1.0f);
            itemLay.setClickable(!isContainGeo || g_2.e());
            ivMore.setClickable(!isContainGeo || g_2.e());
            ivRecomandAdd.setClickable(!isContainGeo || g_2.e());
        }
    }
}
