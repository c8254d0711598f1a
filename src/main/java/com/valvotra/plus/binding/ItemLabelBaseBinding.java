/*
 * Base binding for one line of the update notes, holding its two text views, its icon and the
 * bound label string for the subclass. Every inflate and bind overload ends in ViewDataBinding
 * with the item_update_tips layout, so the object returned is the binding created for that layout.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of item_update_tips (one line of the update notes); the subclass writes the
 * bound label into labelText.
 */
public abstract class ItemLabelBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final ImageView ivIcon;

  /**
   * BR.label has the same value as BR.item (5), so a setVariable(5, x) call made by an adapter
   * refers to this variable.
   */
  @Bindable
  protected String label;

  /**
   * The subclass passes in the views it found in the layout; this base class only stores them.
   */
  protected ItemLabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView contentText, AppCompatTextView labelText, ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.labelText = labelText;
    this.ivIcon = ivIcon;
  }

  @NonNull
  public static ItemLabelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent set, or null when
    // nothing was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLabelBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component; the other overloads pass the
   * default one.
   */
  @NonNull
  @Deprecated
  public static ItemLabelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_update_tips under root and returns the binding built for that
    // layout.
    return ViewDataBinding.<ItemLabelBaseBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_update_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLabelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Here there is no parent and nothing is attached.
    return ViewDataBinding.<ItemLabelBaseBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_update_tips, null, false, component);
  }

  public static ItemLabelBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLabelBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_update_tips, or the cast fails.
    return (ItemLabelBaseBinding) bind(component, view, com.valvotra.plus.R.layout.item_update_tips);
  }
}
