/*
 * Binds the views of the layout inflated from R.layout.activity_forgot_ps to typed, non-null
 * fields. Callers can then reach its button, check box, two edit fields, toolbar, text views and
 * two dividers without looking them up themselves. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up each of the thirteen required ids under that root and
 * builds an instance only when all of them are found. A missing view stops the lookups and raises
 * a NullPointerException naming that id, so a returned binding never has a null field.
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

public final class CheckEditFormBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so if the layout's top element is any other type, bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Private, so instances come only from bind, after every child view has been found non-null.
   */
  private CheckEditFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton submitButton,
      @NonNull AppCompatCheckBox agreeCheckBox, @NonNull AppCompatEditText phoneInput,
      @NonNull AppCompatEditText codeInput, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView linkText, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView countText,
      @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.linkText = linkText;
    this.actionText = actionText;
    this.noteText = noteText;
    this.countText = countText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckEditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The inflater therefore has no container to build layout params
    // from, and the new root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckEditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params matching it, but attachToRoot is always
    // false here. With true, inflate would return the parent rather than the layout's own root,
    // and bind would then search and cast the wrong view. Attaching is done by hand below, so the
    // binding still wraps the layout root.
    View root = inflater.inflate(R.layout.activity_forgot_ps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckEditFormBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this labeled block while id still holds the id that
    // failed. Only a full run of successful lookups returns from inside the block, so the code
    // after it runs only on failure. Lookups go in a fixed order, so when several views are
    // absent, the first one checked is the one reported.
    missingId: {
      id = R.id.submit_button_2;
      AppCompatButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      AppCompatCheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.phone_input_2;
      AppCompatEditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      AppCompatEditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This title id comes from another package's R class, not the layout's own. findViewById
      // only compares the integer, so the layout's view must carry that exact id.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label_text2;
      AppCompatTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.link_text;
      AppCompatTextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.action_text_3;
      AppCompatTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.note_text;
      AppCompatTextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.count_text;
      AppCompatTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.third_divider;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      return new CheckEditFormBinding((ConstraintLayout) rootView, submitButton, agreeCheckBox,
          phoneInput, codeInput, toolbar, titleText, descriptionText, linkText, actionText, noteText,
          countText, dividerTop, dividerBottom);
    }
    // Turns the numeric id into its resource name, so the message says which view is missing
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
