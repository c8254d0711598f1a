/*
 * Base binding for one furniture row, holding its two image views and the bound FurnitureInSpace
 * for the subclass. Every inflate and bind overload ends in ViewDataBinding with the
 * item_furniture_manager layout, so the object returned is the binding created for that layout.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.valvotra.plus.model.FurnitureInSpace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of item_furniture_manager (one furniture of the user); the subclass loads the
 * bound furniture's icon into arrowView and its name into the row.
 */
public abstract class FurnitureItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final AppCompatImageView arrowView;

  /**
   * BR.space has the same value as BR.item (5), so a setVariable(5, x) call made by an adapter
   * refers to this variable.
   */
  @Bindable
  protected FurnitureInSpace space;

  /**
   * The subclass passes in the views it found in the layout; this base class only stores them.
   */
  protected FurnitureItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, AppCompatImageView arrowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.arrowView = arrowView;
  }

  @NonNull
  public static FurnitureItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is the one set with DataBindingUtil.setDefaultComponent, or null when
    // none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FurnitureItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component; the other overloads pass the
   * default one.
   */
  @NonNull
  @Deprecated
  public static FurnitureItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_furniture_manager under root and returns the binding built for
    // that layout.
    return ViewDataBinding.<FurnitureItemBaseBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_furniture_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FurnitureItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Here there is no parent and nothing is attached.
    return ViewDataBinding.<FurnitureItemBaseBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_furniture_manager, null, false, component);
  }

  public static FurnitureItemBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FurnitureItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_furniture_manager, or the cast fails.
    return (FurnitureItemBaseBinding) bind(component, view, com.valvotra.plus.R.layout.item_furniture_manager);
  }
}
