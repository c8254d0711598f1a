/*
 * Abstract binding type for abs_bind_item_holder. Its static inflate overloads default the
 * component to DataBindingUtil.getDefaultComponent() and inflate R.layout.abs_bind_item_holder
 * through ViewDataBinding.inflateInternal, and bind resolves an existing view through
 * ViewDataBinding's layout lookup, so callers get a concrete subclass without naming it.
 */
package com.valvotra.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valvotra.common.R;
import com.valvotra.common.binding.ItemViewModel;

/**
 * Binding for abs_bind_item_holder. It carries a child binding, an item model, a count, two Void
 * values and a lifecycle owner of type LifecycleOwner.
 */
public abstract class AbsBindItemHolderBinding extends ViewDataBinding {
  @Bindable
  protected ViewDataBinding mChildBinding;

  @Bindable
  protected com.valvotra.common.binding.Void mVoidValue;

  @Bindable
  protected ItemViewModel mItemModel;

  @Bindable
  protected int mCount;

  @Bindable
  protected com.valvotra.common.binding.Void mOtherVoidValue;

  /**
   * This class's own bindable field, set through setVariable under BR.lifecycleOwner.
   */
  @Bindable
  protected LifecycleOwner mLifecycleOwner;

  /**
   * _localFieldCount is the number of observable field slots the subclass registers;
   * AbsBindItemHolderBindingImpl passes 1.
   */
  protected AbsBindItemHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.abs_bind_item_holder, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.abs_bind_item_holder, null, false, component);
  }

  public static AbsBindItemHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbsBindItemHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the looked-up binding belongs to this layout, which the mapper checks by
    // tag.
    return (AbsBindItemHolderBinding)bind(component, view, R.layout.abs_bind_item_holder);
  }
}
