/*
 * Typed view holder for a dialog layout with one LoopView picker, cancel and confirm texts, a
 * title and a divider line. inflate builds the tree detached, attaches it to the parent only on
 * request, and hands the root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;
import com.weigan.loopview.LoopView;

public final class SinglePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoopView loopPicker;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView sureText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View dividerLine;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private SinglePickerBinding(@NonNull ConstraintLayout rootView, @NonNull LoopView loopPicker,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView sureText,
      @NonNull AppCompatTextView titleText, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.loopPicker = loopPicker;
    this.cancelText = cancelText;
    this.sureText = sureText;
    this.titleText = titleText;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_suggestion_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the message after the block names the view that
    // was missing.
    int id;
    // A failed lookup breaks out of this block and skips the return; with both loopPicker and
    // tv_title missing, loopPicker is the one reported.
    missingId: {
      id = com.valvotra.plus.R.id.loopPicker;
      LoopView loopPicker = rootView.findViewById(id);
      if (loopPicker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView sureText = rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.v_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // Casting the root only here means a wrongly typed root is detected only after all children
      // are found.
      return new SinglePickerBinding((ConstraintLayout) rootView, loopPicker, cancelText, sureText,
          titleText, dividerLine);
    }
    // getResourceName expands the int id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
