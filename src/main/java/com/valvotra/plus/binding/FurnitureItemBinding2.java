/*
 * Declares the views of the item_home_furniture layout and a bindable FurnitureInSpace, plus
 * static factories that inflate or bind that layout through ViewDataBinding. Each factory passes
 * the layout ID and casts the returned binding to this type, so the cast fails with
 * ClassCastException if that layout maps to an unrelated binding class. The four view fields are
 * final and set once by the protected constructor.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.FurnitureInSpace;
import com.valvotra.plus.R;

public abstract class FurnitureItemBinding2 extends ViewDataBinding {
    /**
     * Only held here; this class declares no setter and never reads it.
     */
    @Bindable
    protected FurnitureInSpace furniture;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textStatus;
    @NonNull
    public final View divider;

    protected FurnitureItemBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, TextView textName, TextView textStatus, View divider) {
        // localFieldCount passes straight to ViewDataBinding; the views are stored as given.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textName = textName;
        this.textStatus = textStatus;
        this.divider = divider;
    }

    @NonNull
    public static FurnitureItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Default component and no parent, so the view is inflated unattached.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FurnitureItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FurnitureItemBinding2 inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (FurnitureItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_furniture, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FurnitureItemBinding2 inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FurnitureItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_furniture, null, false, component);
    }

    public static FurnitureItemBinding2 bind(@NonNull View view) {
        return bindInternal(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FurnitureItemBinding2 bindInternal(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated, which must be the root of item_home_furniture.
        return (FurnitureItemBinding2) ViewDataBinding.bind(component, view, R.layout.item_home_furniture);
    }
}
