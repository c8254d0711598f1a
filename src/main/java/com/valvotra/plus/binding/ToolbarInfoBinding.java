/*
 * Holds direct references to the toolbar, text views and dividers of an inflated layout whose root
 * is a ConstraintLayout. inflate creates the tree and hands it to bind. bind looks up ten children
 * by id in a fixed order and throws a NullPointerException naming the first one absent. The fields
 * are final and fixed once bind returns.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.ota.R;

public final class ToolbarInfoBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private and returned by getRoot; bind fills it with the root view cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Only bind calls this, once all ten lookups have returned non-null views.
   */
  private ToolbarInfoBinding(@NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull TextView nameText,
      @NonNull TextView typeText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView statusText,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.nameText = nameText;
    this.typeText = typeText;
    this.timeText = timeText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflating with attachToRoot false returns the new root rather than parent, while a non-null
   * parent still lets its layout parameters be built; a true attachToParent needs a non-null
   * parent for addView.
   */
  @NonNull
  public static ToolbarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * rootView must be a ConstraintLayout for the cast in the return; a root of another type gives
   * ClassCastException, and a missing child gives the NullPointerException below.
   */
  @NonNull
  public static ToolbarInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id set to the failed lookup, skipping the return.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The title id is taken from com.tuya.sdk.log.R rather than the imported R class, and is
      // still stored in id so a failure reports its name.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Ids here carry suffixes such as _2 and _3 that the field names drop, so renaming a field
      // does not change which view is found.
      id = R.id.name_text_2;
      TextView nameText = rootView.findViewById(R.id.name_text_2);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = rootView.findViewById(R.id.type_text);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.time_text_3;
      AppCompatTextView timeText = rootView.findViewById(R.id.time_text_3);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.value_text_6;
      AppCompatTextView valueText = rootView.findViewById(R.id.value_text_6);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.status_text_5;
      AppCompatTextView statusText = rootView.findViewById(R.id.status_text_5);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.v_divider1;
      View divider1 = rootView.findViewById(R.id.v_divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.v_divider2;
      View divider2 = rootView.findViewById(R.id.v_divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.v_divider3;
      View divider3 = rootView.findViewById(R.id.v_divider3);
      if (divider3 == null) {
        break missingId;
      }

      return new ToolbarInfoBinding((ConstraintLayout) rootView, toolbar, toolbarTitle, nameText,
          typeText, timeText, valueText, statusText, divider1, divider2, divider3);
    }
    // The failed id's resource name, in package:type/entry form, is appended to the fixed message
    // of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
