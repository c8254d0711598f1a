/*
 * Declares the data-binding contract for the item_select_member layout: nine exposed views and a
 * bindable Member. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id and casts the result. The public non-deprecated overloads pass
 * DataBindingUtil's default component to the deprecated overloads that take a component
 * explicitly.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvotra.common.component.view.CircleImageView;
import com.valvotra.plus.model.Member;
import com.valvotra.plus.view.CircleTextImage;
import com.valvotra.plus.R;

public abstract class MemberItemBinding2 extends ViewDataBinding {

    @Bindable
    protected Member member;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final CircleTextImage textAvatar;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final RadioButton selectRadio;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView roleText;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final AppCompatTextView extraText;

    /**
     * Only subclasses construct this. Each view arrives already resolved from the inflated tree,
     * and the fields stay fixed afterward.
     */
    protected MemberItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView statusIcon, View divider, CircleTextImage textAvatar, CircleImageView avatar, RadioButton selectRadio, AppCompatTextView nameText, AppCompatTextView roleText, AppCompatTextView infoText, AppCompatTextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusIcon = statusIcon;
        this.divider = divider;
        this.textAvatar = textAvatar;
        this.avatar = avatar;
        this.selectRadio = selectRadio;
        this.nameText = nameText;
        this.roleText = roleText;
        this.infoText = infoText;
        this.extraText = extraText;
    }

    @NonNull
    public static MemberItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Overload resolution matters here: the default component is typed as an Object parameter,
        // so this call goes to inflate(LayoutInflater, Object), which inflates detached with a
        // null parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload. When attachToRoot is true and root is non-null,
        // the returned binding's root has already been added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast fails if the binding the framework returns for this layout is not a
        // MemberItemBinding2.
        return (MemberItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_member, null, false, component);
    }

    @Deprecated
    @NonNull
    public static MemberItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MemberItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_member, root, attachToRoot, component);
    }

    public static MemberItemBinding2 bind(@NonNull View view) {
        // This likewise resolves to bind(View, Object), which binds an already inflated
        // item_select_member root instead of inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberItemBinding2 bind(@NonNull View view, @Nullable Object component) {
        return (MemberItemBinding2)ViewDataBinding.bind(component, view, R.layout.item_select_member);
    }
}
