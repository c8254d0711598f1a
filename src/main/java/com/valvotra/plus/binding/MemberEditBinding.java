/*
 * Wraps an inflated view tree in an object whose final fields point at its child views, each
 * resolved once by id. A caller either inflates the layout through one of the two inflate methods
 * or hands an existing root to bind, and both paths end in bind. bind looks up twenty child views
 * in a fixed order and stops at the first absent one, throwing an exception that names its
 * resource id. The root doubles as contentLayout, so getRoot and that field return the same
 * object, and no field changes after bind.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.valvotra.plus.R;

public final class MemberEditBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and handed out through getRoot, as the ViewBinding interface requires; bind
   * stores the root view here after casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final AppCompatCheckBox remindCheckBox;

  @NonNull
  public final ConstraintLayout nameLayout;

  /**
   * Not looked up by id: bind passes the root view itself, so this field and rootLayout refer to
   * the same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final AppCompatTextView labelText1;

  @NonNull
  public final AppCompatTextView labelText2;

  @NonNull
  public final AppCompatTextView labelText3;

  @NonNull
  public final AppCompatTextView labelText4;

  @NonNull
  public final AppCompatTextView labelText5;

  @NonNull
  public final AppCompatTextView labelText6;

  @NonNull
  public final AppCompatTextView labelText7;

  @NonNull
  public final AppCompatTextView labelText8;

  @NonNull
  public final AppCompatTextView labelText9;

  @NonNull
  public final AppCompatTextView labelText10;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null; the first argument and contentLayout receive the same root.
   */
  private MemberEditBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatButton submitButton, @NonNull AppCompatCheckBox agreeCheckBox,
      @NonNull AppCompatCheckBox remindCheckBox, @NonNull ConstraintLayout nameLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatEditText nameInput,
      @NonNull AppCompatEditText phoneInput, @NonNull AppCompatImageView avatarImage,
      @NonNull View firstDivider, @NonNull AppCompatTextView labelText1,
      @NonNull AppCompatTextView labelText2, @NonNull AppCompatTextView labelText3,
      @NonNull AppCompatTextView labelText4, @NonNull AppCompatTextView labelText5,
      @NonNull AppCompatTextView labelText6, @NonNull AppCompatTextView labelText7,
      @NonNull AppCompatTextView labelText8, @NonNull AppCompatTextView labelText9,
      @NonNull AppCompatTextView labelText10, @NonNull View secondDivider,
      @NonNull View thirdDivider) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.remindCheckBox = remindCheckBox;
    this.nameLayout = nameLayout;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.avatarImage = avatarImage;
    this.firstDivider = firstDivider;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.labelText10 = labelText10;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflating with attachToRoot false makes the inflater return the new root rather than parent,
   * while a non-null parent still lets the root's layout parameters be built from it.
   */
  @NonNull
  public static MemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching by hand keeps the new root as the bound view; with attachToParent true, parent
    // must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Passes no parent, so the root is left detached and gets no layout parameters from a container.
   */
  @NonNull
  public static MemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds a binding from an already inflated tree; rootView must be a ConstraintLayout because it
   * is cast for the root and contentLayout, and a missing child ends in an exception rather than a
   * partly filled binding.
   */
  @NonNull
  public static MemberEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.submit_button;
      AppCompatButton submitButton = rootView.findViewById(R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      AppCompatCheckBox agreeCheckBox = rootView.findViewById(R.id.agree_check_box);
      if (agreeCheckBox == null) {
        break missingId;
      }

      // The remind check box is found under R.id.checkBox, so that id must stay on the view in the
      // layout or bind throws at this step.
      id = R.id.checkBox;
      AppCompatCheckBox remindCheckBox = rootView.findViewById(R.id.checkBox);
      if (remindCheckBox == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = rootView.findViewById(R.id.name_layout);
      if (nameLayout == null) {
        break missingId;
      }

      // This step has no lookup or null check, and id keeps R.id.name_layout until the next
      // assignment; a root of another type fails here with ClassCastException rather than the
      // missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.name_input;
      AppCompatEditText nameInput = rootView.findViewById(R.id.name_input);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      AppCompatEditText phoneInput = rootView.findViewById(R.id.phone_input);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AppCompatImageView avatarImage = rootView.findViewById(R.id.avatar_image);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = rootView.findViewById(R.id.first_divider);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.label_text1;
      AppCompatTextView labelText1 = rootView.findViewById(R.id.label_text1);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.label_text2;
      AppCompatTextView labelText2 = rootView.findViewById(R.id.label_text2);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.label_text3;
      AppCompatTextView labelText3 = rootView.findViewById(R.id.label_text3);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.label_text4;
      AppCompatTextView labelText4 = rootView.findViewById(R.id.label_text4);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.id.label_text5;
      AppCompatTextView labelText5 = rootView.findViewById(R.id.label_text5);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.label_text6;
      AppCompatTextView labelText6 = rootView.findViewById(R.id.label_text6);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.id.label_text7;
      AppCompatTextView labelText7 = rootView.findViewById(R.id.label_text7);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.id.label_text8;
      AppCompatTextView labelText8 = rootView.findViewById(R.id.label_text8);
      if (labelText8 == null) {
        break missingId;
      }

      id = R.id.label_text9;
      AppCompatTextView labelText9 = rootView.findViewById(R.id.label_text9);
      if (labelText9 == null) {
        break missingId;
      }

      id = R.id.label_text10;
      AppCompatTextView labelText10 = rootView.findViewById(R.id.label_text10);
      if (labelText10 == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = rootView.findViewById(R.id.second_divider);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.third_divider;
      View thirdDivider = rootView.findViewById(R.id.third_divider);
      if (thirdDivider == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; contentLayout is passed twice, once as
      // the private root and once as the public field.
      return new MemberEditBinding(contentLayout, submitButton, agreeCheckBox, remindCheckBox,
          nameLayout, contentLayout, nameInput, phoneInput, avatarImage, firstDivider, labelText1,
          labelText2, labelText3, labelText4, labelText5, labelText6, labelText7, labelText8,
          labelText9, labelText10, secondDivider, thirdDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing submit
    // button yields a name ending in id/submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller handling a missing-view failure has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
