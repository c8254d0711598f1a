/*
 * Data-binding class for a message row, filled from a MessageData value. It maps four views and
 * passes the icon and a second text view, stored by the parent as title, up to the parent. Setting
 * the value sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears those
 * flags under the lock, reads the icon id, message, button text and showButton flag, and then
 * applies all four to the views in one step.
 */
package com.valvotra.plus.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ExecutiveItemBinding extends ExecutiveBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.TextView titleText;

  private long mDirtyFlags = -1L;

  public ExecutiveItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has four slots: 0 is the root, 1 the icon, 2 the message text and 3 the text
      // view the parent keeps as title.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ExecutiveItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
      // icon and title are parent fields assigned by the super call above, which is why they are
      // used only after it.
      this.icon.setTag(null);
      this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.titleText = (android.widget.TextView) bindings[2];
      this.titleText.setTag(null);
      this.title.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  public void invalidateAll() {
      synchronized(this) {
          // Only bit 0x2 is left set, which the 0x3 mask in executeBindings still matches.
          mDirtyFlags = 2L;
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
      // Variable id 5 is the only id handled. Any other id returns false and leaves the binding
      // unchanged.
      if (5 == variableId) {
          setExecutive((com.valvotra.plus.ui.smart.executive.MessageData) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setExecutive(@Nullable com.valvotra.plus.ui.smart.executive.MessageData Executive) {
      this.mExecutive = Executive;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(5);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Copying and clearing the flags together under the lock keeps a concurrent setExecutive
          // call from being lost; its bit triggers another pass.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      boolean executiveShowButton = false;
      int executiveIconId = 0;
      java.lang.String executiveBtnStr = null;
      com.valvotra.plus.ui.smart.executive.MessageData executive = this.mExecutive;
      int executiveShowButtonViewGONEViewVISIBLE = 0;
      java.lang.String executiveMessage = null;

      if ((dirtyFlags & 0x3L) != 0) {

              // With a null value every property keeps its default: icon id 0, null texts and
              // showButton false. As a result, the title view is hidden.
              if (executive != null) {
                  // read executive.showButton
                  executiveShowButton = executive.isShowButton();
                  // read executive.iconId
                  executiveIconId = executive.getIconId();
                  // read executive.btnStr
                  executiveBtnStr = executive.getBtnStr();
                  // read executive.message
                  executiveMessage = executive.getMessage();
              }

              // These bits are set only on the local copy and record which visibility branch was
              // taken; mDirtyFlags is unaffected.
              if((dirtyFlags & 0x3L) != 0) {
                  if(executiveShowButton) {
                          dirtyFlags |= 0x8L;
                  }
                  else {
                          dirtyFlags |= 0x4L;
                  }
              }

          // executive.showButton ? View.VISIBLE : View.GONE
          executiveShowButtonViewGONEViewVISIBLE = ((executiveShowButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0x3L) != 0) {

          com.valvotra.plus.view.BindingAdapters.bindDrawableRes(this.icon, executiveIconId);
          // GONE, unlike INVISIBLE, makes the hidden title give up its layout space.
          this.title.setVisibility(executiveShowButtonViewGONEViewVISIBLE);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, executiveMessage);
          // The title view shows the button text, while titleText shows the message.
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, executiveBtnStr);
      }
  }
}
