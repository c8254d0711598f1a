/*
 * Wraps the eleven child views of a dialog layout, two edit fields, six text views and three
 * divider views, under a ConstraintLayout root. The layout is inflated through either inflate
 * overload or an existing root is handed to bind. bind checks each id in turn and builds the
 * object only when all are present. The fields are final and public, so callers read and write the
 * widgets directly while the binding itself holds no other state.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class DialogEditNameBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etInput;

  /**
   * This edit field and etInput are separate views with distinct ids, both required by bind.
   */
  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * Found through the id tv_name, not an id named after this field.
   */
  @NonNull
  public final AppCompatTextView tvNameLabel;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final TextView tvMessage;

  /**
   * The three dividers are plain Views, since bind only needs their presence and no widget API.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  /**
   * Private, so every instance has passed bind's null checks first.
   */
  private DialogEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatEditText etName,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvNameLabel,
      @NonNull AppCompatTextView tvSure, @NonNull TextView tvMessage, @NonNull View dividerTop,
      @NonNull View dividerMiddle, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.etName = etName;
    this.tvCancel = tvCancel;
    this.tvSubtitle = tvSubtitle;
    this.tvHint = tvHint;
    this.tvNameLabel = tvNameLabel;
    this.tvSure = tvSure;
    this.tvMessage = tvMessage;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so nothing is attached and no parent LayoutParams apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the explicit addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out of this block, skipping the return and landing on the exception.
    missingId: {
      id = R.id.et_input;
      AppCompatEditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvNameLabel = rootView.findViewById(id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_divider_top;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.view_divider_middle;
      View dividerMiddle = rootView.findViewById(id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.view_divider_bottom;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached only after all eleven views were found; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new DialogEditNameBinding((ConstraintLayout) rootView, etInput, etName, tvCancel,
          tvSubtitle, tvHint, tvNameLabel, tvSure, tvMessage, dividerTop, dividerMiddle,
          dividerBottom);
    }
    // For example, if every view up to tv_hint is found but tv_name is not, id still holds
    // R.id.tv_name and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
