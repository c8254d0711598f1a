/*
 * Binds one scene to a list row: the images, the name, the enabled switch and which icons or list
 * are visible, plus three click targets that forward the scene and its index to a SceneViewModel.
 * Each setter stores a value in an inherited field, raises a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits and pushes scene-derived values into the views.
 * Clicks go through PositionClickListener, which calls onItemClick with a fixed number per view,
 * and that method reads the current scene, index and view model at click time. All dirty-flag
 * access happens under the instance lock.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvotra.common.component.view.RoundCornerImageView;
import com.valvotra.plus.click.PositionClickListener;
import com.valvotra.plus.ui.tuya.SceneViewModel;
import com.valvotra.plus.view.BindingAdapters;
import com.valvotra.plus.view.ImageBindingAdapter;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;
import com.valvotra.plus.R;

public class SceneItemBinding extends SceneDetailBinding implements PositionClickListener.PositionCallback {

    /**
     * There are no included layouts and no extra ID-only views, so mapBindings collects only the
     * eight tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The row root sits at bindings[0] and is not among the superclass fields, so it is held here.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The three callbacks are created once in the constructor and attached only when the
     * full-rebind bit 0x8 is set.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;

    // 0x1: scene, 0x2: sceneIndex, 0x4: listener, 0x8: everything
    private long mDirtyFlags = -1L;

    public SceneItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and places each tagged view at its index in an
        // array of eight slots, which the private constructor then casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SceneItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the view found in that slot; a mismatch throws a
        // ClassCastException during construction.
        super(bindingComponent, root, 0
                            , (RoundCornerImageView) bindings[1]
                            , (RoundCornerImageView) bindings[2]
                            , (AppCompatImageView) bindings[4]
                            , (AppCompatImageView) bindings[7]
                            , (RecyclerView) bindings[5]
                            , (SwitchCompat) bindings[6]
                            , (AppCompatTextView) bindings[3]
                    );
        // Clearing the tags removes the markers mapBindings read, so these views are not mapped
        // again. setRootTag then records this binding on the root view.
        this.coverImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.primaryIcon.setTag(null);
        this.secondaryIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sceneList.setTag(null);
        this.enableSwitch.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // These numbers are what onItemClick switches on. Going by where each callback is
        // attached, 1 is the row root, 2 is the switch and 3 is the secondary icon.
        mCallback4 = new PositionClickListener(this, 2);
        mCallback6 = new PositionClickListener(this, 3);
        mCallback5 = new PositionClickListener(this, 1);
        // invalidateAll sets the 0x8 bit, so the first executeBindings fills every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including the initial -1.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // For example, a tap on the row root reaches case 1 and calls postSceneAdded with the
        // current scene and index. While no view model is set, every tap does nothing.
        switch (position) {
            case 1: {
                SceneBean scene = this.scene;
                int sceneIndex = this.position;
                boolean viewModelJavaLangObjectNull = false;
                SceneViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.postSceneAdded(scene, sceneIndex);
                }
                break;
            }
            case 2: {
                SceneBean scene = this.scene;
                int sceneIndex = this.position;
                boolean viewModelJavaLangObjectNull = false;
                SceneViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.postSceneRemoved(scene, sceneIndex);
                }
                break;
            }
            case 3: {
                SceneBean scene = this.scene;
                int sceneIndex = this.position;
                boolean viewModelJavaLangObjectNull = false;
                SceneViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.postSceneUpdated(scene, sceneIndex);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // IDs 5, 7 and 9 match the property IDs each setter passes to notifyPropertyChanged. Any
        // other ID changes nothing and returns false to signal the variable is not handled here.
        boolean variableSet = true;
        if (5 == variableId) {
            setScene((SceneBean) variable);
        }
        else if (7 == variableId) {
            // The Integer is unboxed for the int setter, so a null value throws a
            // NullPointerException.
            setSceneIndex((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setListener((SceneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so bits already raised are replaced by the full-rebind
            // bit, which executeBindings treats as covering everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setScene(@Nullable SceneBean Scene) {
        // Raising 0x1 is what makes executeBindings recompute the scene-derived views;
        // notifyPropertyChanged(5) tells observers that this property changed.
        this.scene = Scene;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setSceneIndex(int SceneIndex) {
        // executeBindings never tests 0x2 or 0x4, because no view depends on the index or the view
        // model; onItemClick reads these fields directly at click time.
        this.position = SceneIndex;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setListener(@Nullable SceneViewModel Listener) {
        this.viewModel = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits a setter raises during this pass stay
            // set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SceneBean scene = this.scene;
        boolean sceneEnabled = false;
        String sceneName = null;
        String sceneBackground = null;
        String sceneCoverIcon = null;
        List<SceneCondition> sceneConditions = null;
        boolean sceneConditionsNull = false;
        int logoImageVisibility = 0;
        int settingImageVisibility = 0;
        int sceneListVisibility = 0;
        int switchButtonVisibility = 0;
        String titleTextText = null;

        // 0x9 combines the scene bit and the full-rebind bit, so either a new scene or
        // invalidateAll recomputes these values.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null scene every value keeps its default (no image URLs, switch unchecked,
            // null conditions), so the row takes the manual look below.
            if (scene != null) {
                sceneCoverIcon = scene.getCoverIcon();
                sceneConditions = scene.getConditions();
                sceneBackground = scene.getBackground();
                sceneEnabled = scene.isEnabled();
                sceneName = scene.getName();
            }

            // Null conditions choose the manual look: switch INVISIBLE, primary icon VISIBLE,
            // secondary icon VISIBLE, list GONE and the manual title prefix. A non-null list, even
            // an empty one, gives switch VISIBLE, primary INVISIBLE, secondary GONE, list VISIBLE
            // and the auto prefix.
            sceneConditionsNull = sceneConditions == null;
            if((dirtyFlags & 0x9L) != 0) {
                if(sceneConditionsNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }

            switchButtonVisibility = (sceneConditionsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
            logoImageVisibility = (sceneConditionsNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            settingImageVisibility = (sceneConditionsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            sceneListVisibility = (sceneConditionsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // The title is the chosen string resource followed directly by the scene name, with no
            // separator added.
            titleTextText = ((sceneConditionsNull) ? (this.nameText.getResources().getString(R.string.scene_title_manual)) : (this.nameText.getResources().getString(R.string.scene_title_auto))) + sceneName;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            ImageBindingAdapter.bindImageUrl(this.coverImage, sceneBackground);
            // The thumbnail adapter receives the whole scene object rather than one of its fields.
            BindingAdapters.bindImageForeground(this.thumbnailImage, scene);
            ImageBindingAdapter.bindImageUrl(this.primaryIcon, sceneCoverIcon);
            this.primaryIcon.setVisibility(logoImageVisibility);
            this.secondaryIcon.setVisibility(settingImageVisibility);
            this.sceneList.setVisibility(sceneListVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, sceneEnabled);
            this.enableSwitch.setVisibility(switchButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, titleTextText);
        }
        // Listeners are attached only on a full rebind, in the constructor and on later
        // invalidateAll calls. A new scene leaves them in place, which works because onItemClick
        // reads the fields at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.secondaryIcon.setOnClickListener(mCallback6);
            this.mboundView0.setOnClickListener(mCallback5);
            this.enableSwitch.setOnClickListener(mCallback4);
        }
    }
}
