/*
 * Holds direct references to the views of the booking detail layout so callers can fill them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already inflated root to bind. bind looks up each
 * required view by ID in a fixed order. It then either builds the binding from all of them or
 * throws, naming the first one it could not find. The fields are final and set once in the private
 * constructor, so a binding keeps referring to the one view tree it was built from.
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

public final class BookingDetailBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which returns the same
   * view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  /**
   * Filled from the view with ID second_text, whose name does not match this field's name.
   */
  @NonNull
  public final TextView cubicleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  /**
   * Filled from the view with ID tv_title.
   */
  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances come only through bind, which has already checked that none of the views
   * is null.
   */
  private BookingDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull TextView statusText,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView durationText,
      @NonNull TextView cubicleText, @NonNull TextView nameText, @NonNull TextView priceText,
      @NonNull TextView remarkText, @NonNull TextView actionText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.statusText = statusText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.cubicleText = cubicleText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.remarkText = remarkText;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters can be resolved against it, but
    // attachToRoot is false so the inflater returns the inflated root, which bind needs, rather
    // than the parent; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_un_register_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingDetailBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, the ID about to be searched is stored in id, so a break out of this
    // block leaves id naming the view that was missing. For example, if the toolbar is found but
    // the title is not, id holds the title's ID, and lookups after it never run.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.status_text_2;
      TextView statusText = rootView.findViewById(R.id.status_text_2);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = rootView.findViewById(R.id.date_text);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(R.id.time_text);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(R.id.duration_text);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView cubicleText = rootView.findViewById(R.id.second_text);
      if (cubicleText == null) {
        break missingId;
      }

      id = R.id.name_text_3;
      TextView nameText = rootView.findViewById(R.id.name_text_3);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = rootView.findViewById(R.id.price_text);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView remarkText = rootView.findViewById(R.id.tv_title);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.action_text_6;
      TextView actionText = rootView.findViewById(R.id.action_text_6);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView footerText = rootView.findViewById(R.id.footer_text_5);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new BookingDetailBinding((ConstraintLayout) rootView, toolbar, toolbarTitle,
          statusText, dateText, timeText, durationText, cubicleText, nameText, priceText,
          remarkText, actionText, footerText);
    }
    // The numeric ID is turned into its full resource name for the exception message; this runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
