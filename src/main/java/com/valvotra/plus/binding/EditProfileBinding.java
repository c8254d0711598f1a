/*
 * View binding for the personal-info layout. It inflates the layout, resolves nine child views by
 * id and exposes them as public final fields, with the ConstraintLayout root returned by getRoot.
 * Both inflate overloads end in bind, which checks the ids in a fixed order and then either builds
 * the binding or throws on the first view it cannot find. The fields are set once in the private
 * constructor, so each binding stays tied to the view tree it was built from.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.valvotra.plus.R;

public final class EditProfileBinding implements ViewBinding
{
    /**
     * This is the inflated root itself. bind casts the view it receives, so that view must be a
     * ConstraintLayout or the cast throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatEditText inputText;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final View separatorView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final View dividerBottom;

    private EditProfileBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton submitButton,
            @NonNull AppCompatEditText inputText, @NonNull CircleImageView avatarImage,
            @NonNull View separatorView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView hintText, @NonNull View dividerBottom) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.inputText = inputText;
        this.avatarImage = avatarImage;
        this.separatorView = separatorView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.dividerBottom = dividerBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching, so the parent only
        // supplies layout params and the view is added by hand below. The returned view is
        // therefore always the layout root, never the parent. When attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditProfileBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each step stores its id before searching. After a break, id still names the missing
        // view; for example, if et_name is absent, the error message reports R.id.et_name. Since
        // the order is fixed, only the first missing view in this sequence is reported.
        missingId: {
            id = R.id.btn_photo;
            AppCompatButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.et_name;
            AppCompatEditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircleImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.line2;
            View separatorView = rootView.findViewById(id);
            if (separatorView == null) {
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

            id = R.id.tv_value;
            AppCompatTextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.value_text;
            AppCompatTextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = rootView.findViewById(id);
            if (dividerBottom == null) {
                break missingId;
            }

            // This is reached only when all nine lookups found a view. findViewById searches the
            // whole subtree, so views nested in inner layouts also qualify.
            return new EditProfileBinding((ConstraintLayout) rootView, submitButton, inputText,
                    avatarImage, separatorView, titleText, subtitleText, valueText, hintText,
                    dividerBottom);
        }
        // getResourceName converts the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
