/*
 * Keeps typed references to every required child of one inflated screen layout, so callers can
 * reach the views without looking them up themselves. inflate builds the view tree and hands its
 * root to bind. bind looks up each child by id in a fixed order and passes the results to the
 * private constructor. The first view that cannot be found ends the lookup with a
 * NullPointerException that names that id's resource. Once built, the object only holds final
 * references and does no further work.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.home.ui.R;

public final class GroupHeaderBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; it is the same object that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a looked-up child: bind casts the root view itself, so this field and rootView refer to
   * one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView quaternaryText;

  @NonNull
  public final TextView quinaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances can only come from bind after every reference has been checked non-null.
   */
  private GroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Group firstGroup,
      @NonNull Group secondGroup, @NonNull ImageView backButton,
      @NonNull ImageView actionIcon, @NonNull View divider, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
      @NonNull TextView quaternaryText, @NonNull TextView quinaryText,
      @NonNull TextView titleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.backButton = backButton;
    this.actionIcon = actionIcon;
    this.divider = divider;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.quaternaryText = quaternaryText;
    this.quinaryText = quinaryText;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root for bind; the manual addView then attaches it. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_furniture_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHeaderBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names exactly the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the exception; reaching the return means all twelve lookups succeeded.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout, before any child is
      // looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.valvotra.plus.R.id.firstGroup;
      // findViewById searches the root and its descendants; it is generic, so a view of another
      // type fails with ClassCastException on assignment rather than returning null.
      Group firstGroup = rootView.findViewById(id);
      if (firstGroup == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.secondGroup;
      Group secondGroup = rootView.findViewById(id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.iv_ext_avatar;
      ImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.v_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.tv_desc1;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.tv_desc2;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.tv_desc3;
      TextView tertiaryText = rootView.findViewById(id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.tv_desc4;
      TextView quaternaryText = rootView.findViewById(id);
      if (quaternaryText == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.tv_desc5;
      TextView quinaryText = rootView.findViewById(id);
      if (quinaryText == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.valvotra.plus.R.id.tv_footer_desc;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      return new GroupHeaderBinding((ConstraintLayout) rootView, contentLayout, firstGroup,
          secondGroup, backButton, actionIcon, divider, primaryText, secondaryText,
          tertiaryText, quaternaryText, quinaryText, titleText, footerText);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the missing view, for example the footer's id when only that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
