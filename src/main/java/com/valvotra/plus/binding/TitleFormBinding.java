/*
 * View binding for a form screen with a toolbar, an input field, a confirm button and several text
 * views. Both inflate overloads end in bind, which resolves eight child views by id in a fixed
 * order under a ConstraintLayout root. It builds the binding only when all eight are present;
 * otherwise it throws a NullPointerException naming the first missing id. The fields are final and
 * set only in the private constructor.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class TitleFormBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatEditText inputText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    /**
     * summaryText and headingText are typed as plain TextView, while the hint is an
     * AppCompatTextView. findViewById returns its result as whatever type it is assigned to, so a
     * layout view of the wrong class fails with ClassCastException in bind.
     */
    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final View bottomDivider;

    private TitleFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton confirmButton,
            @NonNull AppCompatEditText inputText, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView toolbarTitle, @NonNull TextView summaryText,
            @NonNull TextView headingText, @NonNull AppCompatTextView hintText,
            @NonNull View bottomDivider) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.inputText = inputText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.summaryText = summaryText;
        this.headingText = headingText;
        this.hintText = hintText;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TitleFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent leaves the root's layout params unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and, when requested, added to parent afterwards, so
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_un_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleFormBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The id is recorded before each search so that, after a break, it names the missing
            // view. Only the first missing view in this order is reported.
            id = R.id.btn_name;
            AppCompatButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_name;
            AppCompatEditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The toolbar title id comes from a different R class than most ids here; lookup is
            // still by int id in this tree.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView summaryText = rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView headingText = rootView.findViewById(id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.hint_text_8;
            AppCompatTextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.tv_bar_line;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            // This is reached only when all eight lookups returned a view. The root cast requires
            // the inflated root to be a ConstraintLayout.
            return new TitleFormBinding((ConstraintLayout) rootView, confirmButton, inputText,
                    toolbar, toolbarTitle, summaryText, headingText, hintText, bottomDivider);
        }
        // getResourceName gives the package:type/name form of the id, which the exception message
        // includes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
