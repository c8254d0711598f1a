/*
 * Binds a layout whose root is a LinearLayout to typed references for a toolbar with its title
 * view, an avatar, four image views, four ConstraintLayout cards and ten further text views.
 * Callers either inflate the layout through one of the inflate overloads, which hand the new view
 * to bind, or pass an existing view straight to bind. bind looks up each child by ID in a fixed
 * order and stops at the first one that is missing, turning that ID into a resource name for the
 * exception message. Once built, the instance holds only final references, so it does no further
 * lookups.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.tuya.ota.R;

public final class DetailPageBinding implements ViewBinding {

    /**
     * Held privately and returned by getRoot, typed as the LinearLayout that bind casts the root
     * view to.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ConstraintLayout cardFour;

    @NonNull
    public final ConstraintLayout cardOne;

    @NonNull
    public final ConstraintLayout cardThree;

    @NonNull
    public final ConstraintLayout cardTwo;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final AppCompatTextView labelFive;

    @NonNull
    public final AppCompatTextView labelFour;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelSeven;

    @NonNull
    public final AppCompatTextView labelSix;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView valueText;

    private DetailPageBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView leftIcon,
            @NonNull CircleImageView avatar,
            @NonNull ImageView rightIcon,
            @NonNull ImageView topIcon,
            @NonNull ImageView bottomIcon,
            @NonNull ConstraintLayout cardOne,
            @NonNull ConstraintLayout cardTwo,
            @NonNull ConstraintLayout cardThree,
            @NonNull ConstraintLayout cardFour,
            @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelTwo,
            @NonNull TextView valueText,
            @NonNull AppCompatTextView labelThree,
            @NonNull AppCompatTextView labelFour,
            @NonNull AppCompatTextView labelFive,
            @NonNull AppCompatTextView labelSix,
            @NonNull AppCompatTextView statusText,
            @NonNull AppCompatTextView labelSeven,
            @NonNull AppCompatTextView subtitleText
    ) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.avatar = avatar;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.valueText = valueText;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.statusText = statusText;
        this.labelSeven = labelSeven;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_* attributes on the layout's root are not
        // resolved against any container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always passed as false so that inflate returns the layout's own root
        // rather than parent; bind needs that root to find the children and to cast it to
        // LinearLayout. Passing parent still lets the inflater build layout params for it.
        View root = inflater.inflate(R.layout.activity_station_edit, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailPageBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for any missing view. Each failed lookup breaks out
        // with id still holding the ID that was not found, and only a complete set of views
        // reaches the return inside the block.
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = rootView.findViewById(id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.avatar;
            CircleImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.right_icon_2;
            ImageView rightIcon = rootView.findViewById(id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.top_icon;
            ImageView topIcon = rootView.findViewById(id);
            if (topIcon == null) {
                break missingId;
            }

            id = R.id.bottom_icon;
            ImageView bottomIcon = rootView.findViewById(id);
            if (bottomIcon == null) {
                break missingId;
            }

            id = R.id.card_one;
            ConstraintLayout cardOne = rootView.findViewById(id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.card_two;
            ConstraintLayout cardTwo = rootView.findViewById(id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.card_three;
            ConstraintLayout cardThree = rootView.findViewById(id);
            if (cardThree == null) {
                break missingId;
            }

            id = R.id.card_four;
            ConstraintLayout cardFour = rootView.findViewById(id);
            if (cardFour == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The toolbar title ID comes from a different library's R class than the other IDs.
            // findViewById matches on the numeric value only, so the layout must contain a view
            // carrying that exact ID.
            id = com.tuya.sdk.log.R.id.toolbar_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.label_one;
            AppCompatTextView labelOne = rootView.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            AppCompatTextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.label_three;
            AppCompatTextView labelThree = rootView.findViewById(id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            AppCompatTextView labelFour = rootView.findViewById(id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.label_five;
            AppCompatTextView labelFive = rootView.findViewById(id);
            if (labelFive == null) {
                break missingId;
            }

            // labelSix, statusText, labelSeven and subtitleText are found by the tv_* IDs, so
            // these field names do not mirror their IDs; keep these pairings when editing the
            // layout or the fields.
            id = R.id.tv_location;
            AppCompatTextView labelSix = rootView.findViewById(id);
            if (labelSix == null) {
                break missingId;
            }

            id = R.id.tv_status;
            AppCompatTextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView labelSeven = rootView.findViewById(id);
            if (labelSeven == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast last, so a top element that is not a LinearLayout fails with
            // ClassCastException only after every child has been found.
            return new DetailPageBinding((LinearLayout) rootView, leftIcon, avatar, rightIcon,
                    topIcon, bottomIcon, cardOne, cardTwo, cardThree, cardFour, toolbar, titleText,
                    labelOne, labelTwo, valueText, labelThree, labelFour, labelFive, labelSix,
                    statusText, labelSeven, subtitleText);
        }
        // Reached only through a break. getResourceName turns the failing ID into its
        // package:type/entry name for the message, and throws Resources.NotFoundException if these
        // resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
