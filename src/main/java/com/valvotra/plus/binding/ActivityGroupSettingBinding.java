/*
 * Holds direct references to the views of the activity_group_setting layout, so callers read them
 * as fields instead of searching the tree each time. Either inflate overload builds the tree and
 * passes its root to bind, and bind can also be called alone on a tree inflated elsewhere. bind
 * looks up the twenty-one child views by id in a fixed order and throws at the first one that is
 * absent. Only when all are found does it call the private constructor, so a binding that exists
 * never holds a null view.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ActivityGroupSettingBinding implements ViewBinding {
  /**
   * The root that bind received and the view that every lookup searches from; getRoot hands back
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group: a visibility change on it is applied to each view listed in its
   * referenced ids, as well as to the Group itself.
   */
  @NonNull
  public final Group groupTop;

  @NonNull
  public final Group groupBottom;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final ConstraintLayout containerThree;

  @NonNull
  public final ConstraintLayout containerFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView addMemberText;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument.
   */
  private ActivityGroupSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupTop,
      @NonNull Group groupBottom, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout containerOne, @NonNull ConstraintLayout containerTwo,
      @NonNull ConstraintLayout containerThree, @NonNull ConstraintLayout containerFour,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull View dividerFour, @NonNull View dividerFive, @NonNull Switch toggleSwitch,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView addMemberText, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.groupTop = groupTop;
    this.groupBottom = groupBottom;
    this.imageIcon = imageIcon;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.toggleSwitch = toggleSwitch;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.addMemberText = addMemberText;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  /**
   * Returns the layout's root, which the caller attaches or shows; the child fields all live
   * inside this tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes get no container to produce
   * layout params from, and the tree stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching and returning parent, so root is always
    // the layout's own root, while parent still supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    // When attachToParent is true, parent must not be null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still holding the id that failed.
    missingId: {
      // Lookups run in this order and stop at the first null: if both container_two and text_one
      // were missing, only container_two would be named in the error.
      id = R.id.group_top;
      Group groupTop = rootView.findViewById(R.id.group_top);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      Group groupBottom = rootView.findViewById(R.id.group_bottom);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(R.id.image_icon);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.container_one;
      ConstraintLayout containerOne = rootView.findViewById(R.id.container_one);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.container_two;
      ConstraintLayout containerTwo = rootView.findViewById(R.id.container_two);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.container_three;
      ConstraintLayout containerThree = rootView.findViewById(R.id.container_three);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.container_four;
      ConstraintLayout containerFour = rootView.findViewById(R.id.container_four);
      if (containerFour == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = rootView.findViewById(R.id.divider_one);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = rootView.findViewById(R.id.divider_two);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = rootView.findViewById(R.id.divider_three);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_four;
      View dividerFour = rootView.findViewById(R.id.divider_four);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.divider_five;
      View dividerFive = rootView.findViewById(R.id.divider_five);
      if (dividerFive == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      Switch toggleSwitch = rootView.findViewById(R.id.toggle_switch);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // This lookup and the next use id constants from other packages' R classes, but the search
      // still runs over this same tree, so the layout must contain views carrying those ids.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = com.tuya.smart.alarm.R.id.tv_add_member;
      AppCompatTextView addMemberText = rootView.findViewById(com.tuya.smart.alarm.R.id.tv_add_member);
      if (addMemberText == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = rootView.findViewById(R.id.text_one);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = rootView.findViewById(R.id.text_two);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = rootView.findViewById(R.id.text_three);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = rootView.findViewById(R.id.text_four);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = rootView.findViewById(R.id.text_five);
      if (textFive == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here, after every lookup has succeeded.
      return new ActivityGroupSettingBinding((ConstraintLayout) rootView, groupTop, groupBottom,
          imageIcon, containerOne, containerTwo, containerThree, containerFour, dividerOne,
          dividerTwo, dividerThree, dividerFour, dividerFive, toggleSwitch, toolbar, toolbarTitle,
          addMemberText, textOne, textTwo, textThree, textFour, textFive);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, not by returning null, so a caller never receives a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
