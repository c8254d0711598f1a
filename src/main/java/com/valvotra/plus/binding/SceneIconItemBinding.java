/*
 * Binds a scene icon item through a dirty bit mask. Setting data or invalidating everything marks
 * bits and asks data binding for a rebind. executeBindings later takes and clears the mask; if a
 * data change or a full reset is pending, it loads the image URL into the primary icon and shows
 * either the primary or the secondary icon depending on the connect flag. The public constructor
 * maps three views from the layout, and the private one assigns them and ends with a full
 * invalidation, so the first pass always binds.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.tuya.SceneIconData;
import com.valvotra.plus.view.ImageBindingAdapter;

public class SceneIconItemBinding extends SceneIconBinding  {

    /**
     * Both are null: there are no included layouts and no views located by ID alone, so
     * mapBindings finds all three views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Bit 0 marks a data change and bit 2 a full invalidation. It is read and written only inside
     * blocks synchronized on this object.
     */
    private long dirtyFlags;

    public SceneIconItemBinding(
            @Nullable androidx.databinding.DataBindingComponent bindings,
            @NonNull View root
    ) {
        // mapBindings returns three views: index 0 is the root layout and indexes 1 and 2 are the
        // two icons, matching the casts in the private constructor.
        this(bindings, root,
                ViewDataBinding.mapBindings(bindings, root, 3, includedLayouts, viewsWithIds)
        );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable ID 5 is data and 7 is position. Any other ID returns false, so the caller knows
        // the variable is not part of this layout. For ID 7 the value is unboxed, so it must be a
        // non-null Integer.
        if (5 == variableId) {
            setData((SceneIconData) value);
        } else if (7 == variableId) {
            setPosition((Integer) value);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the full-invalidation
            // bit 4. executeBindings treats that bit the same as a data change.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    public void setData(@Nullable SceneIconData data) {
        this.mViewModel = data;
        synchronized (this) {
            // Sets bit 0 under the lock before notifying and requesting a rebind, so the next
            // executeBindings pass sees the change. Example: with dirtyFlags 0, this makes it 1,
            // and 1 & 0x5 is non-zero, so the icons are rebound.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    protected void executeBindings() {
        String url = null;
        int connectIcon = 0;
        int defaultIcon = 0;
        long dirtyFlagsLocal;
        // Takes the snapshot and clears the mask in one locked step. A setData that arrives after
        // this point sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlagsLocal = this.dirtyFlags;
            dirtyFlags = 0;
        }
        SceneIconData data = this.mViewModel;
        // bit 0: data changed, bit 2: everything invalidated
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            boolean connect;
            // With null data, connect defaults to false and url stays null, so the primary icon is
            // shown and is given a null URL.
            if (data != null) {
                connect = data.getConnect();
                url = data.getUrl();
            } else {
                connect = false;
            }
            if ((dirtyFlagsLocal & 0x5L) != 0) {
                if (connect) {
                    dirtyFlagsLocal |= 0x1L << 4;
                    dirtyFlagsLocal |= 0x1L << 6;
                } else {
                    dirtyFlagsLocal |= 0x1L << 3;
                    dirtyFlagsLocal |= 0x1L << 5;
                }
            }
            // Example: connect true makes secondaryIcon VISIBLE and primaryIcon GONE, and connect
            // false gives the reverse, so exactly one of the two icons shows.
            connectIcon = (connect) ? (View.VISIBLE) : (View.GONE);
            defaultIcon = (connect) ? (View.GONE) : (View.VISIBLE);
        }
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            ImageBindingAdapter.bindImageUrl(this.primaryIcon, url);
            this.primaryIcon.setVisibility(defaultIcon);
            this.secondaryIcon.setVisibility(connectIcon);
        }
    }

    private SceneIconItemBinding(
            androidx.databinding.DataBindingComponent bindings,
            View root, Object[] varArgs
    ) {
        super(bindings, root, 0,
                (androidx.appcompat.widget.AppCompatImageView) varArgs[1],
                (androidx.appcompat.widget.AppCompatImageView) varArgs[2]);
        // Starts with every bit set; invalidateAll below then replaces that value with bit 4.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the markers that mapBindings used to find these views, leaving
        // each view's tag free.
        this.primaryIcon.setTag(null);
        this.secondaryIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) varArgs[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be retrieved from
        // that view later.
        setRootTag(root);
        invalidateAll();
    }
}
