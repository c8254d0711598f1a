/*
 * Holds direct references to the views of a chart screen layout: a line chart, two progress bars,
 * a toolbar with its title view, and fourteen text views. The inflate overloads inflate that
 * layout and then defer to bind, which can also be called on a root inflated elsewhere. bind
 * resolves the views one by one and stops at the first id it cannot find, reporting it by resource
 * name. Only a complete set produces an instance, and its fields are final, so a binding never
 * points at a different view after it is built.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.tuya.ota.R;

public final class ChartPageBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found with a cast to LineChart, so the view under this id must be that class or a subclass;
   * any other type makes bind fail with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSecond;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView lastText;

  /**
   * Parameter order must match the call in bind, because many arguments share the TextView type
   * and a swap would still compile.
   */
  private ChartPageBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart chart,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarSecond,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull TextView labelText, @NonNull TextView minText,
      @NonNull TextView maxText, @NonNull TextView timeText, @NonNull TextView statusText,
      @NonNull TextView descText, @NonNull TextView footerText, @NonNull TextView noteText,
      @NonNull TextView extraText, @NonNull TextView lastText) {
    this.rootView = rootView;
    this.chart = chart;
    this.progressBar = progressBar;
    this.progressBarSecond = progressBarSecond;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelText = labelText;
    this.minText = minText;
    this.maxText = maxText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.descText = descText;
    this.footerText = footerText;
    this.noteText = noteText;
    this.extraText = extraText;
    this.lastText = lastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterward keeps the result the root view itself
    // rather than the parent, which is what bind needs. If attachToParent is true and parent is
    // null, the addView call below throws.
    View root = inflater.inflate(R.layout.activity_seven_day_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and each overwrites id before searching, so after a break id
    // names the view that was missing, and the later views are never searched.
    missingId: {
      id = R.id.chart;
      LineChart chart = (LineChart) rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_second;
      ProgressBar progressBarSecond = (ProgressBar) rootView.findViewById(id);
      if (progressBarSecond == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This id is taken from another R class, so the toolbar title in this layout must carry that
      // id.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = (AppCompatTextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.title_text_3;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_3;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text_7;
      TextView valueText = (TextView) rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = (TextView) rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.label_text_3;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = (TextView) rootView.findViewById(id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = (TextView) rootView.findViewById(id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.time_text_4;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.status_text_4;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.desc_text_2;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.footer_text_3;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.note_text_3;
      TextView noteText = (TextView) rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.extra_text_2;
      TextView extraText = (TextView) rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.last_text;
      TextView lastText = (TextView) rootView.findViewById(id);
      if (lastText == null) {
        break missingId;
      }

      // Reached only when all nineteen child lookups succeeded; the root is cast here, after its
      // children, so a root of the wrong type is detected last.
      return new ChartPageBinding((ConstraintLayout) rootView, chart, progressBar,
          progressBarSecond, toolbar, toolbarTitle, titleText, subtitleText, valueText, unitText,
          labelText, minText, maxText, timeText, statusText, descText, footerText, noteText,
          extraText, lastText);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the id;
    // otherwise the message carries the name in package:type/entry form, ending for example in
    // id/min_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
