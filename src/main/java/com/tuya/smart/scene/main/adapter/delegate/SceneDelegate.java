/*
 * Renders smart scenes, items whose isSmartScene() is true, using scene_list_smart_item. Binding
 * follows the manual rows' path: the base class tags itemView, then update tags the card and
 * buttons with the bean, draws background, cover color, gradient, title and action count, and
 * routes card taps to onItemClick and the more or add button to onEditClick on the listener given
 * at construction. In addition it shows an on or off switch image from isEnabled() and up to four
 * device icons from SceneUtil.getSmartSceneIcons. Click listeners are attached inside update on
 * each bind rather than when the holder is built.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.api.bean.SceneIcon;
import com.tuya.smart.scene.base.bean.ISceneUIItem;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.util.ActionUtil;
import com.tuya.smart.scene.widget.StatusImageView;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.syteno.stencil.h.g_2;

import java.util.List;
import java.util.Locale;

public class SceneDelegate extends BaseDelegate {

    /**
     * Handed to every holder; may be null, in which case the holder's null checks drop clicks.
     */
    private OnCreateByTemplateItemListener mListener;

    public SceneDelegate(Context context, LayoutInflater layoutInflater, OnCreateByTemplateItemListener listener) {
        super(context, layoutInflater);
        this.mListener = listener;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each holder receives the same listener instance at creation.
        return new SmartListViewHolder(mLayoutInflater.inflate(R.layout.scene_list_smart_item, parent, false), mListener);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISceneUIItem> items, int position) {
        // Accepts only SmartSceneBean items with isSmartScene() true; everything else is left for
        // the other delegates.
        return items.get(position) instanceof SmartSceneBean && ((SmartSceneBean) items.get(position)).isSmartScene();
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISceneUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // super sets itemView's tag to the item before update runs; the cast depends on
        // isForViewType having matched a SmartSceneBean here.
        super.onBindViewHolder(items, position, holder, payloads);
        ((SmartListViewHolder) holder).update(mContext, position, (SmartSceneBean) items.get(position));
    }


    public static class SmartListViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sceneBg;
        private View viewColor;
        private View viewGradient;
        private AnimCardView itemLay;
        private ImageView ivMore;
        private ImageView ivSwitch;
        private TextView tvTitle;
        private TextView tvActionNum;
        private ImageView ivRecomandAdd;
        /**
         * The four icon slots, filled in this order by setDeviceView.
         */
        private StatusImageView sivDevice1;
        private StatusImageView sivDevice2;
        private StatusImageView sivDevice3;
        private StatusImageView sivDevice4;
        private OnCreateByTemplateItemListener mListener;
        /**
         * Tells views apart by id and reads the scene from the tag update put on them, so a tap
         * reports the scene last bound to this row.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == itemLay.getId()) {
                    if (null != mListener) {
                        // The first argument is always 0, whatever the row's adapter position.
                        mListener.onItemClick(0, (SmartSceneBean) v.getTag());
                    }
                } else if (v.getId() == ivMore.getId() || v.getId() == ivRecomandAdd.getId()) {
                    if (null != mListener) {
                        mListener.onEditClick((SmartSceneBean) v.getTag());
                    }
                }
            }
        };

        /**
         * Unlike the manual holder, no click listeners are attached here; update attaches them, so
         * a row handles clicks only after it has been bound once.
         */
        public SmartListViewHolder(View itemView, OnCreateByTemplateItemListener listener) {
            super(itemView);
            this.mListener = listener;
            sceneBg = (SimpleDraweeView) itemView.findViewById(R.id.scene_bg);
            viewColor = (View) itemView.findViewById(R.id.view_color);
            viewGradient = (View) itemView.findViewById(R.id.view_gradient);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvActionNum = (TextView) itemView.findViewById(R.id.tv_action_num);
            ivSwitch = (ImageView) itemView.findViewById(R.id.iv_switch);
            itemLay = (AnimCardView) itemView.findViewById(R.id.itemLay);
            ivRecomandAdd = (ImageView) itemView.findViewById(R.id.iv_recomand_add);
            sivDevice1 = (StatusImageView) itemView.findViewById(R.id.siv_dev_1);
            sivDevice2 = (StatusImageView) itemView.findViewById(R.id.siv_dev_2);
            sivDevice3 = (StatusImageView) itemView.findViewById(R.id.siv_dev_3);
            sivDevice4 = (StatusImageView) itemView.findViewById(R.id.siv_dev_4);
        }

        /**
         * Walks the slots by index: slot i shows icon i when the scene has more than i icons and
         * is hidden otherwise. For example, three icons fill slots 0 to 2 and hide slot 3, while
         * six icons fill all four and the last two are not shown.
         */
        private void setDeviceView(StatusImageView[] devices, SmartSceneBean smartSceneBean) {
            // The size of this list, not the slot count, decides how many slots are visible.
            List<SceneIcon> smartSceneIcons = SceneUtil.getSmartSceneIcons(smartSceneBean);
            for (int i = 0; i < devices.length; i++) {
                if (i < smartSceneIcons.size()) {
                    devices[i].setVisibility(View.VISIBLE);
                    SceneIcon sceneIcon = smartSceneIcons.get(i);
                    // Icons of type "arrow" get background style 0, FIT_CENTER scaling and no
                    // status badge; every other type gets style 1, CENTER_CROP and the
                    // scene_device_remove_status_icon badge, visible only when getIsRemoved() is
                    // true.
                    if (TextUtils.equals(sceneIcon.getType(), "arrow")) {
                        devices[i].setBackgroundStyle(0);
                        devices[i].setMainImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                        devices[i].setStatusVisible(false);
                    } else {
                        devices[i].setBackgroundStyle(1);
                        devices[i].setMainImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        devices[i].setStatusIcon(R.drawable.scene_device_remove_status_icon);
                        devices[i].setStatusVisible(sceneIcon.getIsRemoved());
                    }
                    // The URL is loaded as the main image, and getLocalResId() is passed as the
                    // failure image.
                    devices[i].setMainImage(sceneIcon.getUrl());
                    devices[i].setFailureMainImage(sceneIcon.getLocalResId());
                } else {
                    devices[i].setVisibility(View.GONE);
                }
            }
        }

        /**
         * Each choice below sets both of its branches, so a recycled row keeps nothing from the
         * scene it showed before.
         */
        public void update(Context context, int position, SmartSceneBean smartSceneBean) {
            itemLay.setTag(smartSceneBean);
            ivMore.setTag(smartSceneBean);
            ivRecomandAdd.setTag(smartSceneBean);
            if (!TextUtils.isEmpty(smartSceneBean.getBackground())) {
                Uri uri = Uri.parse(smartSceneBean.getBackground());
                sceneBg.setImageURI(uri);
            } else {
                sceneBg.setImageURI((Uri) null);
            }
            // Same rule as manual rows: a value such as "1E90FF" becomes "#1E90FF", and empty or
            // null falls back to "#63A993". Here parseColor is not inside a try, so a malformed
            // value throws IllegalArgumentException out of update.
            String coverColor = "#";
            if (TextUtils.isEmpty(smartSceneBean.getCoverColor())) {
                coverColor = coverColor + "63A993";
            } else {
                coverColor = coverColor + smartSceneBean.getCoverColor();
            }


            viewColor.setBackgroundColor(Color.parseColor(coverColor));
            int[] colors = new int[2];
            colors[0] = Color.parseColor(coverColor);
            // The gradient runs left to right from the cover color to R.color.transparent.
            colors[1] = context.getResources().getColor(R.color.transparent);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            viewGradient.setBackground(drawable);

            // Recommended scenes hide both the switch and the more button and show only the add
            // button; other scenes show the switch and more button and hide add.
            if (smartSceneBean.isRecommended()) {
                ivSwitch.setVisibility(View.GONE);

                ivMore.setVisibility(View.GONE);
                ivRecomandAdd.setVisibility(View.VISIBLE);
            } else {
                ivSwitch.setVisibility(View.VISIBLE);
                ivRecomandAdd.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            }

            tvTitle.setText(smartSceneBean.getName());

            // The count from ActionUtil.getCanExecuteActionNum fills the ty_scene_action_count
            // pattern, formatted with the default locale.
            String contentText = String.format(Locale.getDefault(),
                    context.getString(R.string.ty_scene_action_count),
                    ActionUtil.getCanExecuteActionNum(smartSceneBean.getActions()));

            tvActionNum.setText(contentText);

            // The switch image follows isEnabled(): scene_switch_on when true, scene_switch_off
            // when false.
            if (smartSceneBean.isEnabled()) {
                ivSwitch.setImageResource(R.drawable.scene_switch_on);
            } else {
                ivSwitch.setImageResource(R.drawable.scene_switch_off);
            }

            // A fresh array is built on each bind, in slot order one to four, which is the order
            // icons are assigned.
            setDeviceView(new StatusImageView[]{sivDevice1, sivDevice2, sivDevice3, sivDevice4}, smartSceneBean);
            // When the conditions contain geofencing and g_2.e() returns false, the row is drawn
            // at 0.6 alpha and setClickable(false) goes to the card, both buttons and the switch;
            // otherwise alpha is 1.0 and all four get setClickable(true).
            boolean isContainGeo = SceneUtil.isContainGeoFencing(smartSceneBean.getConditions());
            itemView.setAlpha(isContainGeo && !g_2.e() ? 0.6f : 1.0f);
            itemLay.setClickable(!isContainGeo || g_2.e());
            ivMore.setClickable(!isContainGeo || g_2.e());
            ivRecomandAdd.setClickable(!isContainGeo || g_2.e());
            ivSwitch.setClickable(!isContainGeo || g_2.e());
            // Registered on every bind, after the clickable flags above, through
            // ViewUtil.preventRepeatedClick; the switch is not among these views.
            ViewUtil.preventRepeatedClick(itemLay, mOnClickListener);
            ViewUtil.preventRepeatedClick(ivMore, mOnClickListener);
            ViewUtil.preventRepeatedClick(ivRecomandAdd, mOnClickListener);
        }
    }

}
