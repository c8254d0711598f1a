/*
 * Inflates or wraps the activity_standing_guide layout and holds eighteen child views of a
 * ConstraintLayout root: a button, title texts, six icons, a toolbar, four text views and four
 * divider views. bind looks the views up one by one in field order and creates the binding only
 * when none is missing. The first missing view stops the lookups and is reported by name in a
 * NullPointerException. The fields are final and public, so callers reach views directly without
 * further lookups.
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
import androidx.viewbinding.ViewBinding;

import com.tuya.ota.R;

public final class PanelDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * ivIcon1 through ivIcon6 map one-to-one to the ids iv_icon_1 through iv_icon_6.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final ImageView ivIcon6;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  /**
   * Unlike textA to textC, this field is filled from the view with id tv_title, not from an id
   * that follows the text_ naming.
   */
  @NonNull
  public final TextView textD;

  /**
   * The dividers are typed as plain View, so any view class carrying these ids satisfies bind.
   */
  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final View dividerC;

  @NonNull
  public final View dividerD;

  private PanelDetailBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton actionButton,
      @NonNull AppCompatTextView titleText, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5,
      @NonNull ImageView ivIcon6, @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textC,
      @NonNull TextView textD, @NonNull View dividerA, @NonNull View dividerB,
      @NonNull View dividerC, @NonNull View dividerD) {
    this.root = root;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon6 = ivIcon6;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.dividerD = dividerD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PanelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the binding without a parent; the caller attaches getRoot wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached by the inflater itself; attaching goes through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_standing_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // There are eighteen lookups in field order, and any one returning null ends the block. If
    // both text_b and v_divider_a are missing, the message names text_b because it is checked
    // first.
    missingId: {
      id = R.id.action_button;
      AppCompatButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_3;
      ImageView ivIcon3 = rootView.findViewById(id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon_4;
      ImageView ivIcon4 = rootView.findViewById(id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_icon_5;
      ImageView ivIcon5 = rootView.findViewById(id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.iv_icon_6;
      ImageView ivIcon6 = rootView.findViewById(id);
      if (ivIcon6 == null) {
        break missingId;
      }

      // toolbar comes from the imported R, while toolbar_title on the next lookup comes from
      // another module's R class.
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

      id = R.id.text_a;
      TextView textA = rootView.findViewById(id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.text_b;
      TextView textB = rootView.findViewById(id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.text_c;
      TextView textC = rootView.findViewById(id);
      if (textC == null) {
        break missingId;
      }

      // The id used here is tv_title, and the result is stored as textD.
      id = R.id.tv_title;
      TextView textD = rootView.findViewById(id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.v_divider_a;
      View dividerA = rootView.findViewById(id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.v_divider_b;
      View dividerB = rootView.findViewById(id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.v_divider_c;
      View dividerC = rootView.findViewById(id);
      if (dividerC == null) {
        break missingId;
      }

      id = R.id.v_divider_d;
      View dividerD = rootView.findViewById(id);
      if (dividerD == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeed. The cast needs the layout root to be a
      // ConstraintLayout.
      return new PanelDetailBinding((ConstraintLayout) rootView, actionButton, titleText, ivIcon1,
          ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, toolbar, toolbarTitle, textA, textB, textC,
          textD, dividerA, dividerB, dividerC, dividerD);
    }
    // id holds the last id attempted, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
