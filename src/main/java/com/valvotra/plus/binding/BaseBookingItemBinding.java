/*
 * Base binding for the finished-booking row: it keeps the row's four text views and the bound
 * record for its subclass. Every inflate and bind overload ends in ViewDataBinding with the
 * item_finish_record layout, so the object returned is the binding created for that layout.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.plus.model.BookingRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of item_finish_record (one finished booking); the subclass writes the bound
 * record's cubicle, status and time range into the views.
 */
public abstract class BaseBookingItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView cubicleNoText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * BR.record has the same value as BR.item (5), so a setVariable(5, x) call made by an adapter
   * refers to this variable.
   */
  @Bindable
  protected BookingRecord record;

  /**
   * The subclass passes in the views it found in the layout; this base class only stores them.
   */
  protected BaseBookingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cubicleNoText, TextView statusText, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cubicleNoText = cubicleNoText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @NonNull
  public static BaseBookingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is the one set with DataBindingUtil.setDefaultComponent, or null when
    // none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component; the other overloads pass the
   * default one.
   */
  @NonNull
  @Deprecated
  public static BaseBookingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_finish_record under root and returns the binding built for it;
    // the type argument only fixes the return type.
    return ViewDataBinding.<BaseBookingItemBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_finish_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BaseBookingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Here there is no parent and nothing is attached.
    return ViewDataBinding.<BaseBookingItemBinding>inflateInternal(inflater, com.valvotra.plus.R.layout.item_finish_record, null, false, component);
  }

  public static BaseBookingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseBookingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_finish_record, or the cast fails.
    return (BaseBookingItemBinding) bind(component, view, com.valvotra.plus.R.layout.item_finish_record);
  }
}
