/*
 * Binds the item_station_record layout to a BookingRecord through the data-binding runtime. Every
 * inflate and bind path ends in ViewDataBinding.inflateInternal or bind with that layout id, and
 * the runtime returns the concrete subclass that implements setBookingRecord. The methods that
 * take no component pass DataBindingUtil's default one.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.BookingRecord;
import com.valvotra.plus.R;

public abstract class BookingRecordBinding extends ViewDataBinding {
  @Bindable
  protected BookingRecord mBookingRecord;

  @NonNull
  public final ImageView icon;

  /**
   * The runtime subclass calls this with the root and the icon view it found; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected BookingRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setBookingRecord(@Nullable BookingRecord bookingRecord);

  @NonNull
  public static BookingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetachedWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookingRecordBinding inflateDetachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attach false give a view with no parent. The cast holds only when the
    // binding registered for this layout is this class.
    return (BookingRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_station_record, null, false, component);
  }

  @NonNull
  public static BookingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookingRecordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BookingRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_station_record, root, attachToRoot, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating one. The view must come from
   * item_station_record, whose id is passed to the runtime.
   */
  public static BookingRecordBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookingRecordBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (BookingRecordBinding) bind(component, view, R.layout.item_station_record);
  }
}
