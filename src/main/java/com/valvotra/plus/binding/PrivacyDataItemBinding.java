/*
 * Data binding for one privacy-data row: it maps three views from the root, takes a PrivacyData
 * item and an int through setters, and copies the item's name into the title text in
 * executeBindings. setData and invalidateAll raise bits in dirtyFlags under the object's lock and
 * then request a rebind. executeBindings reads and clears the flags in one locked step, and it
 * writes the title only when bit 0x1 (set by setData) or bit 0x4 (set by invalidateAll) is
 * present.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.device.PrivacyData;
import com.tuya.ota.R;

public class PrivacyDataItemBinding extends PrivacyDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array;
     * iv_icon goes to slot 2, which the constructor passes on as the image view.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.iv_icon, 2);
    }
    /**
     * Starts with every bit set so any check before invalidateAll sees pending work.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout container;

    public PrivacyDataItemBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root container, slot 1 the text view
        // and slot 2 the icon, which the private constructor reads in that order.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includedLayouts, viewsWithIds));
    }
    private PrivacyDataItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.container = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the title even if setData is
        // never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x4 instead of ORing it in, so any pending 0x1 is dropped;
            // 0x4 alone already passes the 0x5 check in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than 5 and 7, which tells the caller this
        // binding did not take the value.
        if (5 == variableId) {
            setData((PrivacyData) variable);
        }
        else if (7 == variableId) {
            // Unboxing the Integer throws NullPointerException when variable is null.
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable PrivacyData Data) {
        this.privacyData = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the value without setting a dirty bit or requesting a rebind, so this call alone does
     * not lead to executeBindings.
     */
    public void setPosition(int Mode) {
        this.mode = Mode;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String privacydataName = null;
        com.valvotra.plus.model.device.PrivacyData privacyData = this.privacyData;

        // Example: after setData the flags are 0x1, and 0x1 & 0x5 is non-zero, so the name is
        // read; with a null item, privacydataName stays null and setText receives null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (privacyData != null) {
                    // read privacyData.name
                    privacydataName = privacyData.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, privacydataName);
        }
    }
}
