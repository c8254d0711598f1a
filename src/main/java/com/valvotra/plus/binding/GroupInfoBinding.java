/*
 * An abstract data-binding class for the item_my_group layout that exposes three child views and a
 * bindable UserGroupInfo variable; GroupInfoBindingImpl fills the views from that variable. The
 * static inflate and bind overloads all lead to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.UserGroupInfo;
import com.valvotra.plus.R;

public abstract class GroupInfoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected UserGroupInfo groupInfo;

  protected GroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, ImageView arrowIcon, TextView nameText) {
    // _localFieldCount is the number of observable fields the binding watches;
    // GroupInfoBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = badgeIcon;
    this.arrowIcon = arrowIcon;
    this.nameText = nameText;
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on data binding mapping item_my_group to a subclass of this type.
    return (GroupInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_group, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GroupInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_group, null, false, component);
  }

  public static GroupInfoBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view of this layout that is already inflated, instead of inflating a new one.
    return (GroupInfoBinding) ViewDataBinding.bind(component, view, R.layout.item_my_group);
  }
}
