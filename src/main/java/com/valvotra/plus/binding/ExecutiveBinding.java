/*
 * Binds the item_executive_table_message layout to a MessageData item through the data-binding
 * runtime, exposing its icon and title views. Each inflate and bind path ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the runtime supplies the
 * concrete subclass that implements setExecutive. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.ui.smart.executive.MessageData;
import com.valvotra.plus.R;

public abstract class ExecutiveBinding extends ViewDataBinding {
  @Bindable
  protected MessageData mExecutive;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The runtime subclass supplies the root plus the icon and title views it found;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ExecutiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setExecutive(@Nullable MessageData executive);

  @NonNull
  public static ExecutiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetachedWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExecutiveBinding inflateDetachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false gives a view with no parent. The cast holds only when this
    // layout's registered binding is this class.
    return (ExecutiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_executive_table_message, null, false, component);
  }

  @NonNull
  public static ExecutiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged, so the attach rules are those of
    // ViewDataBinding.inflateInternal.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExecutiveBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ExecutiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_executive_table_message, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one. That view must come from
   * item_executive_table_message, whose id is passed to the runtime.
   */
  public static ExecutiveBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExecutiveBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    return (ExecutiveBinding) bind(component, view, R.layout.item_executive_table_message);
  }
}
