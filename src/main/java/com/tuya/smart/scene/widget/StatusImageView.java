/*
 * Stacks a full-size Fresco image and a small badge image anchored to its bottom-end corner. The
 * badge starts hidden, and the caller sets its icon and visibility. The main image's picture,
 * failure placeholder and scale type are set through the image or its hierarchy. The background is
 * an oval whose colour is chosen by style.
 */
package com.tuya.smart.scene.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A device picture with a small status badge in its corner (used on automation cards).
 * Background style 0 is a plain round background, 1 a translucent one.
 */
public class StatusImageView extends FrameLayout {

    private final SimpleDraweeView mainImage;
    private final ImageView statusImage;

    public StatusImageView(Context context) {
        this(context, null);
    }

    public StatusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainImage = new SimpleDraweeView(context);
        addView(mainImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusImage = new ImageView(context);
        // 12dp converted to pixels; for example, a density of 3 gives a badge 36 px square.
        int badge = (int) (12 * context.getResources().getDisplayMetrics().density);
        addView(statusImage, new LayoutParams(badge, badge, Gravity.END | Gravity.BOTTOM));
        // Hidden until setStatusVisible(true) is called, so a card with no status shows only the
        // picture.
        statusImage.setVisibility(View.GONE);
    }

    public void setBackgroundStyle(int style) {
        // Each call builds a new oval drawable, which replaces any earlier background.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // Any style other than 0 gets translucent white (alpha 0x33 of 0xFF, about 20%).
        background.setColor(style == 0 ? Color.WHITE : Color.argb(0x33, 0xFF, 0xFF, 0xFF));
        setBackground(background);
    }

    public void setMainImageScaleType(ScalingUtils.ScaleType scaleType) {
        mainImage.getHierarchy().setActualImageScaleType(scaleType);
    }

    public void setStatusIcon(int resId) {
        statusImage.setImageResource(resId);
    }

    public void setStatusVisible(boolean visible) {
        statusImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMainImage(String url) {
        // A null url is passed on as a null Uri, because Uri.parse would throw on null.
        mainImage.setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setFailureMainImage(int resId) {
        mainImage.getHierarchy().setFailureImage(resId);
    }
}
