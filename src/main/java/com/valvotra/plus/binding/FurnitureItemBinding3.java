/*
 * Data-binding implementation for a furniture list item: it fills an image, a name text and a
 * status text from a single FurnitureInSpace variable. Setting the variable through setSpace or
 * setVariable stores it, marks bit 0 dirty and requests a rebind. The framework later calls
 * executeBindings, which takes and clears the dirty bits under the object lock and then pushes the
 * values into the views. The constructor marks a full rebind, so the first pass runs even before
 * any variable is set.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.valvotra.plus.R;

public class FurnitureItemBinding3 extends FurnitureItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;

    // bit 0: space changed, bit 1: full rebind
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {

        SPARSE_VIEW_IDS = new SparseIntArray();
        // Puts the divider_top view, which carries no binding tag, into slot 4 of the array that
        // mapBindings fills.
        SPARSE_VIEW_IDS.put(R.id.divider_top, 4);
    }

    public FurnitureItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills an array of five slots, and the private constructor reads slots 0 to
        // 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES,
                SPARSE_VIEW_IDS));
    }

    private FurnitureItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 0 tells the superclass that no observable fields are tracked. Slots 3, 1, 2 and 4 become
        // the image, name text, status text and divider.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[4]
        );
        // Clears the tags that mapBindings used to locate these views, so the markers do not stay
        // on the views after binding.
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName.setTag(null);
        this.textStatus.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills every view even while
        // furniture is still null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the only variable id this binding accepts, and it is the same id reported to
        // notifyPropertyChanged. Any other id returns false, so the caller knows the value was not
        // consumed.
        if (5 == variableId) {
            setSpace((com.valvotra.plus.model.FurnitureInSpace) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: a pending bit 0 is dropped, but bit 1 on its own
            // already makes executeBindings refresh every view.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setSpace(@Nullable com.valvotra.plus.model.FurnitureInSpace space) {
        this.furniture = space;
        synchronized (this) {
            // OR keeps any pending full-rebind bit, so a setter call never narrows an earlier
            // invalidateAll.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags together under the lock. A setter that runs during the
            // view updates sets fresh bits, which the next pass picks up.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String stringValF = null;
        java.lang.String stringValA = null;
        java.lang.String stringValN = null;
        com.valvotra.plus.model.FurnitureInSpace space = this.furniture;

        // Bit 0 and bit 1 lead to the same full refresh. With a null space all three strings stay
        // null, and null is what the image adapter and both text views receive.
        if ((dirtyFlags & 0x3L) != 0) {


                if (space != null) {
                    // read space.alias
                    stringValA = space.getAlias();
                    // read space.name
                    stringValN = space.getName();
                    // read space.icon
                    stringValF = space.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvotra.plus.view.ImageBindingAdapter.bindImageUrlWithFurnitureLoading(this.imageView, stringValF);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, stringValN);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStatus, stringValA);
        }
    }
}
