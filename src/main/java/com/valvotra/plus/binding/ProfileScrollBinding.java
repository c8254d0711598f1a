/*
 * Binds the fragment_mine layout. inflate builds a tree whose root must be a NestedScrollView, and
 * bind resolves twenty-one child views by id into public final fields: a container, icons, an
 * avatar, five items, two sections, a divider and six text views. The lookups run in a fixed order
 * inside one labeled block. The first one that returns null ends the walk and the method throws a
 * NullPointerException naming that id, so a binding is returned only when every view exists.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.tuya.ota.R;

/**
 * Holds references only: it sets no text, listeners or images, so callers fill the views through
 * these fields.
 */
public final class ProfileScrollBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView groupIcon;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ConstraintLayout itemOne;

    @NonNull
    public final ConstraintLayout itemTwo;

    @NonNull
    public final ConstraintLayout itemThree;

    @NonNull
    public final ConstraintLayout itemFour;

    @NonNull
    public final ConstraintLayout itemFive;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView phoneText;

    @NonNull
    public final AppCompatTextView emailText;

    @NonNull
    public final AppCompatTextView addressText;

    @NonNull
    public final AppCompatTextView levelText;

    @NonNull
    public final AppCompatTextView tipText;

    /**
     * Private so instances come only from bind, which has already checked each argument for null.
     */
    private ProfileScrollBinding(@NonNull NestedScrollView root, @NonNull ConstraintLayout container,
                                 @NonNull ImageView backIcon, @NonNull ImageView groupIcon,
                                 @NonNull CircleImageView avatar, @NonNull ImageView moreIcon,
                                 @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
                                 @NonNull ConstraintLayout itemOne, @NonNull ConstraintLayout itemTwo,
                                 @NonNull ConstraintLayout itemThree, @NonNull ConstraintLayout itemFour,
                                 @NonNull ConstraintLayout itemFive, @NonNull LinearLayout sectionOne,
                                 @NonNull LinearLayout sectionTwo, @NonNull View divider,
                                 @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView phoneText,
                                 @NonNull AppCompatTextView emailText, @NonNull AppCompatTextView addressText,
                                 @NonNull AppCompatTextView levelText, @NonNull AppCompatTextView tipText) {
        this.root = root;
        this.container = container;
        this.backIcon = backIcon;
        this.groupIcon = groupIcon;
        this.avatar = avatar;
        this.moreIcon = moreIcon;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.divider = divider;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.addressText = addressText;
        this.levelText = levelText;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root itself and not
        // the parent. The root is then added by addView only when asked, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, because findViewById searches the view and
     * all its descendants; only the final cast ties it to a NestedScrollView root.
     */
    @NonNull
    public static ProfileScrollBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that on a break it still holds the id of the missing
        // view.
        int id;
        missingId: {
            // Example: if iv_avatar is absent, container, iv_back and iv_group are found, then id
            // becomes R.id.iv_avatar and the lookup returns null. The break jumps straight to the
            // exception with that name, and later ids are never checked.
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backIcon = rootView.findViewById(R.id.iv_back);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.iv_group;
            ImageView groupIcon = rootView.findViewById(R.id.iv_group);
            if (groupIcon == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            // findViewById's generic result is cast to CircleImageView at this assignment, so a
            // view of another type under this id fails with ClassCastException rather than through
            // the missing-id path.
            CircleImageView avatar = rootView.findViewById(R.id.iv_avatar);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView moreIcon = rootView.findViewById(R.id.iv_more);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.iv_one;
            ImageView iconOne = rootView.findViewById(R.id.iv_one);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.iv_two;
            ImageView iconTwo = rootView.findViewById(R.id.iv_two);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.itemOne;
            ConstraintLayout itemOne = rootView.findViewById(R.id.itemOne);
            if (itemOne == null) {
                break missingId;
            }

            id = R.id.itemTwo;
            ConstraintLayout itemTwo = rootView.findViewById(R.id.itemTwo);
            if (itemTwo == null) {
                break missingId;
            }

            id = R.id.itemThree;
            ConstraintLayout itemThree = rootView.findViewById(R.id.itemThree);
            if (itemThree == null) {
                break missingId;
            }

            id = R.id.itemFour;
            ConstraintLayout itemFour = rootView.findViewById(R.id.itemFour);
            if (itemFour == null) {
                break missingId;
            }

            id = R.id.itemFive;
            ConstraintLayout itemFive = rootView.findViewById(R.id.itemFive);
            if (itemFive == null) {
                break missingId;
            }

            id = R.id.section_one;
            LinearLayout sectionOne = rootView.findViewById(R.id.section_one);
            if (sectionOne == null) {
                break missingId;
            }

            id = R.id.section_two;
            LinearLayout sectionTwo = rootView.findViewById(R.id.section_two);
            if (sectionTwo == null) {
                break missingId;
            }

            id = R.id.divider;
            // Typed as plain View, so any kind of view with this id is accepted.
            View divider = rootView.findViewById(R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView nameText = rootView.findViewById(R.id.tv_name);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            AppCompatTextView phoneText = rootView.findViewById(R.id.tv_phone);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.tv_email;
            AppCompatTextView emailText = rootView.findViewById(R.id.tv_email);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.tv_address;
            AppCompatTextView addressText = rootView.findViewById(R.id.tv_address);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.tv_level;
            AppCompatTextView levelText = rootView.findViewById(R.id.tv_level);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tipText = rootView.findViewById(R.id.tv_tip);
            if (tipText == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a NestedScrollView; container is a
            // separate child found above, not the root.
            return new ProfileScrollBinding((NestedScrollView) rootView, container, backIcon,
                    groupIcon, avatar, moreIcon, iconOne, iconTwo, itemOne, itemTwo, itemThree,
                    itemFour, itemFive, sectionOne, sectionTwo, divider, nameText, phoneText,
                    emailText, addressText, levelText, tipText);
        }
        // Reached only through a break. The local name shadows the label, which Java allows
        // because labels and variables live in separate namespaces; getResourceName gives the full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
