/*
 * Fills a related-device row from a DeviceInFurniture: the device's icon URL and name, a status
 * drawable chosen by isOther, and a status icon shown only while isEdit is true. setFurniture and
 * invalidateAll set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits and rewrites the views when either bit is set.
 * The constructor maps the inflated tree into a five-slot array and invalidates everything, so the
 * first pass writes all four outputs.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvotra.plus.model.DeviceInFurniture;
import com.valvotra.plus.view.ImageBindingAdapter;
import com.tuya.smart.map.R;
import com.tuya.smart.sdk.bean.DeviceBean;

public class FurnitureDeviceBindingImpl extends FurnitureDeviceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression. The barrier goes to slot 4 of the
        // array built by mapBindings, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 4);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Bit 0x1 marks a new furniture value and 0x2 a full invalidation, while zero means nothing is
     * pending. The constructor's invalidateAll replaces this initial value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FurnitureDeviceBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private FurnitureDeviceBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order is 1 icon, 2 name, 3 status icon and 4 barrier, so the casts must follow that
        // layout.
        super(component, root, 0, (Barrier) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        // Clears the binding tags on the captured views now that they are held in fields.
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.statusIcon.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings fills every view even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only id 5 is accepted, the same id setFurniture reports through notifyPropertyChanged.
        // Any other id returns false so the caller knows nothing was applied.
        if (5 == variableId) {
            setFurniture((DeviceInFurniture) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setFurniture(@Nullable DeviceInFurniture newValue) {
        // The field is written outside the lock; only the dirty bit is changed under it.
        this.furniture = newValue;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1 bit. The 0x3 mask in
            // executeBindings still matches 0x2 alone, so every view is rewritten anyway.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a setFurniture arriving during
            // binding sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        DeviceBean device = null;
        boolean isOther = false;
        boolean isEdit = false;
        String deviceName = null;
        int furnitureIsEditedVisibleGone = 0;
        android.graphics.drawable.Drawable furnitureIsOnlineDrawableOnlineRRamOtherCompatGetDrawableStatusIconGetContext = null;
        String deviceBeanIconUrl = null;
        DeviceInFurniture furniture = this.furniture;

        // When furniture is null the defaults remain: isOther false, isEdit false and no device.
        if ((dirtyFlags & 0x3L) != 0) {
            if (furniture != null) {
                isOther = furniture.isOther();
                device = furniture.getDevice();
                isEdit = furniture.isEdit();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isOther) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isEdit) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isEdit) {
                // isEdit true gives 0 (View.VISIBLE) and false gives 8 (View.GONE), so a null
                // furniture hides the status icon.
                furnitureIsEditedVisibleGone = 0;
            } else {
                furnitureIsEditedVisibleGone = 8;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            if (isOther) {
                // Loads the drawable with the status icon's own context. isOther true picks
                // ic_device_other; otherwise, including a null furniture, ic_device_online is
                // used.
                furnitureIsOnlineDrawableOnlineRRamOtherCompatGetDrawableStatusIconGetContext = AppCompatResources.getDrawable(statusIcon.getContext(), R.drawable.ic_device_other);
            } else {
                furnitureIsOnlineDrawableOnlineRRamOtherCompatGetDrawableStatusIconGetContext = AppCompatResources.getDrawable(statusIcon.getContext(), R.drawable.ic_device_online);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A furniture with no device leaves both the URL and the name null, so the name view
            // is cleared and the image adapter gets a null URL.
            if (device != null) {
                deviceBeanIconUrl = device.getIconUrl();
                deviceName = device.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written together whenever bit 0x1 or 0x2 was set. For example,
            // flags 0x1 with an editing furniture whose isOther is true show ic_device_other,
            // visible, next to that device's name and icon.
            ImageBindingAdapter.bindImageUrlWithSmallLoading(this.iconView, deviceBeanIconUrl);
            TextViewBindingAdapter.setText(this.nameView, deviceName);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, furnitureIsOnlineDrawableOnlineRRamOtherCompatGetDrawableStatusIconGetContext);
            this.statusIcon.setVisibility(furnitureIsEditedVisibleGone);
        }
    }

}
