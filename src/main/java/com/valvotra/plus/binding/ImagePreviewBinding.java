/*
 * View binding for the drag-photo layout. inflate loads the layout, and bind resolves a
 * MagicIndicator and a view pager under a ConstraintLayout root. If either child is absent, bind
 * throws an error naming the first missing id.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.plus.view.imagePreview.HackyProblematicViewPager;
import com.tuya.ota.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ImagePreviewBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * This is the same view object as rootLayout, because bind casts the root view for both
     * fields.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final HackyProblematicViewPager viewPager;

    private ImagePreviewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull MagicIndicator indicator,
            @NonNull HackyProblematicViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation. When attachToParent is true it is added
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_drag_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePreviewBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // No lookup is needed here because the content layout is the root itself. The cast
            // throws ClassCastException if the root has a different type.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The indicator is checked before the pager, so if both are missing the error names
            // the indicator.
            id = R.id.indicator;
            MagicIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.viewpager;
            HackyProblematicViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ImagePreviewBinding((ConstraintLayout) rootView, contentLayout, indicator,
                    viewPager);
        }
        // getResourceName turns the stored id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
