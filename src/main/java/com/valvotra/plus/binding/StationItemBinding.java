/*
 * Declares the views of the item_work_card layout and a bindable StationInfo, with static
 * factories that inflate or bind that layout through ViewDataBinding and cast the result to this
 * type. The protected constructor sets the four views once, in the order divider, icon, title,
 * value, and all four are final.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.StationInfo;
import com.valvotra.plus.R;

public abstract class StationItemBinding extends ViewDataBinding {
    /**
     * Only held here; this class declares no setter and never reads it.
     */
    @Bindable
    protected StationInfo station;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    public final TextView textValue;

    protected StationItemBinding(Object bindingComponent, View root, int localFieldCount, View divider, ImageView imageIcon, AppCompatTextView textTitle, TextView textValue) {
        // localFieldCount and the component pass unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textValue = textValue;
    }

    @NonNull
    public static StationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component and no parent, so the view is inflated unattached.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StationItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast needs item_work_card to map to a binding of this type; an unrelated mapping
        // throws ClassCastException.
        return (StationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_card, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static StationItemBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_card, null, false, component);
    }

    public static StationItemBinding bind(@NonNull View view) {
        return bindInternal(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StationItemBinding bindInternal(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree without inflating; the view must be the root of
        // item_work_card.
        return (StationItemBinding) ViewDataBinding.bind(component, view, R.layout.item_work_card);
    }
}
