/*
 * Binds the two text views and the divider of R.layout.dialog_one_button to non-null fields,
 * either after inflating the layout or from a root the caller already holds. bind needs all three
 * ids under a root that is a ConstraintLayout. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.smart.panel.R;

public final class TwoLineItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View divider;

  private TwoLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonText,
      @NonNull TextView contentText, @NonNull View divider) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.contentText = contentText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent; the
    // addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id holding the id that was missing; only three successful
    // lookups reach the return. With two views absent, the earlier one in this order is reported.
    missingId: {
      id = R.id.tv_button;
      TextView buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      // The content and divider ids come from other packages' R classes; the layout's views must
      // carry those exact integer ids for the lookups to match.
      id = com.tuya.smart.login.R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.v_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new TwoLineItemBinding((ConstraintLayout) rootView, buttonText, contentText, divider);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
