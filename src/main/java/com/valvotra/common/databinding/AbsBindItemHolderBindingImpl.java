/*
 * Concrete binding for abs_bind_item_holder; the root FrameLayout is its only mapped view.
 * setVariable routes six BR ids to setters that just store the field, and executeBindings only
 * resets mDirtyFlags, so stored values are not applied to views. The constructor calls
 * invalidateAll, leaving one pending bit until the first executeBindings.
 */
package com.valvotra.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valvotra.common.BR;
import com.valvotra.common.binding.ItemViewModel;

public class AbsBindItemHolderBindingImpl extends AbsBindItemHolderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * -1 sets every bit, so hasPendingBindings is true even before invalidateAll assigns 0x40.
   */
  private long mDirtyFlags = -1L;

  public AbsBindItemHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AbsBindItemHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Registers one local observable field slot with ViewDataBinding.
    super(bindingComponent, root, 1);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.voidValue == variableId) {
      setVoidValue((com.valvotra.common.binding.Void) variable);
    }
    else if (BR.itemModel == variableId) {
      setItemModel((ItemViewModel) variable);
    }
    else if (BR.childBinding == variableId) {
      setChildBinding((ViewDataBinding) variable);
    }
    else if (BR.lifecycleOwner == variableId) {
      setLifecycleOwner((LifecycleOwner) variable);
    }
    else if (BR.itemCount == variableId) {
      setCount((Integer) variable);
    }
    else if (BR.otherVoidValue == variableId) {
      setOtherVoidValue((com.valvotra.common.binding.Void) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x40 (64) is one nonzero bit that marks the binding pending until executeBindings sets
        // the flags to 0.
        mDirtyFlags = 0x40L;
    }
    // Asks ViewDataBinding to schedule executeBindings rather than running it inline.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * Setters only assign; they set no dirty bit and notify no listener.
   */
  public void setChildBinding(@Nullable ViewDataBinding ChildBinding) {
    this.mChildBinding = ChildBinding;
  }
  public void setVoidValue(@Nullable com.valvotra.common.binding.Void VoidValue) {
    this.mVoidValue = VoidValue;
  }
  public void setItemModel(@Nullable ItemViewModel ItemModel) {
    this.mItemModel = ItemModel;
  }
  public void setCount(int Count) {
    this.mCount = Count;
  }
  public void setOtherVoidValue(@Nullable com.valvotra.common.binding.Void OtherVoidValue) {
    this.mOtherVoidValue = OtherVoidValue;
  }
  public void setLifecycleOwner(@Nullable LifecycleOwner LifecycleOwner) {
    this.mLifecycleOwner = LifecycleOwner;
  }
}
