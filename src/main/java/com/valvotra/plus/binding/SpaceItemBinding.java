/*
 * A data-binding implementation for a space list row that extends FurnitureBinding. It maps the
 * layout's views into a six-slot array, hands five of them to the superclass, and keeps the root
 * itself. Setters record a value and, for space, set a dirty bit and request a rebind.
 * executeBindings later reads the bits and writes the space's name and selection into the text and
 * checkbox views.
 */
package com.valvotra.plus.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvotra.plus.model.Space;
import com.valvotra.plus.ui.furniture.FurnitureViewModel;
import com.tuya.ota.R;

public class SpaceItemBinding extends FurnitureBinding {
  /**
   * Null because this layout has no included layouts to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Puts the views with ids into slots 3, 4 and 5 of the bindings array. Slots 0 to 2 are filled
    // by mapBindings from the views' binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label_layout, 3);
    sViewsWithIds.put(R.id.iv_edit, 4);
    sViewsWithIds.put(com.valvotra.plus.R.id.tv_delete, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set so a binding created before invalidateAll still counts as pending.
   */
  private long mDirtyFlags = -1;

  public SpaceItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the number of slots mapBindings fills, one per mapped view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SpaceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    // Clearing the tags removes the binding-tag markers once the views have been mapped.
    // setRootTag then tags the root with this binding.
    this.checkBox.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // Sets the dirty flags to 0x8, so the first executeBindings passes the 0x9 mask and fills the
    // views even before a space is set.
    invalidateAll();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Numbers 5, 7 and 9 are the variable ids this layout accepts; any other id returns false, and
    // nothing is stored.
    if (5 == variableId) {
      setSpace((Space) variable);
    }
    else if (7 == variableId) {
      // The cast unboxes an Integer, so a null value for id 7 throws NullPointerException.
      setMode((int) variable);
    }
    else if (9 == variableId) {
      setViewModel((FurnitureViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSpace(@Nullable Space Space) {
    this.space = Space;
    synchronized(this) {
      // Bit 0x1 marks space as changed, and it is set under the same lock executeBindings reads
      // with.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  public void setMode(int Mode) {
    // Stores the value in position only; no dirty bit is set and no rebind is requested.
    this.position = Mode;
  }

  public void setViewModel(@Nullable FurnitureViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes the flags and clears them in one locked step, so a change made during the view updates
    // sets new bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String spaceName = null;
    com.valvotra.plus.model.Space space2 = space;
    boolean spaceIsSelect = false;

    // 0x9 combines the space bit 0x1 with the invalidateAll bit 0x8. After setSpace, flags are
    // 0x1, 0x1 & 0x9 = 1, and the views are updated. When space is null, the name stays null and
    // the checkbox is unchecked.
    if ((dirtyFlags & 0x9L) != 0) {
        if (space2 != null) {
          // read space.name
          spaceName = space2.getName();
          // read space.isSelect
          spaceIsSelect = space2.isSelect();
        }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, spaceIsSelect);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, spaceName);
    }
  }
}
