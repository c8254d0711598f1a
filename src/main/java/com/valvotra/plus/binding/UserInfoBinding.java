/*
 * View binding for a personal-edit layout with an avatar, two arrow images, two nested
 * ConstraintLayouts, a toolbar, seven text views and two divider views. Both inflate overloads end
 * in bind, which looks up fifteen child views in a fixed order under a ConstraintLayout root. The
 * binding is built only when every lookup succeeds; otherwise bind throws a NullPointerException
 * naming the first missing id. The ids are taken from more than one R class, but all are searched
 * in the same view tree.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.tuya.smart.scene.biz.ui.R;

public final class UserInfoBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView nameArrowImage;

    @NonNull
    public final ImageView iconImage;

    /**
     * infoLayout and actionLayout are nested ConstraintLayouts found by id, separate from
     * rootLayout.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    private UserInfoBinding(@NonNull ConstraintLayout rootLayout, @NonNull CircleImageView avatarImage,
            @NonNull ImageView nameArrowImage, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout infoLayout, @NonNull ConstraintLayout actionLayout,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull TextView nameText,
            @NonNull AppCompatTextView valueText, @NonNull TextView hintText,
            @NonNull TextView detailText, @NonNull TextView extraText, @NonNull View dividerTop,
            @NonNull View dividerBottom) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameArrowImage = nameArrowImage;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.actionLayout = actionLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, inflation does not resolve the root's layout params against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only when attachToParent is true, so
        // in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_personal_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Each id is assigned before its lookup so that, after a break, id names the missing
            // view. If several views are absent, only the first in this order of fifteen is
            // reported.
            id = R.id.avatar_image;
            CircleImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_name_arrow;
            ImageView nameArrowImage = rootView.findViewById(id);
            if (nameArrowImage == null) {
                break missingId;
            }

            // The field is named iconImage but looked up with iv_next_arrow; match it to the
            // layout by its id.
            id = R.id.iv_next_arrow;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.layout_info;
            ConstraintLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.layout_action;
            ConstraintLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            // The toolbar and tv_name ids come from a different R class than the others; both are
            // still found by int id in rootView's subtree.
            id = com.tuya.ota.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.label_text1;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            AppCompatTextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = com.tuya.ota.R.id.tv_name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // valueText is typed AppCompatTextView, so the layout's value_text must be one. A
            // plain TextView there would throw ClassCastException at this assignment.
            id = R.id.value_text;
            AppCompatTextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.extra_text;
            TextView extraText = rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = rootView.findViewById(id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = rootView.findViewById(id);
            if (dividerBottom == null) {
                break missingId;
            }

            // This is reached only when all fifteen views were found. The root cast requires the
            // inflated root to be a ConstraintLayout.
            return new UserInfoBinding((ConstraintLayout) rootView, avatarImage, nameArrowImage,
                    iconImage, infoLayout, actionLayout, toolbar, titleText, subtitleText, nameText,
                    valueText, hintText, detailText, extraText, dividerTop, dividerBottom);
        }
        // getResourceName converts the last stored id into its package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
