/*
 * Data-binding adapters that fill a circular text avatar, set an image resource, and colour a
 * scene icon's background from the scene's state.
 */
package com.valvotra.plus.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import com.valvotra.common.util.Logger;
/**
 * 标签绑定框架
 */
public class BindingAdapters {

    /**
     * Passes the first character as the input and the whole name as the display text; an empty
     * name or a view of another type leaves the view untouched.
     */
    @BindingAdapter("bindCircleTextView")
    public static void bindCircleText(View view , String name){
        if(view instanceof CircleTextImage){
            if(!name.isEmpty()) {
                ((CircleTextImage)view).setAvatar(name.substring(0,1),name);
            }
        }
    }

    @BindingAdapter("drawableRes")
    public static void bindDrawableRes(ImageView imageView ,@DrawableRes int resource){
        imageView.setImageResource(resource);
    }

    @BindingAdapter("imageForeground")
    public static void bindImageForeground(ImageView imageView , SceneBean bean) {

        Logger.a("bindImageForeground," + bean.isEnabled() + bean.getName()+bean.getDisplayColor()+","+bean.getConditions());
        // Assumes the background is a GradientDrawable; any other background throws
        // ClassCastException. Mutated, so that the rows sharing the drawable keep their own colour.
        GradientDrawable drawable = (GradientDrawable) imageView.getBackground().mutate();
        // A scene keeps its own colour when it is enabled or has no conditions, and only a
        // disabled scene with conditions turns grey; getDisplayColor is expected to lack the
        // leading '#', which is added here.
        if (bean.isEnabled() || bean.getConditions() == null || bean.getConditions().isEmpty()) {
            drawable.setColor(Color.parseColor("#"+bean.getDisplayColor()));
        } else {
            drawable.setColor(Color.parseColor("#9E9E9E"));
        }
    }
}
