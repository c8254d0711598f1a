/*
 * Declares the data-binding type for the item_using_record layout: ten view fields plus a bindable
 * BookingRecord, with the concrete subclass supplied by the data binding library. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id. Overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.BookingRecord;
import com.valvotra.plus.R;

public abstract class BookingRecordBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View divider;

    @Bindable
    protected BookingRecord bookingRecord;

    /**
     * Passes the binding component, the root and the count of observed local fields to
     * ViewDataBinding before storing the views, which stay fixed afterwards.
     */
    protected BookingRecordBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView timeText, TextView dateText, TextView statusText,
            TextView priceText, TextView countText, TextView noteText, TextView detailText,
            TextView footerText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.priceText = priceText;
        this.countText = countText;
        this.noteText = noteText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @NonNull
    public static BookingRecordBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the overload taking a component object, so the layout is inflated with no
        // parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingRecordBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BookingRecordBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_using_record under the given root and returns the binding
        // the library pairs with that layout id. The cast narrows it to this type.
        return (BookingRecordBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_using_record, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BookingRecordBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (BookingRecordBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_using_record, null, false, component);
    }

    public static BookingRecordBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookingRecordBinding2 bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated tree. The view must come from item_using_record, because that
        // layout id is what the library uses to choose the binding.
        return (BookingRecordBinding2) ViewDataBinding.bind(component, view, R.layout.item_using_record);
    }
}
