/*
 * Abstract binding type for abs_bind_choice_item with five bindable fields: a Void value,
 * position, count, selected flag and item model. The static inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() and pass R.layout.abs_bind_choice_item to ViewDataBinding,
 * whose mapper lookup supplies the concrete binding.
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

import com.valvotra.common.R;
import com.valvotra.common.binding.ItemViewModel;

public abstract class AbsBindChoiceItemBinding extends ViewDataBinding {
  @Bindable
  protected com.valvotra.common.binding.Void mVoidValue;

  @Bindable
  protected int mPosition;

  @Bindable
  protected int mCount;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected ItemViewModel mItemModel;

  /**
   * Subclasses pass the number of observable fields they watch straight through to
   * ViewDataBinding.
   */
  protected AbsBindChoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AbsBindChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbsBindChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbsBindChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.abs_bind_choice_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AbsBindChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the returned binding's root view has no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.abs_bind_choice_item, null, false, component);
  }

  public static AbsBindChoiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbsBindChoiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binder for this layout id; the cast relies on it returning
    // this layout's binding.
    return (AbsBindChoiceItemBinding)bind(component, view, R.layout.abs_bind_choice_item);
  }
}
