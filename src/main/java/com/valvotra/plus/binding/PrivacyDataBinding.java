/*
 * A data-binding base class for the item_privacy_manage layout, holding its icon and title views
 * plus two bindable values, privacyData and mode. The static inflate and bind overloads route
 * through ViewDataBinding.inflateInternal or ViewDataBinding.bind with a fixed layout id. The
 * non-deprecated forms pass DataBindingUtil's default component.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.device.PrivacyData;
import com.valvotra.plus.R;

public abstract class PrivacyDataBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected PrivacyData privacyData;

  @Bindable
  protected int mode;

  protected PrivacyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView title) {
    // The base constructor gets the binding component, root view and count of locally observed
    // fields, and it owns change tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static PrivacyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so a component set globally through DataBindingUtil
    // applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_privacy_manage and lets the library create the binding. The cast holds only if
    // that layout's binding class extends this one.
    return (PrivacyDataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_privacy_manage, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return (PrivacyDataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_privacy_manage, null, false, component);
  }

  public static PrivacyDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds or creates the binding for a view already inflated from
    // item_privacy_manage. The layout id tells it which binding class to use.
    return (PrivacyDataBinding)ViewDataBinding.bind(component, view, R.layout.item_privacy_manage);
  }
}
