/*
 * Abstract binding type for abs_footer_load_more that exposes three views as final fields: the
 * root LinearLayout loadMoreContainer, a ProgressBar and a TextView. The concrete subclass passes
 * them in from its mapped view array, and the static inflate and bind overloads use the default
 * component and R.layout.abs_footer_load_more, as the other binding types in this package do.
 */
package com.valvotra.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.common.R;

public abstract class AbsFooterLoadMoreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadMoreContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  /**
   * The three views are stored as given; the subclass supplies them in the order root, progress
   * bar, text.
   */
  protected AbsFooterLoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadMoreContainer, ProgressBar progressBar, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadMoreContainer = loadMoreContainer;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @NonNull
  public static AbsFooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbsFooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbsFooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.abs_footer_load_more, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AbsFooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the new root is left detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.abs_footer_load_more, null, false, component);
  }

  public static AbsFooterLoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbsFooterLoadMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view's tag names this layout, since the mapper throws otherwise.
    return (AbsFooterLoadMoreBinding)bind(component, view, R.layout.abs_footer_load_more);
  }
}
