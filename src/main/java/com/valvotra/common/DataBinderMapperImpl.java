/*
 * Resolves data binding classes for three layouts of this module. getDataBinder turns a layout
 * resource id into a local constant through sparseLayoutIds, checks the root view's tag against
 * the exact expected tag string and builds the matching Impl; getLayoutId does the reverse, from
 * tag to layout id. collectDependencies adds the base adapters mapper so its layouts are resolved
 * too.
 */
package com.valvotra.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvotra.common.databinding.AbsBindChoiceItemBindingImpl;
import com.valvotra.common.databinding.AbsBindItemHolderBindingImpl;
import com.valvotra.common.databinding.AbsFooterLoadMoreBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout not handled here.
   */
  private static final int LAYOUT_ABSBINDCHOICEITEM = 1;

  private static final int LAYOUT_ABSBINDITEMHOLDER = 2;

  private static final int LAYOUT_ABSFOOTERLOADMORE = 3;

  private static final SparseIntArray sparseLayoutIds;

  static {
    sparseLayoutIds = new SparseIntArray(3);
    sparseLayoutIds.put(R.layout.abs_bind_choice_item, LAYOUT_ABSBINDCHOICEITEM);
    sparseLayoutIds.put(R.layout.abs_bind_item_holder, LAYOUT_ABSBINDITEMHOLDER);
    sparseLayoutIds.put(R.layout.abs_footer_load_more, LAYOUT_ABSFOOTERLOADMORE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABSBINDCHOICEITEM: {
          // Each case accepts only its own tag; a view tagged for abs_bind_item_holder but passed
          // with the abs_bind_choice_item id throws.
          if("layout/abs_bind_choice_item_0".equals(tag)) {
            return new AbsBindChoiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for abs_bind_choice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ABSBINDITEMHOLDER: {
          if("layout/abs_bind_item_holder_0".equals(tag)) {
            return new AbsBindItemHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for abs_bind_item_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ABSFOOTERLOADMORE: {
          if("layout/abs_footer_load_more_0".equals(tag)) {
            return new AbsFooterLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for abs_footer_load_more is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root form: none of the three layouts is matched here, so it returns null, but it still
   * throws for a known layout id whose first view lacks a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested holder class, sKeys is built on the first getLayoutId call that reaches it; an
   * unknown tag gives 0.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/abs_bind_choice_item_0", R.layout.abs_bind_choice_item);
      sKeys.put("layout/abs_bind_item_holder_0", R.layout.abs_bind_item_holder);
      sKeys.put("layout/abs_footer_load_more_0", R.layout.abs_footer_load_more);
    }
  }
}
