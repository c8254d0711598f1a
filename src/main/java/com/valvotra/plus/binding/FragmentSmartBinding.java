/*
 * Binds the thirteen child views of the fragment_smart layout to final fields, including an app
 * bar, a banner, a tab indicator, a ViewPager2 and a custom refresh layout. inflate builds the
 * tree and passes its root to bind. bind finds each child by id in a fixed order, throws with the
 * resource name of the first id that has no view, and only after all are found creates the binding
 * through the private constructor. The root must be a ConstraintLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valvotra.plus.view.VpSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.panel.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSmartBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it, and all lookups search beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final VpSwipeRefreshLayout refreshLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  /**
   * Typed as ConstraintLayout, so the view found under com.tuya.ota.R.id.toolbar must be a
   * ConstraintLayout or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager2 vpSmartCategory;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSmartBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Banner banner, @NonNull ImageView ivEmpty, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout mainLayout, @NonNull VpSwipeRefreshLayout refreshLayout,
      @NonNull MagicIndicator tabIndicator, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvAdd, @NonNull TextView tvEmpty, @NonNull TextView tvExtra,
      @NonNull View viewLine, @NonNull ViewPager2 vpSmartCategory) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.banner = banner;
    this.ivEmpty = ivEmpty;
    this.ivLogo = ivLogo;
    this.mainLayout = mainLayout;
    this.refreshLayout = refreshLayout;
    this.tabIndicator = tabIndicator;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvEmpty = tvEmpty;
    this.tvExtra = tvExtra;
    this.viewLine = viewLine;
    this.vpSmartCategory = vpSmartCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params are built for the root, and the returned tree must be attached
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent in place of the layout root; parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_smart, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return, so control reaches the throw with id
    // set to the view that was not found.
    missingId: {
      // Order matters for errors only: the first missing id is the one reported, and later ids are
      // not checked.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      // This id, and those for ivLogo and toolbar, come from other packages' R classes; they are
      // still searched in this tree, so the layout must use them.
      id = com.tuya.smart.alarm.R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(com.tuya.smart.alarm.R.id.iv_empty);
      if (ivEmpty == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(com.tuya.ota.R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = rootView.findViewById(R.id.main_layout);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      VpSwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = rootView.findViewById(R.id.tab_indicator);
      if (tabIndicator == null) {
        break missingId;
      }

      id = com.tuya.ota.R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(com.tuya.ota.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(R.id.tv_add);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = rootView.findViewById(R.id.tv_extra);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.vp_smart_category;
      ViewPager2 vpSmartCategory = rootView.findViewById(R.id.vp_smart_category);
      if (vpSmartCategory == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root element to be a ConstraintLayout; any other
      // root type throws ClassCastException.
      return new FragmentSmartBinding((ConstraintLayout) rootView, appbar, banner, ivEmpty, ivLogo,
          mainLayout, refreshLayout, tabIndicator, toolbar, tvAdd, tvEmpty, tvExtra, viewLine,
          vpSmartCategory);
    }
    // Converts the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
