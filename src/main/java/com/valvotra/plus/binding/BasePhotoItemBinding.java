/*
 * Base binding for one picked-photo row, holding its barrier, its delete icon, its image view and
 * the bound Photo for the subclass. Every inflate and bind overload ends in ViewDataBinding with
 * the item_suggestion_photo layout. So the object returned is the binding created for that layout.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of item_suggestion_photo (one picked photo with a delete icon); the subclass
 * shows the bound photo in photoImage.
 */
public abstract class BasePhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView photoImage;

  /**
   * BR.photo has the same value as BR.item (5), so a setVariable(5, x) call made by an adapter
   * refers to this variable.
   */
  @Bindable
  protected Photo photo;

  /**
   * The subclass passes in the views it found in the layout; this base class only stores them.
   */
  protected BasePhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView ivDelete, ImageView photoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.ivDelete = ivDelete;
    this.photoImage = photoImage;
  }

  @NonNull
  public static BasePhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent set, or null when
    // nothing was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasePhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component; the other overloads pass the
   * default one.
   */
  @NonNull
  @Deprecated
  public static BasePhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_suggestion_photo under root and returns the binding built for
    // that layout.
    return ViewDataBinding.<BasePhotoItemBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_suggestion_photo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BasePhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Here there is no parent and nothing is attached.
    return ViewDataBinding.<BasePhotoItemBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_suggestion_photo, null, false, component);
  }

  public static BasePhotoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasePhotoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_suggestion_photo, or the cast fails.
    return (BasePhotoItemBinding) bind(component, view, com.valvotra.plus.R.layout.item_suggestion_photo);
  }
}
