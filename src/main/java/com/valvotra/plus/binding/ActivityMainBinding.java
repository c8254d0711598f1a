/*
 * Holds typed references to the views of one inflated layout, so an activity can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind, and every route ends in bind. bind looks up
 * twenty-two child views by id in a fixed order and throws if any is absent. Every field is final
 * and set once by the private constructor. getRoot returns the root LinearLayout, which the caller
 * attaches unless inflate was asked to attach it.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tuya.ota.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Constraint helper groups are looked up like any other child, so a layout variant without
   * either group makes bind fail.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  /**
   * Two indicators and two pagers are held as separate fields, and nothing in this class links an
   * indicator to a pager; the caller does that wiring.
   */
  @NonNull
  public final MagicIndicator indicatorTop;

  @NonNull
  public final MagicIndicator indicatorBottom;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final ConstraintLayout layoutFourth;

  @NonNull
  public final ViewPager2 pagerFirst;

  @NonNull
  public final ViewPager2 pagerSecond;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found through an id from a different module's R class than most fields, so the layout must
   * declare that exact id for this view.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final AppCompatTextView tvTwo;

  /**
   * Like toolbarTitle, this view is found through an id from another module's R class.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvEight;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Group groupFirst,
      @NonNull Group groupSecond, @NonNull MagicIndicator indicatorTop,
      @NonNull MagicIndicator indicatorBottom, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull ConstraintLayout layoutFourth,
      @NonNull ViewPager2 pagerFirst, @NonNull ViewPager2 pagerSecond, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull TextView tvOne,
      @NonNull AppCompatTextView tvTwo, @NonNull TextView tvEmpty, @NonNull TextView tvThree,
      @NonNull TextView tvFour, @NonNull TextView tvFive, @NonNull TextView tvSix,
      @NonNull TextView tvSeven, @NonNull TextView tvEight) {
    this.rootView = rootView;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.indicatorTop = indicatorTop;
    this.indicatorBottom = indicatorBottom;
    this.ivIcon = ivIcon;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.pagerFirst = pagerFirst;
    this.pagerSecond = pagerSecond;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvEmpty = tvEmpty;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvSix = tvSix;
    this.tvSeven = tvSeven;
    this.tvEight = tvEight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach forced to false, so the parent's LayoutParams type is used
    // for the root while attaching is done below only on request.
    View root = inflater.inflate(R.layout.activity_executive_tuya_device, parent, false);
    // With attachToParent set to true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that is missing a required id fails here at inflate time rather than later at first
    // use.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a failed lookup it still names the missing view.
    int id;
    // The labeled block is the single exit for every failure: each null check breaks past the
    // return straight to the error path below.
    missingId: {
      id = R.id.groupFirst;
      Group groupFirst = rootView.findViewById(id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.groupSecond;
      Group groupSecond = rootView.findViewById(id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.indicatorTop;
      MagicIndicator indicatorTop = rootView.findViewById(id);
      if (indicatorTop == null) {
        break missingId;
      }

      id = R.id.indicatorBottom;
      MagicIndicator indicatorBottom = rootView.findViewById(id);
      if (indicatorBottom == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutFirst;
      ConstraintLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layoutSecond;
      ConstraintLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layoutThird;
      ConstraintLayout layoutThird = rootView.findViewById(id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layoutFourth;
      ConstraintLayout layoutFourth = rootView.findViewById(id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.pagerFirst;
      ViewPager2 pagerFirst = rootView.findViewById(id);
      if (pagerFirst == null) {
        break missingId;
      }

      id = R.id.pagerSecond;
      ViewPager2 pagerSecond = rootView.findViewById(id);
      if (pagerSecond == null) {
        break missingId;
      }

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

      id = R.id.tvOne;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      AppCompatTextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      id = com.tuya.smart.panel.R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvFour;
      TextView tvFour = rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvFive;
      TextView tvFive = rootView.findViewById(id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tvSix;
      TextView tvSix = rootView.findViewById(id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tvSeven;
      TextView tvSeven = rootView.findViewById(id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.tvEight;
      TextView tvEight = rootView.findViewById(id);
      if (tvEight == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, groupFirst, groupSecond, indicatorTop,
          indicatorBottom, ivIcon, layoutFirst, layoutSecond, layoutThird, layoutFourth, pagerFirst,
          pagerSecond, toolbar, toolbarTitle, tvOne, tvTwo, tvEmpty, tvThree, tvFour, tvFive, tvSix,
          tvSeven, tvEight);
    }
    // For example, if groupFirst is found but groupSecond is not, id still equals
    // R.id.groupSecond, and getResourceName turns it into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
