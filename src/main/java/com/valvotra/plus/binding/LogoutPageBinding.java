/*
 * Holds direct references to the views of the activity_more_setting layout: a ConstraintLayout
 * root with seventeen required children. The children include a toolbar and its title, a red point
 * image, a logout button, seven text views and six plain views. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id in a fixed order, then either constructs the
 * holder or throws NullPointerException naming the first id it did not find.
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

import com.valvotra.plus.R;

public final class LogoutPageBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvFirst;

  /**
   * tvLogout is typed as an AppCompatButton, so the view with this id in the layout must be that
   * class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatButton tvLogout;

  @NonNull
  public final AppCompatTextView tvSecond;

  @NonNull
  public final AppCompatTextView tvThird;

  @NonNull
  public final AppCompatTextView tvFourth;

  @NonNull
  public final AppCompatTextView tvFifth;

  @NonNull
  public final AppCompatTextView tvSixth;

  /**
   * tvSeventh is declared as a plain TextView, unlike the AppCompatTextView fields above, so its
   * lookup accepts any TextView.
   */
  @NonNull
  public final TextView tvSeventh;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  @NonNull
  public final View viewThird;

  @NonNull
  public final View viewFourth;

  @NonNull
  public final View viewFifth;

  @NonNull
  public final View viewSixth;

  /**
   * Called only from bind, after all seventeen lookups have returned views; it just stores them.
   */
  private LogoutPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView redPoint,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView tvFirst, @NonNull AppCompatButton tvLogout,
      @NonNull AppCompatTextView tvSecond, @NonNull AppCompatTextView tvThird,
      @NonNull AppCompatTextView tvFourth, @NonNull AppCompatTextView tvFifth,
      @NonNull AppCompatTextView tvSixth, @NonNull TextView tvSeventh, @NonNull View viewFirst,
      @NonNull View viewSecond, @NonNull View viewThird, @NonNull View viewFourth,
      @NonNull View viewFifth, @NonNull View viewSixth) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvFirst = tvFirst;
    this.tvLogout = tvLogout;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.tvSeventh = tvSeventh;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.viewThird = viewThird;
    this.viewFourth = viewFourth;
    this.viewFifth = viewFifth;
    this.viewSixth = viewSixth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens by hand below, so bind always
    // gets the layout root itself.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. The first null result breaks out with id still
    // holding the missing id, which the code after the block reports.
    missingId: {
      // The red point, toolbar, title and logout ids are read from library R classes, so the
      // layout has to use those exact ids.
      id = com.tuya.smart.api.R.id.red_point;
      ImageView redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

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

      id = R.id.tv_first;
      AppCompatTextView tvFirst = rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.tv_logout;
      AppCompatButton tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_second;
      AppCompatTextView tvSecond = rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_third;
      AppCompatTextView tvThird = rootView.findViewById(id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tv_fourth;
      AppCompatTextView tvFourth = rootView.findViewById(id);
      if (tvFourth == null) {
        break missingId;
      }

      id = R.id.tv_fifth;
      AppCompatTextView tvFifth = rootView.findViewById(id);
      if (tvFifth == null) {
        break missingId;
      }

      id = R.id.tv_sixth;
      AppCompatTextView tvSixth = rootView.findViewById(id);
      if (tvSixth == null) {
        break missingId;
      }

      id = R.id.tv_seventh;
      TextView tvSeventh = rootView.findViewById(id);
      if (tvSeventh == null) {
        break missingId;
      }

      id = R.id.view_first;
      View viewFirst = rootView.findViewById(id);
      if (viewFirst == null) {
        break missingId;
      }

      id = R.id.view_second;
      View viewSecond = rootView.findViewById(id);
      if (viewSecond == null) {
        break missingId;
      }

      id = R.id.view_third;
      View viewThird = rootView.findViewById(id);
      if (viewThird == null) {
        break missingId;
      }

      id = R.id.view_fourth;
      View viewFourth = rootView.findViewById(id);
      if (viewFourth == null) {
        break missingId;
      }

      id = R.id.view_fifth;
      View viewFifth = rootView.findViewById(id);
      if (viewFifth == null) {
        break missingId;
      }

      id = R.id.view_sixth;
      View viewSixth = rootView.findViewById(id);
      if (viewSixth == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a tree whose root is another class throws
      // ClassCastException here.
      return new LogoutPageBinding((ConstraintLayout) rootView, redPoint, toolbar, toolbarTitle,
          tvFirst, tvLogout, tvSecond, tvThird, tvFourth, tvFifth, tvSixth, tvSeventh, viewFirst,
          viewSecond, viewThird, viewFourth, viewFifth, viewSixth);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // exception names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
