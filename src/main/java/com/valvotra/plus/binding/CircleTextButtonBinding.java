/*
 * Holds typed references to eleven child views of the activity_contact_home_page layout plus its
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which looks up each
 * child by id in a fixed order and stops at the first one that is absent. It reports that id in a
 * NullPointerException. On success the views go into the private constructor in the same order, so
 * after construction every field is set and non-null.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.valvotra.plus.view.CircleTextImage;
import com.tuya.smart.map.R;

public final class CircleTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleTextImage textAvatar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Arguments are positional, and four parameters share the AppCompatTextView type (toolbarTitle
   * and textOne to textThree). A reordered call would still compile but wire the wrong views, so
   * keep bind's argument order matching this list.
   */
  private CircleTextButtonBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull AppCompatButton actionButton, @NonNull CircleImageView avatar,
      @NonNull CircleTextImage textAvatar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree, @NonNull TextView textFour) {
    this.root = root;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.textAvatar = textAvatar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.icon = icon;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are made for it, but attach stays
    // false. Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs at once on the fresh tree, so a layout that lacks any required id fails here
    // rather than on first use.
    return bind(root);
  }

  @NonNull
  public static CircleTextButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break skips the return and lands on the error lines with id still holding the lookup that
    // failed. If all eleven lookups succeed, the block returns and the throw is not reached.
    missingId: {
      id = R.id.barrier;
      // findViewById casts to the declared type, so a view that has this id but a different class
      // fails with ClassCastException instead of the missing-view error.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.circle_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_text;
      CircleTextImage textAvatar = rootView.findViewById(id);
      if (textAvatar == null) {
        break missingId;
      }

      // This id and the next are read from R classes of other packages; the lookup uses whatever
      // int value those classes hold.
      id = com.tuya.ota.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.tuya.sdk.log.R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.aiv_icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Field names do not follow id names: textOne is atv_one, and textFour is tv_four, held as a
      // plain TextView.
      id = R.id.atv_one;
      AppCompatTextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.atv_two;
      AppCompatTextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.atv_three;
      AppCompatTextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a ConstraintLayout. Otherwise ClassCastException
      // is thrown here, after every lookup has passed.
      return new CircleTextButtonBinding((ConstraintLayout) rootView, barrier, actionButton,
          avatar, textAvatar, toolbar, toolbarTitle, icon, textOne, textTwo, textThree, textFour);
    }
    // getResourceName gives the full package:type/entry form, so a missing barrier is reported
    // with the resource name of R.id.barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
