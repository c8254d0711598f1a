/*
 * Abstract data binding for the item_select_group list item, exposing its arrow, icon and name
 * views and a bindable UserGroupInfo that subclasses bind into them. The inflate and bind
 * overloads without a component use the default one. The deprecated overloads pass
 * item_select_group and the component to ViewDataBinding to build or look up the binding.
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

import com.valvotra.plus.model.UserGroupInfo;
import com.valvotra.plus.R;

public abstract class UserGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected UserGroupInfo mGroupInfo;

  /**
   * The view arguments must arrive in this parameter order; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected UserGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, ImageView iconImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @NonNull
  public static UserGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout id layout item_select_group must be the layout registered for this binding, or the created binding
    // cannot be cast to this type.
    return ViewDataBinding.<UserGroupItemBinding>inflateInternal(inflater, R.layout.item_select_group, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UserGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserGroupItemBinding>inflateInternal(inflater, R.layout.item_select_group, null, false, component);
  }

  public static UserGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws a ClassCastException if the binding found for this view is not of this
    // class.
    return (UserGroupItemBinding)bind(component, view, R.layout.item_select_group);
  }
}
