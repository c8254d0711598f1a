/*
 * Declares the data-binding base type for the scene item layout. It gives typed references to two
 * rounded images, two icons, a nested list, an enable switch and a name text, plus bindable scene,
 * position and view-model variables that a concrete subclass reads when it binds. None of its
 * static factories build views directly: each passes the layout ID and a binding component to
 * ViewDataBinding, which inflates or wraps the view and returns the binding registered for that
 * layout, cast here to this type. The overloads without a component use DataBindingUtil's default
 * one.
 */
package com.valvotra.plus.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvotra.common.component.view.RoundCornerImageView;
import com.valvotra.plus.ui.tuya.SceneViewModel;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.valvotra.plus.R;

public abstract class SceneDetailBinding extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView coverImage;

    @NonNull
    public final RoundCornerImageView thumbnailImage;

    @NonNull
    public final AppCompatImageView primaryIcon;

    @NonNull
    public final AppCompatImageView secondaryIcon;

    @NonNull
    public final RecyclerView sceneList;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final AppCompatTextView nameText;

    @Bindable
    protected SceneBean scene;
    @Bindable
    protected int position;
    @Bindable
    protected SceneViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable values this binding tracks, so
     * that it can size its listener storage.
     */
    protected SceneDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RoundCornerImageView coverImage, RoundCornerImageView thumbnailImage,
                                 AppCompatImageView primaryIcon, AppCompatImageView secondaryIcon,
                                 RecyclerView sceneList, SwitchCompat enableSwitch, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.sceneList = sceneList;
        this.enableSwitch = enableSwitch;
        this.nameText = nameText;
    }

    public static SceneDetailBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SceneDetailBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind looks up the binding for the given layout ID on an existing view;
        // the cast succeeds only when that binding is this class or a subclass of it.
        return (SceneDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_scene_tuya);
    }

    @NonNull
    @Deprecated

    public static SceneDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the view is added to root, and root is also used for the
        // layout params.
        return (SceneDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_tuya, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SceneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated

    public static SceneDetailBinding inflateWithoutParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the root's layout params are not resolved
        // against a container.
        return (SceneDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_tuya, null, false, bindingComponent);
    }

    @NonNull
    public static SceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithoutParent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
