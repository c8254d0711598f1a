/*
 * Holds typed references to 25 child views of the activity_my_card layout: an avatar, three icons,
 * five row containers, a toolbar, eleven labels and four dividers, all under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which looks up each child by id in a fixed
 * order. bind throws NullPointerException naming the first id it cannot find. When every lookup
 * succeeds, the views go positionally into the private constructor, so a built binding has every
 * field set and non-null.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.tuya.ota.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  /**
   * The rows are found by findViewById on the whole tree, which searches every depth. So labels
   * and icons are reached directly, whether or not they sit inside these rows.
   */
  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowTwo;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final ConstraintLayout rowFour;

  @NonNull
  public final ConstraintLayout rowFive;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held from toolbar_title, looked up through another package's R class.
   */
  @NonNull
  public final AppCompatTextView labelOne;

  /**
   * Labels two to eleven map in order to tv_device_name, tv_name, tv_room_name, tv_floor,
   * tv_location, tv_floor_name, tv_etage, tv_time_format, tv_status and tv_timer, so names here do
   * not reveal which text each shows.
   */
  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelSeven;

  @NonNull
  public final AppCompatTextView labelEight;

  @NonNull
  public final AppCompatTextView labelNine;

  @NonNull
  public final AppCompatTextView labelTen;

  @NonNull
  public final AppCompatTextView labelEleven;

  /**
   * Dividers are typed as plain View, so their lookups accept any kind of view with the id; only
   * absence fails.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  /**
   * Eleven parameters share the AppCompatTextView type and five share ConstraintLayout. Swapping
   * two of them compiles silently and binds the wrong views, so bind's argument order must match
   * this list exactly.
   */
  private ProfileHeaderBinding(@NonNull ConstraintLayout root, @NonNull CircleImageView avatar,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowTwo,
      @NonNull ConstraintLayout rowThree, @NonNull ConstraintLayout rowFour,
      @NonNull ConstraintLayout rowFive, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
      @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelSix,
      @NonNull AppCompatTextView labelSeven, @NonNull AppCompatTextView labelEight,
      @NonNull AppCompatTextView labelNine, @NonNull AppCompatTextView labelTen,
      @NonNull AppCompatTextView labelEleven, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull View dividerFour) {
    this.root = root;
    this.avatar = avatar;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters fit it, and attach stays false. addView below
    // does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks all 25 ids at once, so a layout missing any of them fails here.
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break jumps past the return to the error lines, with id still set to the lookup that
    // failed. For example, if tv_floor is absent, the lookups after it never run and tv_floor is
    // the name reported.
    missingId: {
      id = R.id.avatar;
      // findViewById casts to the declared type, so a view with this id but a different class
      // throws ClassCastException rather than the missing-view error.
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = rootView.findViewById(id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.row_one;
      ConstraintLayout rowOne = rootView.findViewById(id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      ConstraintLayout rowTwo = rootView.findViewById(id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.row_three;
      ConstraintLayout rowThree = rootView.findViewById(id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_four;
      ConstraintLayout rowFour = rootView.findViewById(id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.row_five;
      ConstraintLayout rowFive = rootView.findViewById(id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This id is taken from another package's R class; the lookup uses whatever int value that
      // class holds.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      AppCompatTextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      AppCompatTextView labelFive = rootView.findViewById(id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView labelSix = rootView.findViewById(id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.tv_floor_name;
      AppCompatTextView labelSeven = rootView.findViewById(id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.tv_etage;
      AppCompatTextView labelEight = rootView.findViewById(id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.tv_time_format;
      AppCompatTextView labelNine = rootView.findViewById(id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView labelTen = rootView.findViewById(id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      AppCompatTextView labelEleven = rootView.findViewById(id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.v_divider_one;
      View dividerOne = rootView.findViewById(id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.v_divider_two;
      View dividerTwo = rootView.findViewById(id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.v_divider_three;
      View dividerThree = rootView.findViewById(id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.v_divider_four;
      View dividerFour = rootView.findViewById(id);
      if (dividerFour == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown here, after all 25 lookups have passed.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, avatar, iconOne, iconTwo,
          iconThree, rowOne, rowTwo, rowThree, rowFour, rowFive, toolbar, labelOne, labelTwo,
          labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen,
          labelEleven, dividerOne, dividerTwo, dividerThree, dividerFour);
    }
    // getResourceName turns the failing int into a package:type/entry name for the message; it
    // throws Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
