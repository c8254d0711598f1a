/*
 * Binds the thirty-eight child views of the activity_station layout to final fields: a Group, nine
 * images, seven containers, two dividers, a SwipeRefreshLayout, nine text views and nine
 * AppCompatTextView buttons. Either inflate overload inflates that layout and passes the root to
 * bind, and bind can also wrap a tree inflated elsewhere. bind finds each child by id in a fixed
 * order and throws, naming the id, at the first one missing. Only a complete set reaches the
 * private constructor, so every field of a built binding refers to a view in the same tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.home.ui.R;

public final class PageDetailBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it, and every field refers to a view beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group: setting its visibility changes the visibility of each view it
   * references.
   */
  @NonNull
  public final Group groupMain;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  @NonNull
  public final ImageView imageNine;

  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final ConstraintLayout containerThree;

  @NonNull
  public final ConstraintLayout containerFour;

  @NonNull
  public final ConstraintLayout containerFive;

  @NonNull
  public final ConstraintLayout containerSix;

  @NonNull
  public final ConstraintLayout containerSeven;

  @NonNull
  public final View dividerMain;

  /**
   * Must be a SwipeRefreshLayout or subclass in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textOne;

  /**
   * Each buttonX field is declared as AppCompatTextView, so the view under that id must be an
   * AppCompatTextView or subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView buttonOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final AppCompatTextView buttonTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final AppCompatTextView buttonThree;

  @NonNull
  public final AppCompatTextView buttonFour;

  @NonNull
  public final AppCompatTextView buttonFive;

  @NonNull
  public final AppCompatTextView buttonSix;

  @NonNull
  public final AppCompatTextView buttonSeven;

  @NonNull
  public final AppCompatTextView buttonEight;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final AppCompatTextView buttonNine;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final View dividerBottom;

  /**
   * Private; the parameter order here fixes the argument order bind must use, and many
   * neighbouring parameters share a type.
   */
  private PageDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupMain,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix,
      @NonNull ImageView imageSeven, @NonNull ImageView imageEight, @NonNull ImageView imageNine,
      @NonNull ConstraintLayout containerOne, @NonNull ConstraintLayout containerTwo,
      @NonNull ConstraintLayout containerThree, @NonNull ConstraintLayout containerFour,
      @NonNull ConstraintLayout containerFive, @NonNull ConstraintLayout containerSix,
      @NonNull ConstraintLayout containerSeven, @NonNull View dividerMain,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView textOne,
      @NonNull AppCompatTextView buttonOne, @NonNull TextView textTwo,
      @NonNull AppCompatTextView buttonTwo, @NonNull TextView textThree,
      @NonNull AppCompatTextView buttonThree, @NonNull AppCompatTextView buttonFour,
      @NonNull AppCompatTextView buttonFive, @NonNull AppCompatTextView buttonSix,
      @NonNull AppCompatTextView buttonSeven, @NonNull AppCompatTextView buttonEight,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull AppCompatTextView buttonNine,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull TextView textNine, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.groupMain = groupMain;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.imageNine = imageNine;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.containerFive = containerFive;
    this.containerSix = containerSix;
    this.containerSeven = containerSeven;
    this.dividerMain = dividerMain;
    this.refreshLayout = refreshLayout;
    this.textOne = textOne;
    this.buttonOne = buttonOne;
    this.textTwo = textTwo;
    this.buttonTwo = buttonTwo;
    this.textThree = textThree;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
    this.buttonEight = buttonEight;
    this.textFour = textFour;
    this.textFive = textFive;
    this.buttonNine = buttonNine;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's root, which the caller attaches or shows.
    return rootView;
  }

  @NonNull
  public static PageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params are produced for the root, and the caller must attach the
    // returned tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_station; every id that bind looks up below must exist in that layout.
    // Passing false keeps the inflater from returning parent instead of this root.
    View root = inflater.inflate(R.layout.activity_station, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDetailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, jumping past the return to the throw with
    // id still set to the view that was not found.
    missingId: {
      // Lookups go in this order and stop at the first null: if both image_one and divider_bottom
      // were missing, only image_one would be reported.
      id = R.id.group_main;
      Group groupMain = rootView.findViewById(R.id.group_main);
      if (groupMain == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = rootView.findViewById(R.id.image_one);
      if (imageOne == null) {
        break missingId;
      }

      // imageTwo is found under iv_back, not an id matching the field name, so this is the id the
      // layout has to keep for that view.
      id = R.id.iv_back;
      ImageView imageTwo = rootView.findViewById(R.id.iv_back);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = rootView.findViewById(R.id.image_three);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = rootView.findViewById(R.id.image_four);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five;
      ImageView imageFive = rootView.findViewById(R.id.image_five);
      if (imageFive == null) {
        break missingId;
      }

      // imageSix comes from iv_more in another package's R class; the search still covers only
      // this tree.
      id = com.tuya.ota.R.id.iv_more;
      ImageView imageSix = rootView.findViewById(com.tuya.ota.R.id.iv_more);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_seven;
      ImageView imageSeven = rootView.findViewById(R.id.image_seven);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.image_eight;
      ImageView imageEight = rootView.findViewById(R.id.image_eight);
      if (imageEight == null) {
        break missingId;
      }

      // imageNine is looked up under ivnine exactly as spelled; a layout id with any other
      // spelling would not be found.
      id = R.id.ivnine;
      ImageView imageNine = rootView.findViewById(R.id.ivnine);
      if (imageNine == null) {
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

      id = R.id.container_five;
      ConstraintLayout containerFive = rootView.findViewById(R.id.container_five);
      if (containerFive == null) {
        break missingId;
      }

      id = R.id.container_six;
      ConstraintLayout containerSix = rootView.findViewById(R.id.container_six);
      if (containerSix == null) {
        break missingId;
      }

      id = R.id.container_seven;
      ConstraintLayout containerSeven = rootView.findViewById(R.id.container_seven);
      if (containerSeven == null) {
        break missingId;
      }

      id = R.id.divider_main;
      View dividerMain = rootView.findViewById(R.id.divider_main);
      if (dividerMain == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = rootView.findViewById(R.id.text_one);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.button_one;
      AppCompatTextView buttonOne = rootView.findViewById(R.id.button_one);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = rootView.findViewById(R.id.text_two);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.button_two;
      AppCompatTextView buttonTwo = rootView.findViewById(R.id.button_two);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = rootView.findViewById(R.id.text_three);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.button_three;
      AppCompatTextView buttonThree = rootView.findViewById(R.id.button_three);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.button_four;
      AppCompatTextView buttonFour = rootView.findViewById(R.id.button_four);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.button_five;
      AppCompatTextView buttonFive = rootView.findViewById(R.id.button_five);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.button_six;
      AppCompatTextView buttonSix = rootView.findViewById(R.id.button_six);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.button_seven;
      AppCompatTextView buttonSeven = rootView.findViewById(R.id.button_seven);
      if (buttonSeven == null) {
        break missingId;
      }

      id = R.id.button_eight;
      AppCompatTextView buttonEight = rootView.findViewById(R.id.button_eight);
      if (buttonEight == null) {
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

      id = R.id.button_nine;
      AppCompatTextView buttonNine = rootView.findViewById(R.id.button_nine);
      if (buttonNine == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = rootView.findViewById(R.id.text_six);
      if (textSix == null) {
        break missingId;
      }

      // textSeven is found under tv_status from another package's R class, so that id, not one
      // matching the field name, must be on the view.
      id = com.tuya.ota.R.id.tv_status;
      TextView textSeven = rootView.findViewById(com.tuya.ota.R.id.tv_status);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.text_eight;
      TextView textEight = rootView.findViewById(R.id.text_eight);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.text_nine;
      TextView textNine = rootView.findViewById(R.id.text_nine);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = rootView.findViewById(R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order: swapping textOne and textTwo,
      // both TextView, would still compile but make each field point at the other's view. The cast
      // needs a ConstraintLayout root.
      return new PageDetailBinding((ConstraintLayout) rootView, groupMain, imageOne, imageTwo,
          imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine,
          containerOne, containerTwo, containerThree, containerFour, containerFive, containerSix,
          containerSeven, dividerMain, refreshLayout, textOne, buttonOne, textTwo, buttonTwo,
          textThree, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight,
          textFour, textFive, buttonNine, textSix, textSeven, textEight, textNine, dividerBottom);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
