/*
 * Binds the fourteen child views of one inflated layout, whose root is a ConstraintLayout, into
 * final typed fields. Both inflate overloads funnel into bind. bind resolves each id in a fixed
 * order and throws on the first one it cannot find. Once built, the object only hands out the
 * references: getRoot returns the root and the public fields give direct view access.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind requires the layout's root element to be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This id comes from another module's R class instead of the one used for most views here.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView tvField1;

  @NonNull
  public final TextView tvField2;

  @NonNull
  public final TextView tvField3;

  /**
   * Found through the id tv_hint from a third module's R class, not through an id named after this
   * field.
   */
  @NonNull
  public final TextView tvField4;

  @NonNull
  public final TextView tvField5;

  @NonNull
  public final TextView tvField6;

  @NonNull
  public final TextView tvField7;

  @NonNull
  public final TextView tvField8;

  /**
   * Held as a plain View because it is only found by id, with no widget-specific type.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Private so that instances come only from bind after every lookup has succeeded.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutHeader,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView tvField1, @NonNull TextView tvField2, @NonNull TextView tvField3,
      @NonNull TextView tvField4, @NonNull TextView tvField5, @NonNull TextView tvField6,
      @NonNull TextView tvField7, @NonNull TextView tvField8, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutContent = layoutContent;
    this.layoutHeader = layoutHeader;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvField1 = tvField1;
    this.tvField2 = tvField2;
    this.tvField3 = tvField3;
    this.tvField4 = tvField4;
    this.tvField5 = tvField5;
    this.tvField6 = tvField6;
    this.tvField7 = tvField7;
    this.tvField8 = tvField8;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout params come only from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens in the next step only when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_remote_open_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup, so the error path reads the id of the view that
    // failed.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvField1;
      TextView tvField1 = rootView.findViewById(id);
      if (tvField1 == null) {
        break missingId;
      }

      id = R.id.tvField2;
      TextView tvField2 = rootView.findViewById(id);
      if (tvField2 == null) {
        break missingId;
      }

      id = R.id.tvField3;
      TextView tvField3 = rootView.findViewById(id);
      if (tvField3 == null) {
        break missingId;
      }

      id = com.tuya.smart.personal.R.id.tv_hint;
      TextView tvField4 = rootView.findViewById(id);
      if (tvField4 == null) {
        break missingId;
      }

      id = R.id.tvField5;
      TextView tvField5 = rootView.findViewById(id);
      if (tvField5 == null) {
        break missingId;
      }

      id = R.id.tvField6;
      TextView tvField6 = rootView.findViewById(id);
      if (tvField6 == null) {
        break missingId;
      }

      id = R.id.tvField7;
      TextView tvField7 = rootView.findViewById(id);
      if (tvField7 == null) {
        break missingId;
      }

      id = R.id.tvField8;
      TextView tvField8 = rootView.findViewById(id);
      if (tvField8 == null) {
        break missingId;
      }

      // The divider's id also comes from another module's R class.
      id = com.tuya.sdk.log.R.id.v_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // Only reachable after all fourteen lookups returned non-null, and the root must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, ivAvatar, layoutContent,
          layoutHeader, toolbar, toolbarTitle, tvField1, tvField2, tvField3, tvField4, tvField5,
          tvField6, tvField7, tvField8, dividerLine);
    }
    // For example, a layout lacking the view with id tv_hint breaks out with id still set to that
    // value, and getResourceName names it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
