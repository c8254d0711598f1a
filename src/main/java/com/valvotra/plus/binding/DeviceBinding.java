/*
 * Declares the data-binding contract for the item_devices_tuya layout: an icon, a title and a
 * bindable DeviceBean. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id and casts whatever binding the framework returns for
 * it. The overloads that take no component pass DataBindingUtil's default component to the
 * deprecated ones that take it explicitly.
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

import com.tuya.smart.sdk.bean.DeviceBean;
import com.valvotra.plus.R;

/**
 * 单个设备的视图模型绑定
 */
public abstract class DeviceBinding extends ViewDataBinding {

    @Bindable
    protected DeviceBean device;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    /**
     * Only subclasses can call this. icon and title arrive already resolved from the inflated tree
     * and stay fixed afterward.
     */
    protected DeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static DeviceBinding inflate(@NonNull LayoutInflater inflater) {

        return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceBinding inflateDetached(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false gives a detached tree. The cast fails if the binding the
        // framework returns for this layout is not a DeviceBinding.
        return (DeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_devices_tuya, null, false, component);
    }

    @NonNull
    public static DeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflateAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated tree is added to root
        // before the binding is returned.
        return (DeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_devices_tuya, root, attachToRoot, component);
    }

    public static DeviceBinding bind(@NonNull View view) {

        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view instead of inflating one. view must be the root of an
        // item_devices_tuya tree.
        return (DeviceBinding) ViewDataBinding.bind(component, view, R.layout.item_devices_tuya);
    }


}
