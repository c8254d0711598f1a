/*
 * Declares the data-binding type for the item_furnture_related_device layout, with four view
 * fields and a bindable DeviceInFurniture that subclasses must accept through setFurniture. The
 * static inflate and bind overloads load or attach that layout through ViewDataBinding and cast
 * the result to this type. Overloads without a component fall back to the default component.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.DeviceInFurniture;
import com.valvotra.plus.R;

public abstract class FurnitureDeviceBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ImageView statusIcon;

    /**
     * Holds the row's current model. It is protected so the implementation can read it when it
     * writes the views.
     */
    @Bindable
    protected DeviceInFurniture furniture;

    protected FurnitureDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, ImageView iconView, TextView nameView, ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.iconView = iconView;
        this.nameView = nameView;
        this.statusIcon = statusIcon;
    }

    /**
     * FurnitureDeviceBindingImpl stores the value, sets its dirty bit, notifies observers and
     * requests a rebind. The views change only when executeBindings runs.
     */
    public abstract void setFurniture(@Nullable DeviceInFurniture furniture);

    @NonNull
    public static FurnitureDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes to the overload taking a component object, so the row is inflated without a parent
        // and not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FurnitureDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FurnitureDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here must match the one bind uses, so both ways of creating the
        // binding produce the same type.
        return (FurnitureDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_furnture_related_device, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FurnitureDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FurnitureDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_furnture_related_device, null, false, component);
    }

    public static FurnitureDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FurnitureDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from item_furnture_related_device, because the library
        // selects the binding by that layout id.
        return (FurnitureDeviceBinding) ViewDataBinding.bind(component, view, R.layout.item_furnture_related_device);
    }
}
