/*
 * Binds the views of the main page layout: an action button, several ConstraintLayout groups, a
 * badge image, a toolbar with its title, a set of text views, and plain views used as divider,
 * background and indicators. It is created either by the inflate overloads, which inflate the
 * layout and then call bind, or by bind directly on an existing root. bind searches for each view
 * by ID in a fixed order and stops at the first one that is missing, throwing with that view's
 * resource name. Otherwise it passes all of them to the private constructor, which stores them in
 * final public fields for the caller to read and update.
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
import androidx.constraintlayout.widget.Group;

import com.tuya.smart.api.R;

public final class MainPageBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton button;

  /**
   * Each Group is a ConstraintLayout helper whose visibility is applied to every view it
   * references, so a caller can show or hide a whole region, such as an empty, loading or error
   * state, by setting one field's visibility.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final Group groupFooter;

  @NonNull
  public final Group groupHeader;

  @NonNull
  public final Group groupNotice;

  @NonNull
  public final Group groupActions;

  /**
   * An ImageView found by the ID red_point.
   */
  @NonNull
  public final ImageView redPoint;

  /**
   * The toolbar and its title are looked up with ID constants from resource classes other than the
   * one imported by this file; every other view uses the imported one.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView tertiaryText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView amountText;

  /**
   * Filled from the view with ID description_text_2, which is a different view from
   * descriptionText, whose ID is description_text.
   */
  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final TextView hintText;

  /**
   * The divider, background and indicator fields are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View indicatorViewA;

  @NonNull
  public final View indicatorViewB;

  @NonNull
  public final View indicatorViewC;

  @NonNull
  public final View indicatorViewD;

  /**
   * Filled from the view with ID tv_bar_line, not an indicator-named ID like its neighbours.
   */
  @NonNull
  public final View indicatorViewE;

  @NonNull
  public final View indicatorViewF;

  /**
   * Parameters must keep the order bind uses; many share a type, so swapping two Groups, TextViews
   * or Views would still compile but put the wrong view in a field.
   */
  private MainPageBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton button,
      @NonNull Group groupEmpty, @NonNull Group groupLoading, @NonNull Group groupError,
      @NonNull Group groupContent, @NonNull Group groupFooter, @NonNull Group groupHeader,
      @NonNull Group groupNotice, @NonNull Group groupActions, @NonNull ImageView redPoint,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull TextView descriptionText, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView tertiaryText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView countText,
      @NonNull TextView hintText, @NonNull View dividerView, @NonNull View backgroundView,
      @NonNull View indicatorViewA, @NonNull View indicatorViewB, @NonNull View indicatorViewC,
      @NonNull View indicatorViewD, @NonNull View indicatorViewE, @NonNull View indicatorViewF) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.groupEmpty = groupEmpty;
    this.groupLoading = groupLoading;
    this.groupError = groupError;
    this.groupContent = groupContent;
    this.groupFooter = groupFooter;
    this.groupHeader = groupHeader;
    this.groupNotice = groupNotice;
    this.groupActions = groupActions;
    this.redPoint = redPoint;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.timeText = timeText;
    this.countText = countText;
    this.hintText = hintText;
    this.dividerView = dividerView;
    this.backgroundView = backgroundView;
    this.indicatorViewA = indicatorViewA;
    this.indicatorViewB = indicatorViewB;
    this.indicatorViewC = indicatorViewC;
    this.indicatorViewD = indicatorViewD;
    this.indicatorViewE = indicatorViewE;
    this.indicatorViewF = indicatorViewF;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned for bind; the parent
    // still supplies layout parameters, and attaching is done by the explicit addView.
    View root = inflater.inflate(R.layout.activity_executive_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the missing view. For example, if the button and every group are found but red_point
    // is not, id holds red_point's ID and the message names it, and the toolbar and later views
    // are never searched.
    missingId: {
      id = R.id.button;
      // Lookup order decides which view is reported when several are missing: if both
      // group_loading and group_error are absent, only group_loading is named.
      AppCompatButton button = rootView.findViewById(R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.group_empty_2;
      Group groupEmpty = rootView.findViewById(R.id.group_empty_2);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.group_loading;
      Group groupLoading = rootView.findViewById(R.id.group_loading);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.group_error;
      Group groupError = rootView.findViewById(R.id.group_error);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.group_content;
      Group groupContent = rootView.findViewById(R.id.group_content);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.group_footer;
      Group groupFooter = rootView.findViewById(R.id.group_footer);
      if (groupFooter == null) {
        break missingId;
      }

      id = R.id.group_header;
      Group groupHeader = rootView.findViewById(R.id.group_header);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.group_notice;
      Group groupNotice = rootView.findViewById(R.id.group_notice);
      if (groupNotice == null) {
        break missingId;
      }

      id = R.id.group_actions;
      Group groupActions = rootView.findViewById(R.id.group_actions);
      if (groupActions == null) {
        break missingId;
      }

      id = R.id.red_point;
      ImageView redPoint = rootView.findViewById(R.id.red_point);
      if (redPoint == null) {
        break missingId;
      }

      // A layout without this toolbar ID fails here, before any of the text views are checked.
      id = com.tuya.ota.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(com.tuya.ota.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.title_text_6;
      TextView titleText = rootView.findViewById(R.id.title_text_6);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_5;
      AppCompatTextView subtitleText = rootView.findViewById(R.id.subtitle_text_5);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(R.id.description_text);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.primary_text;
      AppCompatTextView primaryText = rootView.findViewById(R.id.primary_text);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text_2;
      AppCompatTextView secondaryText = rootView.findViewById(R.id.secondary_text_2);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      AppCompatTextView tertiaryText = rootView.findViewById(R.id.tertiary_text);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.status_text_3;
      AppCompatTextView statusText = rootView.findViewById(R.id.status_text_3);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      AppCompatTextView amountText = rootView.findViewById(R.id.amount_text);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.description_text_2;
      // Searched with the description_text_2 ID even though the field is named timeText.
      AppCompatTextView timeText = rootView.findViewById(R.id.description_text_2);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.count_text_2;
      AppCompatTextView countText = rootView.findViewById(R.id.count_text_2);
      if (countText == null) {
        break missingId;
      }

      id = R.id.hint_text_9;
      TextView hintText = rootView.findViewById(R.id.hint_text_9);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(R.id.divider_view);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = rootView.findViewById(R.id.background_view);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.indicator_view_a;
      View indicatorViewA = rootView.findViewById(R.id.indicator_view_a);
      if (indicatorViewA == null) {
        break missingId;
      }

      id = R.id.indicator_view_b;
      View indicatorViewB = rootView.findViewById(R.id.indicator_view_b);
      if (indicatorViewB == null) {
        break missingId;
      }

      id = R.id.indicator_view_c;
      View indicatorViewC = rootView.findViewById(R.id.indicator_view_c);
      if (indicatorViewC == null) {
        break missingId;
      }

      id = R.id.indicator_view_d;
      View indicatorViewD = rootView.findViewById(R.id.indicator_view_d);
      if (indicatorViewD == null) {
        break missingId;
      }

      id = R.id.tv_bar_line;
      // Searched with the tv_bar_line ID even though the field is named indicatorViewE.
      View indicatorViewE = rootView.findViewById(R.id.tv_bar_line);
      if (indicatorViewE == null) {
        break missingId;
      }

      id = R.id.indicator_view_f;
      View indicatorViewF = rootView.findViewById(R.id.indicator_view_f);
      if (indicatorViewF == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the cast requires the layout root to be a
      // ConstraintLayout.
      return new MainPageBinding((ConstraintLayout) rootView, button, groupEmpty, groupLoading,
          groupError, groupContent, groupFooter, groupHeader, groupNotice, groupActions, redPoint,
          toolbar, toolbarTitle, titleText, subtitleText, descriptionText, primaryText,
          secondaryText, tertiaryText, statusText, amountText, timeText, countText, hintText,
          dividerView, backgroundView, indicatorViewA, indicatorViewB, indicatorViewC,
          indicatorViewD, indicatorViewE, indicatorViewF);
    }
    // The ID is resolved to its full resource name only on this failure path, to make the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
