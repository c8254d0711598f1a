/*
 * Data-binding implementation that writes one String, the label, into a text view. The constructor
 * takes its views from the four-slot array built by mapBindings. setLabel or setVariable stores
 * the string, sets a dirty bit under synchronized(this) and requests a rebind. executeBindings
 * takes and clears the bits and applies the text.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tuya.ota.R;

public class ItemLabelBinding extends ItemLabelBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 and 3 go to the views with ids iv_icon and label_text; mapBindings fills slots 0 and
     * 1 from the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.label_text, 3);
    }
    // views

    @NonNull
    private final ConstraintLayout rootLayout;

    // dirty flag
    private  long mDirtyFlags = -1L;


    public ItemLabelBinding(@Nullable androidx.databinding.DataBindingComponent bindingCallable, @NonNull View root) {
        this(bindingCallable, root, mapBindings(bindingCallable, root, 4,
            sIncludes, sViewsWithIds));
    }
    private ItemLabelBinding(androidx.databinding.DataBindingComponent bindingCallable, View root, Object[] bindings) {
        super(bindingCallable, root, 0
           , (AppCompatTextView) bindings[3]
           , (AppCompatTextView) bindings[1]
           , (ImageView) bindings[2]
        );
        // Tags are cleared once mapping is done, leaving the views with no tag values.
        this.labelText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Starts fully dirty, so the first binding pass sets the text even if setLabel is never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2; the 0x3 mask below still treats this as a
                // reason to rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 5; a value that is not a String throws ClassCastException in
        // the cast.
        if (5 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // The rebind is requested after the notification, so repeated calls coalesce into one
        // later executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setLabel that arrives during binding sets a new bit
            // and is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String labelLabel = this.label;

        // A null label passes through unchanged, and setText then receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, labelLabel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): null
    flag mapping end*/
}
