/*
 * Data-binding holder for a row layout. It keeps five fixed child views plus three bindable inputs
 * (a space, a view model and a position) for a concrete subclass to apply to those views. Every
 * static factory resolves to ViewDataBinding's inflateInternal or bind with the same layout
 * resource. Each uses the default binding component from DataBindingUtil unless the caller passes
 * one in.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.Space;
import com.valvotra.plus.ui.furniture.FurnitureViewModel;
import com.valvotra.plus.R;

public abstract class FurnitureBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    /**
     * The bindable inputs are protected so a subclass can read them when evaluating binding
     * expressions. Of their setters, only setSpace is declared here, as abstract.
     */
    @Bindable
    protected Space space;

    @Bindable
    protected FurnitureViewModel viewModel;

    @Bindable
    protected int position;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, which uses it to size the observers
     * it keeps for observable fields referenced by the layout.
     */
    protected FurnitureBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox, ImageView imageView, TextView titleText, TextView subtitleText,
        TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    public abstract void setSpace(@Nullable Space space);

    @NonNull
    public static FurnitureBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated component overload, supplying the default component, so both
        // paths inflate the same layout detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FurnitureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FurnitureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null root and false, so the row is inflated detached and without a parent's
        // layout params.
        return (FurnitureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_other_space, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FurnitureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FurnitureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_other_space, root, attachToRoot, component);
    }

    public static FurnitureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FurnitureBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the static ViewDataBinding.bind with this layout id. The cast throws
        // ClassCastException if the binding produced for the view is not a FurnitureBinding.
        return (FurnitureBinding)bind(component, view, R.layout.item_other_space);
    }
}
