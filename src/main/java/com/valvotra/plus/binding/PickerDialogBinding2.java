/*
 * Typed view holder for a dialog layout with three LoopView wheels, cancel and confirm texts, a
 * title and a divider line. inflate builds the tree with attachToRoot false, adds it to the parent
 * only when asked, and passes the root to bind. bind looks up each required child in a fixed
 * order, and the first one that is not found aborts with a NullPointerException naming its
 * resource. The root itself must be a ConstraintLayout.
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

public final class PickerDialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoopView firstLoop;

  @NonNull
  public final LoopView secondLoop;

  @NonNull
  public final LoopView thirdLoop;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView sureText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View dividerLine;

  /**
   * Private, so an instance exists only once bind has found all seven children.
   */
  private PickerDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull LoopView firstLoop,
      @NonNull LoopView secondLoop, @NonNull LoopView thirdLoop,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView sureText,
      @NonNull AppCompatTextView titleText, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.firstLoop = firstLoop;
    this.secondLoop = secondLoop;
    this.thirdLoop = thirdLoop;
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
  public static PickerDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout's own root is returned; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_start_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogBinding2 bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the exception below reports the view that was
    // actually missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the return; the lookup order decides
    // which id is reported when several are missing, for example firstLoop before tv_cancel.
    missingId: {
      id = com.valvotra.plus.R.id.firstLoop;
      // findViewById searches the whole subtree under the root; because it is generic, a view of
      // another type fails with ClassCastException here instead of giving null.
      LoopView firstLoop = rootView.findViewById(id);
      if (firstLoop == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.secondLoop;
      LoopView secondLoop = rootView.findViewById(id);
      if (secondLoop == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.thirdLoop;
      LoopView thirdLoop = rootView.findViewById(id);
      if (thirdLoop == null) {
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

      // The root cast runs only after every child is found, so a non-ConstraintLayout root with
      // all children present fails with ClassCastException instead of the missing-view error.
      return new PickerDialogBinding2((ConstraintLayout) rootView, firstLoop, secondLoop, thirdLoop,
          cancelText, sureText, titleText, dividerLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
