/*
 * Binds one DeviceBean to a row layout: the icon ImageView gets the device's icon URL and the
 * title TextView gets its name. setDevice and invalidateAll set bits in dirtyFlags under a lock
 * and then ask for a rebind. executeBindings later copies and clears those bits. It pushes new
 * values into both views only when bit 1 (new device) or bit 2 (full refresh) was set.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvotra.plus.view.ImageBindingAdapter;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceItemBinding extends DeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 marks a new device and bit 2 a full refresh; any nonzero value counts as a pending
     * pass. The constructor resets it to 2 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public DeviceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root layout, slot 1 the icon and
        // slot 2 the title, which the casts below depend on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the device, and any other id is refused with false. A value for id 5
        // that is not a DeviceBean fails the cast.
        if (5 == variableId) {
            setDevice((DeviceBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setDevice(@Nullable DeviceBean device) {
        this.device = device;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared inside the lock, so a setDevice call that arrives
            // during this pass sets its bit again and schedules another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceBean device = this.device;
        String iconUrl = null;
        String name = null;
        long deviceFlags = dirtyFlags & 3L;
        if (deviceFlags != 0L) {
            // With a null device both values stay null and are still handed to the adapters below.
            if (device != null) {
                iconUrl = device.getIconUrl();
                name = device.getName();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            ImageBindingAdapter.bindImageUrlWithSmallLoading(this.icon, iconUrl);
            TextViewBindingAdapter.setText(this.title, name);
        }
    }
}
