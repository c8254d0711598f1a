/*
 * Data-binding implementation that shows a FurnitureInSpace item as an icon plus a name.
 * mapBindings fills a four-slot view array once and the constructor takes its views from it. A
 * dirty-flag word, guarded by synchronized(this), records what changed. setSpace or setVariable
 * stores the item and sets a flag, then requests a rebind. executeBindings later takes and clears
 * the flags and copies the item's name and icon into the views.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.FurnitureInSpace;
import com.tuya.ota.R;

public class FurnitureItemBinding extends FurnitureItemBaseBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slot 3 of the four-slot array to the view with id iv_arrow; mapBindings fills slots 0
     * to 2 from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_arrow, 3);
    }
    // views

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatTextView nameView;

    // dirty flag
    private  long mDirtyFlags = -1L;


    public FurnitureItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingCallable, @NonNull View root) {
        // Four is the size of the bindings array, so it must match the highest slot index used (3)
        // plus one.
        this(bindingCallable, root, mapBindings(bindingCallable, root, 4,
            sIncludes, sViewsWithIds));
    }
    private FurnitureItemBinding(androidx.databinding.DataBindingComponent bindingCallable, View root, Object[] bindings) {
        super(bindingCallable, root, 0
           , (ImageView) bindings[3]
           , (AppCompatImageView) bindings[1]
        );
        // The tags are cleared after mapping, so the bound views keep no tag values.
        this.arrowView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (AppCompatTextView) bindings[2];
        this.nameView.setTag(null);

        // Tying the binding to its root view lets the data-binding library find this instance from
        // that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills the views even before
        // setSpace is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: it sets bit 0x2, and the 0x3 mask in executeBindings
                // still treats that as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag set by setSpace or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled; any other id returns false. A value that is not a
        // FurnitureInSpace throws ClassCastException in the cast.
        if (5 == variableId) {
            setSpace((com.valvotra.plus.model.FurnitureInSpace) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpace(@Nullable FurnitureInSpace Space) {
        this.space = Space;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Sets bit 0x1, notifies property 5 and then schedules a rebind, so several calls before
        // the next frame collapse into one executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so a setSpace that arrives during binding
            // sets a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String spaceName = null;
        java.lang.String spaceIcon = null;
        com.valvotra.plus.model.FurnitureInSpace space = this.space;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both spaceName and spaceIcon stay null, and those nulls are
                // what the views are given.
                if (space != null) {
                    // read space.name
                    spaceName = space.getName();
                    // read space.icon
                    spaceIcon = space.getIcon();
                }
        }
        // Either bit triggers the update: for example, flags 0x2 after invalidateAll gives 0x2 &
        // 0x3 = 2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvotra.plus.view.ImageBindingAdapter.bindImageUrlWithFurnitureLoading(this.arrowView, spaceIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, spaceName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): space
        flag 1 (0x2L): null
    flag mapping end*/
}
