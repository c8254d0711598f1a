/*
 * Declares the data-binding base for the item_scene_icon layout: two image views plus bindable
 * SceneIconData and position fields that a concrete subclass fills and binds. Every inflate and
 * bind overload leads to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.tuya.SceneIconData;
import com.valvotra.plus.R;

public abstract class SceneIconBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView primaryIcon;

    @NonNull
    public final AppCompatImageView secondaryIcon;

    @Bindable
    protected SceneIconData mViewModel;

    @Bindable
    protected int mPosition;

    protected SceneIconBinding(Object bindingComponent, View rootView, int localFieldCount, AppCompatImageView primaryIcon, AppCompatImageView secondaryIcon) {
        super(bindingComponent, rootView, localFieldCount);
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }

    @NonNull
    public static SceneIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The library returns the binding class registered for this layout id, and the cast
        // requires that class to extend SceneIconBinding.
        return (SceneIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_icon, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static SceneIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and false, so the root is created detached and without parent layout
        // params.
        return (SceneIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_icon, null, false, bindingComponent);
    }

    public static SceneIconBinding bind(@NonNull View rootView) {
        return bind(rootView, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SceneIconBinding bind(@NonNull View rootView, @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_scene_icon instead of creating a new one.
        return (SceneIconBinding) ViewDataBinding.bind(bindingComponent, rootView, R.layout.item_scene_icon);
    }
}
