/*
 * Gives typed, non-null access to the views of R.layout.activity_set_wake: an edit field, two
 * icons, a toolbar with its title, several text views and a divider. Callers either inflate the
 * layout, which then binds it, or call bind on a root they already hold. bind must find all
 * fourteen required ids under the root before it builds the instance. If any id is absent, bind
 * throws a NullPointerException carrying that id's resource name, so every field of a returned
 * binding is set.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.ota.R;

/**
 * 带输入框的表单view
 */
public final class EditTextFormBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; a root of another type makes bind fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final View divider;

  /**
   * Private, so the only way to get an instance is through bind once all lookups have succeeded.
   */
  private EditTextFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull AppCompatTextView actionText,
      @NonNull TextView hintText, @NonNull TextView helperText, @NonNull View divider) {
    this.rootView = rootView;
    this.input = input;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.actionText = actionText;
    this.hintText = hintText;
    this.helperText = helperText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the root receives no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested. inflate would otherwise return
    // the parent, and bind would then search and cast that parent instead of the layout root. The
    // manual addView below does the attach.
    View root = inflater.inflate(R.layout.activity_set_wake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set to the id that was not found.
    // The return inside the block is reached only when all fourteen lookups succeed. The fixed
    // lookup order decides which id is named when more than one view is missing; for example, if
    // both icons are absent, left_icon_3 is reported.
    missingId: {
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.left_icon_3;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_3;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses an id from another package's R class; the layout's title view must carry that same
      // integer id for the lookup to match.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      // The view stored as thirdLabel is found by an id from yet another package's R class, not by
      // a name of the third_label kind used for its neighbours.
      id = com.tuya.smart.personal.R.id.tv_hint;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourth_label;
      TextView fourthLabel = rootView.findViewById(id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView fifthLabel = rootView.findViewById(id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.action_text_5;
      AppCompatTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.hint_text_6;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = rootView.findViewById(id);
      if (helperText == null) {
        break missingId;
      }

      // The divider is matched by an id from another package's R class as well.
      id = com.tuya.sdk.log.R.id.v_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new EditTextFormBinding((ConstraintLayout) rootView, input, leftIcon, rightIcon,
          toolbar, toolbarTitle, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
          actionText, hintText, helperText, divider);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
