/*
 * Data-binding class for a photo item. setPhoto stores a Photo and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings then passes the photo's file path to
 * ImageBindingAdapter, which loads it into the image view. The barrier and delete-icon views are
 * mapped by ID and handed to BasePhotoItemBinding, but this class writes only to the image view.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.view.ImageBindingAdapter;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tuya.smart.map.R;

public class PhotoItemBinding extends BasePhotoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 2);
        // Slots 2 and 3 hold the views found by ID, slot 1 the image view found by its binding tag
        // and slot 0 the root, hence four slots in mapBindings.
        sViewsWithIds.put(com.tuya.ota.R.id.iv_delete, 3);
    }

    // runtime
    private long mDirtyFlags = -1L;

    public PhotoItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Barrier) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
        );
        // Only the tag-located image view and the root have their tags cleared; the two views
        // found by ID are left as they are.
        this.photoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ID 5 is the only one accepted; any other returns false without changing state.
        if (5 == variableId) {
            setPhoto((Photo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setPhoto(@Nullable Photo val) {
        this.photo = val;
        synchronized (this) {
            // Adds bit 0x1 without clearing a pending 0x2, then notifies observers of property 5
            // and schedules a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared together, so a setPhoto that arrives during this pass
            // triggers another one.
            mDirtyFlags = 0;
        }
        String valPath = null;
        Photo val = photo;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no photo the path stays null, and null is still passed to the adapter rather
            // than skipping the call.
            if (val != null) {
                // read val.path
                valPath = val.path;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.bindImageFileWithSmallLoading(this.photoImage, valPath);
        }
    }
}
