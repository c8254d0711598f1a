/*
 * Gathers the views of a screen with a button, an image, a nested constraint layout, a toolbar,
 * thirteen text views and a divider into one holder. Either inflate overload inflates the layout
 * and hands the root to bind; bind can also be called directly on a root built elsewhere. bind
 * searches for each required view in turn and aborts on the first one it cannot find, with an
 * exception naming that id. Otherwise it constructs the binding from all eighteen child views and
 * the root.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.ota.R;

public final class InfoPageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView imageView;

  /**
   * A ConstraintLayout distinct from rootView: it is found by id beneath the root, while rootView
   * is the inflated root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final View divider;

  /**
   * Argument order mirrors the lookup order in bind; several neighbouring arguments share the
   * TextView type, so a swapped argument would compile and bind a field to the wrong view.
   */
  private InfoPageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull AppCompatTextView cancelText,
      @NonNull TextView hintText, @NonNull TextView nameText, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull TextView statusText, @NonNull TextView descText,
      @NonNull TextView timeText, @NonNull TextView noteText,
      @NonNull AppCompatTextView subtitleText, @NonNull TextView footerText,
      @NonNull TextView extraText, @NonNull View divider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.hintText = hintText;
    this.nameText = nameText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.statusText = statusText;
    this.descText = descText;
    this.timeText = timeText;
    this.noteText = noteText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.extraText = extraText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and no parent
    // layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Adding the root by hand after inflating with false keeps the returned value the root view;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_sign_in_or_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks stop at the first null. For example, if the image view is missing, actionButton was
    // already found but the remaining sixteen lookups never run.
    missingId: {
      id = R.id.action_button_2;
      AppCompatButton actionButton = (AppCompatButton) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // cancelText is cast to AppCompatTextView while most of its neighbours are plain TextView,
      // so the view under tv_cancel must be that class or a subclass.
      id = R.id.tv_cancel;
      AppCompatTextView cancelText = (AppCompatTextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.hint_text_3;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // nameText is filled from the tv_hint id of another R class, and statusText below from
      // tv_name; field names and ids differ, so go by the id when editing the layout.
      id = com.tuya.smart.personal.R.id.tv_hint;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.value_text_5;
      TextView valueText = (TextView) rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.label_text_2;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.time_text_2;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.hint_text_6;
      TextView noteText = (TextView) rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_7;
      AppCompatTextView subtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text_4;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.extra_text_3;
      TextView extraText = (TextView) rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      // The divider uses the same v_line id from another R class as the dialog binding in this
      // package; it is looked up as a plain View, so any view type satisfies it.
      id = com.tuya.sdk.log.R.id.v_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Built only after all eighteen child views were found; the cast of the root to
      // ConstraintLayout happens here and throws ClassCastException for any other root type.
      return new InfoPageBinding((ConstraintLayout) rootView, actionButton, imageView,
          contentLayout, toolbar, titleText, cancelText, hintText, nameText, valueText, labelText,
          statusText, descText, timeText, noteText, subtitleText, footerText, extraText, divider);
    }
    // The exception carries the resource name rather than the raw integer, so the message
    // identifies the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
