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

/**
 * Holds the views of one inflated booking detail layout; every field is non-null because bind
 * throws before construction if any view is absent.
 */
public final class BookingDetailBinding implements androidx.viewbinding.ViewBinding {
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

  @NonNull
  public final TextView cubicleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView footerText;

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
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and added by hand afterwards, so the
   * returned view is the layout root itself and bind can cast it to ConstraintLayout. Passing true
   * with a null parent throws on parent.addView.
   */
  @NonNull
  public static BookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558558, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order; id is updated before every lookup so the
   * exception below names the first view that was not found.
   */
  @NonNull
  public static BookingDetailBinding bind(@NonNull View rootView) {
    int id;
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

      id = 2131364143;
      TextView statusText = rootView.findViewById(2131364143);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364147;
      TextView dateText = rootView.findViewById(2131364147);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364172;
      TextView timeText = rootView.findViewById(2131364172);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364175;
      TextView durationText = rootView.findViewById(2131364175);
      if (durationText == null) {
        break missingId;
      }

      id = 2131364177;
      TextView cubicleText = rootView.findViewById(2131364177);
      if (cubicleText == null) {
        break missingId;
      }

      id = 2131364416;
      TextView nameText = rootView.findViewById(2131364416);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364525;
      TextView priceText = rootView.findViewById(2131364525);
      if (priceText == null) {
        break missingId;
      }

      // The remark field is looked up under the tv_title id, so the layout must give the remark
      // view that id.
      id = R.id.tv_title;
      TextView remarkText = rootView.findViewById(R.id.tv_title);
      if (remarkText == null) {
        break missingId;
      }

      id = 2131364541;
      TextView actionText = rootView.findViewById(2131364541);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364553;
      TextView footerText = rootView.findViewById(2131364553);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view exception.
      return new BookingDetailBinding((ConstraintLayout) rootView, toolbar, toolbarTitle,
          statusText, dateText, timeText, durationText, cubicleText, nameText, priceText,
          remarkText, actionText, footerText);
    }
    // Reached only by a break out of the labelled block, when a lookup returned null; id still
    // holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
