/*
 * Wraps one inflated form layout and exposes its button, two check boxes, two edit fields,
 * toolbar, four text views and two divider views as final fields. Callers either inflate the
 * layout through an inflate overload, which ends in bind, or hand an already inflated root
 * straight to bind. bind looks up every required view by id in a fixed order and builds the object
 * only if all of them are found; otherwise it throws, naming the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.ota.R;

public final class AccountFormBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and returned only through getRoot; bind casts the given root to ConstraintLayout,
   * so a layout with another root class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatCheckBox checkBoxSecond;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatEditText inputEditSecond;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerSecond;

  /**
   * Only bind calls this, after every view was found, so each argument is non-null.
   */
  private AccountFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton submitButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull AppCompatCheckBox checkBoxSecond, @NonNull AppCompatEditText inputEdit,
      @NonNull AppCompatEditText inputEditSecond, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView actionText,
      @NonNull View divider, @NonNull View dividerSecond) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.checkBoxSecond = checkBoxSecond;
    this.inputEdit = inputEdit;
    this.inputEditSecond = inputEditSecond;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.actionText = actionText;
    this.divider = divider;
    this.dividerSecond = dividerSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below, so both paths end in bind. When attachToParent is true
    // the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_forgot_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit: a break skips the constructor
    // call and lands on the error path with id still set to the lookup that failed. For example,
    // if check_box_second is absent, id holds R.id.check_box_second when control reaches the
    // throw.
    missingId: {
      id = R.id.submit_button_2;
      AppCompatButton submitButton = (AppCompatButton) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_second;
      AppCompatCheckBox checkBoxSecond = (AppCompatCheckBox) rootView.findViewById(id);
      if (checkBoxSecond == null) {
        break missingId;
      }

      id = R.id.input_edit;
      AppCompatEditText inputEdit = (AppCompatEditText) rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_edit_second;
      AppCompatEditText inputEditSecond = (AppCompatEditText) rootView.findViewById(id);
      if (inputEditSecond == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups; findViewById uses only its
      // integer value, so that value must match a view inside this layout.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_6;
      AppCompatTextView subtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text_4;
      AppCompatTextView hintText = (AppCompatTextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.action_text_4;
      AppCompatTextView actionText = (AppCompatTextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_second;
      View dividerSecond = rootView.findViewById(id);
      if (dividerSecond == null) {
        break missingId;
      }

      return new AccountFormBinding((ConstraintLayout) rootView, submitButton, checkBox,
          checkBoxSecond, inputEdit, inputEditSecond, toolbar, titleText, subtitleText, hintText,
          actionText, divider, dividerSecond);
    }
    // Reached only after a break; getResourceName turns the integer id into its full resource name
    // for the message, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
