/*
 * Concrete binding for abs_bind_choice_item whose only mapped view is the root FrameLayout. The
 * setters and setVariable store values in the inherited fields, while executeBindings only clears
 * mDirtyFlags, so none of the values reaches a view.
 */
package com.valvotra.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvotra.common.BR;
import com.valvotra.common.binding.ItemViewModel;

public class AbsBindChoiceItemBindingImpl extends AbsBindChoiceItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * -1 keeps every bit set until invalidateAll runs in the constructor, and hasPendingBindings reports
   * true before then.
   */
  private long mDirtyFlags = -1L;

  public AbsBindChoiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AbsBindChoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's layout tag once mapping has used it, then setRootTag links the root view
    // to this binding.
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

  /**
   * Returns false for an unknown id; a null position, count or selected value throws
   * NullPointerException on unboxing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.voidValue == variableId) {
      setVoidValue((com.valvotra.common.binding.Void) variable);
    }
    else if (BR.position == variableId) {
      setPosition((Integer) variable);
    }
    else if (BR.count == variableId) {
      setCount((Integer) variable);
    }
    else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.itemModel == variableId) {
      setItemModel((ItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x20 (32) is one nonzero bit, enough for hasPendingBindings to return true until
        // executeBindings runs.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * Setters only assign the field; they set no dirty bit and request no rebind.
   */
  public void setVoidValue(@Nullable com.valvotra.common.binding.Void VoidValue) {
    this.mVoidValue = VoidValue;
  }
  public void setPosition(int Position) {
    this.mPosition = Position;
  }
  public void setCount(int Count) {
    this.mCount = Count;
  }
  public void setSelected(boolean Selected) {
    this.mSelected = Selected;
  }
  public void setItemModel(@Nullable ItemViewModel ItemModel) {
    this.mItemModel = ItemModel;
  }
}
