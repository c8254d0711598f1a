/*
 * Exposes the child views of an inflated layout rooted in a LinearLayout through final fields: an
 * avatar, two icons, five item rows, two RecyclerViews, a toolbar and a set of text views and
 * dividers. inflate builds the tree and delegates to bind, which resolves twenty-two children by
 * id one after another. The first absent child stops bind with a NullPointerException naming its
 * id, so a binding is returned only with every field filled. The root is kept private and handed
 * out through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valvotra.common.component.view.CircleImageView;
import com.tuya.ota.R;

public final class UserProfileBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout itemLayout1;

  @NonNull
  public final ConstraintLayout itemLayout2;

  @NonNull
  public final ConstraintLayout itemLayout3;

  @NonNull
  public final ConstraintLayout itemLayout4;

  @NonNull
  public final ConstraintLayout itemLayout5;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatTextView infoText1;

  @NonNull
  public final AppCompatTextView infoText2;

  @NonNull
  public final AppCompatTextView infoText3;

  @NonNull
  public final AppCompatTextView infoText4;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatTextView hintText1;

  @NonNull
  public final AppCompatTextView hintText2;

  /**
   * bind resolves this field from R.id.background_view.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Called only from bind after all twenty-two lookups succeed, so every argument is non-null; the
   * parameter order matches the field order.
   */
  private UserProfileBinding(@NonNull LinearLayout rootLayout, @NonNull CircleImageView avatarView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull ConstraintLayout itemLayout1, @NonNull ConstraintLayout itemLayout2,
      @NonNull ConstraintLayout itemLayout3, @NonNull ConstraintLayout itemLayout4,
      @NonNull ConstraintLayout itemLayout5, @NonNull RecyclerView listView,
      @NonNull RecyclerView gridView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull TextView nameText,
      @NonNull AppCompatTextView infoText1, @NonNull AppCompatTextView infoText2,
      @NonNull AppCompatTextView infoText3, @NonNull AppCompatTextView infoText4,
      @NonNull TextView valueText, @NonNull AppCompatTextView hintText1,
      @NonNull AppCompatTextView hintText2, @NonNull View firstDivider,
      @NonNull View secondDivider) {
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.itemLayout1 = itemLayout1;
    this.itemLayout2 = itemLayout2;
    this.itemLayout3 = itemLayout3;
    this.itemLayout4 = itemLayout4;
    this.itemLayout5 = itemLayout5;
    this.listView = listView;
    this.gridView = gridView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.nameText = nameText;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.valueText = valueText;
    this.hintText1 = hintText1;
    this.hintText2 = hintText2;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the new root and not parent, while
   * parent, when given, supplies the root's layout parameters; with attachToParent true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.activity_station_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds an already inflated tree: rootView must be a LinearLayout for the final cast, and each
   * child must be present under its id; if R.id.avatar_view is absent, for example, the exception
   * names that id.
   */
  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every break exits this labeled block to the throw after it, skipping the return; id still
    // names the failed lookup because it is assigned before each findViewById.
    missingId: {
      id = R.id.avatar_view;
      CircleImageView avatarView = rootView.findViewById(R.id.avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the message names the
      // earliest, such as the left icon before any item row.
      id = R.id.left_icon_2;
      ImageView leftIcon = rootView.findViewById(R.id.left_icon_2);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(R.id.right_icon);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.item_layout1;
      ConstraintLayout itemLayout1 = rootView.findViewById(R.id.item_layout1);
      if (itemLayout1 == null) {
        break missingId;
      }

      id = R.id.item_layout2;
      ConstraintLayout itemLayout2 = rootView.findViewById(R.id.item_layout2);
      if (itemLayout2 == null) {
        break missingId;
      }

      id = R.id.item_layout3;
      ConstraintLayout itemLayout3 = rootView.findViewById(R.id.item_layout3);
      if (itemLayout3 == null) {
        break missingId;
      }

      id = R.id.item_layout4;
      ConstraintLayout itemLayout4 = rootView.findViewById(R.id.item_layout4);
      if (itemLayout4 == null) {
        break missingId;
      }

      id = R.id.item_layout5;
      ConstraintLayout itemLayout5 = rootView.findViewById(R.id.item_layout5);
      if (itemLayout5 == null) {
        break missingId;
      }

      // bind sets no adapter or layout manager on either RecyclerView.
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(R.id.list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.grid_view;
      RecyclerView gridView = rootView.findViewById(R.id.grid_view);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The title id is taken from com.tuya.sdk.log.R, not the imported R, and is recorded in id
      // the same way, so a failure still reports its name.
      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.tuya.sdk.log.R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(R.id.name_text);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.info_text1;
      AppCompatTextView infoText1 = rootView.findViewById(R.id.info_text1);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.info_text2;
      AppCompatTextView infoText2 = rootView.findViewById(R.id.info_text2);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.info_text3;
      AppCompatTextView infoText3 = rootView.findViewById(R.id.info_text3);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.info_text4;
      AppCompatTextView infoText4 = rootView.findViewById(R.id.info_text4);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.value_text_3;
      TextView valueText = rootView.findViewById(R.id.value_text_3);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hint_text1;
      AppCompatTextView hintText1 = rootView.findViewById(R.id.hint_text1);
      if (hintText1 == null) {
        break missingId;
      }

      id = R.id.hint_text2;
      AppCompatTextView hintText2 = rootView.findViewById(R.id.hint_text2);
      if (hintText2 == null) {
        break missingId;
      }

      // The field is a plain View, so whatever view carries R.id.background_view fills
      // firstDivider, whatever its kind.
      id = R.id.background_view;
      View firstDivider = rootView.findViewById(R.id.background_view);
      if (firstDivider == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty-two children were found.
      id = R.id.second_divider_2;
      View secondDivider = rootView.findViewById(R.id.second_divider_2);
      if (secondDivider == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups, so a root of another type fails
      // with ClassCastException here rather than with the missing-view exception.
      return new UserProfileBinding((LinearLayout) rootView, avatarView, leftIcon, rightIcon,
          itemLayout1, itemLayout2, itemLayout3, itemLayout4, itemLayout5, listView, gridView,
          toolbar, toolbarTitle, nameText, infoText1, infoText2, infoText3, infoText4, valueText,
          hintText1, hintText2, firstDivider, secondDivider);
    }
    // getResourceName gives the id's full package:type/entry name, which is appended to the fixed
    // message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
