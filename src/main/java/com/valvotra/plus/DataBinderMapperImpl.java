/*
 * Resolves data-binding classes for this module's twenty item layouts. A layout resource id is
 * first mapped to a local id from 1 to 20 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * checks the root view's tag against the expected string and builds the matching binding, throwing
 * on a missing or wrong tag. getLayoutId runs the reverse direction, from tag string to resource
 * id. Layouts not found here yield null or 0, which leaves them to the mappers returned by
 * collectDependencies.
 */
package com.valvotra.plus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.valvotra.plus.binding.MemberItemBinding;
import com.valvotra.plus.binding.GroupMemberItemBinding;
import com.valvotra.plus.binding.DeviceItemBinding;
import com.valvotra.plus.binding.MemberItemBinding3;
import com.valvotra.plus.binding.ExecutiveItemBinding;
import com.valvotra.plus.binding.BookingItemBinding;
import com.valvotra.plus.binding.BookingItemBinding2;
import com.valvotra.plus.binding.PhotoItemBinding;
import com.valvotra.plus.binding.FurnitureItemBinding;
import com.valvotra.plus.binding.ItemLabelBinding;
import com.valvotra.plus.binding.FurnitureDeviceBindingImpl;
import com.valvotra.plus.binding.BookingRecordBinding3;
import com.valvotra.plus.binding.FurnitureItemBinding3;
import com.valvotra.plus.binding.StationItemBinding2;
import com.valvotra.plus.binding.MemberItemBinding5;
import com.valvotra.plus.binding.GroupInfoBindingImpl;
import com.valvotra.plus.binding.SpaceItemBinding;
import com.valvotra.plus.binding.PrivacyDataItemBinding;
import com.valvotra.plus.binding.SceneIconItemBinding;
import com.valvotra.plus.binding.SceneItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's item layouts to their binding classes; other layouts are left to the mappers
 * listed in collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and the
   * getDataBinder methods read 0 as not handled.
   */
  private static final int LAYOUT_ITEMCONTACTLIST = 1;

  /**
   * Each local id is both a value in INTERNAL_LAYOUT_ID_LOOKUP and a case label in getDataBinder,
   * so a new layout needs a new id, a put, a case and an sKeys entry.
   */
  private static final int LAYOUT_ITEMDEVICESTUYA = 2;

  private static final int LAYOUT_ITEMEXECUTIVETABLEMESSAGE = 3;

  private static final int LAYOUT_ITEMFINISHRECORD = 4;

  private static final int LAYOUT_ITEMFURNITUREMANAGER = 5;

  private static final int LAYOUT_ITEMFURNTURERELATEDDEVICE = 6;

  private static final int LAYOUT_ITEMHOMEFURNITURE = 7;

  private static final int LAYOUT_ITEMMEMBERSEARCH = 8;

  private static final int LAYOUT_ITEMMYGROUP = 9;

  private static final int LAYOUT_ITEMOTHERSPACE = 10;

  private static final int LAYOUT_ITEMPRIVACYMANAGE = 11;

  private static final int LAYOUT_ITEMSCENEICON = 12;

  private static final int LAYOUT_ITEMSCENETUYA = 13;

  private static final int LAYOUT_ITEMSELECTGROUP = 14;

  private static final int LAYOUT_ITEMSELECTMEMBER = 15;

  private static final int LAYOUT_ITEMSTATIONRECORD = 16;

  private static final int LAYOUT_ITEMSUGGESTIONPHOTO = 17;

  private static final int LAYOUT_ITEMUPDATETIPS = 18;

  private static final int LAYOUT_ITEMUSINGRECORD = 19;

  private static final int LAYOUT_ITEMWORKCARD = 20;

  /**
   * Keyed by generated layout resource id, valued by the local ids above; capacity 20 matches the
   * number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_contact_list, LAYOUT_ITEMCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_devices_tuya, LAYOUT_ITEMDEVICESTUYA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_executive_table_message, LAYOUT_ITEMEXECUTIVETABLEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_finish_record, LAYOUT_ITEMFINISHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_furniture_manager, LAYOUT_ITEMFURNITUREMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_furnture_related_device, LAYOUT_ITEMFURNTURERELATEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_home_furniture, LAYOUT_ITEMHOMEFURNITURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_member_search, LAYOUT_ITEMMEMBERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_my_group, LAYOUT_ITEMMYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_other_space, LAYOUT_ITEMOTHERSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_privacy_manage, LAYOUT_ITEMPRIVACYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_scene_icon, LAYOUT_ITEMSCENEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_scene_tuya, LAYOUT_ITEMSCENETUYA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_select_group, LAYOUT_ITEMSELECTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_select_member, LAYOUT_ITEMSELECTMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_station_record, LAYOUT_ITEMSTATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_suggestion_photo, LAYOUT_ITEMSUGGESTIONPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_update_tips, LAYOUT_ITEMUPDATETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_using_record, LAYOUT_ITEMUSINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvotra.plus.R.layout.item_work_card, LAYOUT_ITEMWORKCARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id returns SparseIntArray's default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a view without a tag fails at once rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id in the table has a case that returns or throws, so control never falls out
      // of this switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCONTACTLIST: {
          // The tag must equal this exact string; calling equals on the literal also handles
          // non-String tags, which fail the check and throw below.
          if ("layout/item_contact_list_0".equals(tag)) {
            return new MemberItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESTUYA: {
          if ("layout/item_devices_tuya_0".equals(tag)) {
            return new DeviceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_devices_tuya is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXECUTIVETABLEMESSAGE: {
          if ("layout/item_executive_table_message_0".equals(tag)) {
            return new ExecutiveItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_executive_table_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFINISHRECORD: {
          if ("layout/item_finish_record_0".equals(tag)) {
            // Binding classes don't follow layout names: item_finish_record gives
            // BookingItemBinding2 and item_work_card gives StationItemBinding2, so each pairing
            // must be read from its case.
            return new BookingItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_finish_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFURNITUREMANAGER: {
          if ("layout/item_furniture_manager_0".equals(tag)) {
            return new FurnitureItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_furniture_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFURNTURERELATEDDEVICE: {
          if ("layout/item_furnture_related_device_0".equals(tag)) {
            return new FurnitureDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_furnture_related_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFURNITURE: {
          if ("layout/item_home_furniture_0".equals(tag)) {
            return new FurnitureItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_furniture is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERSEARCH: {
          if ("layout/item_member_search_0".equals(tag)) {
            return new MemberItemBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_member_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYGROUP: {
          if ("layout/item_my_group_0".equals(tag)) {
            return new GroupInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOTHERSPACE: {
          if ("layout/item_other_space_0".equals(tag)) {
            return new SpaceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_other_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRIVACYMANAGE: {
          if ("layout/item_privacy_manage_0".equals(tag)) {
            return new PrivacyDataItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_privacy_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENEICON: {
          if ("layout/item_scene_icon_0".equals(tag)) {
            return new SceneIconItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_scene_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENETUYA: {
          if ("layout/item_scene_tuya_0".equals(tag)) {
            return new SceneItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_scene_tuya is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTGROUP: {
          if ("layout/item_select_group_0".equals(tag)) {
            return new GroupMemberItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTMEMBER: {
          if ("layout/item_select_member_0".equals(tag)) {
            return new MemberItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONRECORD: {
          if ("layout/item_station_record_0".equals(tag)) {
            return new BookingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUGGESTIONPHOTO: {
          if ("layout/item_suggestion_photo_0".equals(tag)) {
            return new PhotoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_suggestion_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPDATETIPS: {
          if ("layout/item_update_tips_0".equals(tag)) {
            return new ItemLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_update_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSINGRECORD: {
          if ("layout/item_using_record_0".equals(tag)) {
            return new BookingRecordBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_using_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKCARD: {
          if ("layout/item_work_card_0".equals(tag)) {
            return new StationItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_work_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, meaning the layout is not one of this module's.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known layouts also end here, so this overload returns null for every input that passes the
    // tag check.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the resource id that was found; a tag absent from sKeys gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, holding three mappers in a fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valvotra.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested class, so this map is built only when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the switch in getDataBinder: tag string to layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each key is the same literal that getDataBinder compares against, and each value is the
      // same resource id put in INTERNAL_LAYOUT_ID_LOOKUP, so all three must change together.
      // HashMap rounds capacity 20 up to a 32-slot table with a threshold of 24, so these 20
      // entries fit without a rehash.
      sKeys.put("layout/item_contact_list_0", com.valvotra.plus.R.layout.item_contact_list);
      sKeys.put("layout/item_devices_tuya_0", com.valvotra.plus.R.layout.item_devices_tuya);
      sKeys.put("layout/item_executive_table_message_0", com.valvotra.plus.R.layout.item_executive_table_message);
      sKeys.put("layout/item_finish_record_0", com.valvotra.plus.R.layout.item_finish_record);
      sKeys.put("layout/item_furniture_manager_0", com.valvotra.plus.R.layout.item_furniture_manager);
      sKeys.put("layout/item_furnture_related_device_0", com.valvotra.plus.R.layout.item_furnture_related_device);
      sKeys.put("layout/item_home_furniture_0", com.valvotra.plus.R.layout.item_home_furniture);
      sKeys.put("layout/item_member_search_0", com.valvotra.plus.R.layout.item_member_search);
      sKeys.put("layout/item_my_group_0", com.valvotra.plus.R.layout.item_my_group);
      sKeys.put("layout/item_other_space_0", com.valvotra.plus.R.layout.item_other_space);
      sKeys.put("layout/item_privacy_manage_0", com.valvotra.plus.R.layout.item_privacy_manage);
      sKeys.put("layout/item_scene_icon_0", com.valvotra.plus.R.layout.item_scene_icon);
      sKeys.put("layout/item_scene_tuya_0", com.valvotra.plus.R.layout.item_scene_tuya);
      sKeys.put("layout/item_select_group_0", com.valvotra.plus.R.layout.item_select_group);
      sKeys.put("layout/item_select_member_0", com.valvotra.plus.R.layout.item_select_member);
      sKeys.put("layout/item_station_record_0", com.valvotra.plus.R.layout.item_station_record);
      sKeys.put("layout/item_suggestion_photo_0", com.valvotra.plus.R.layout.item_suggestion_photo);
      sKeys.put("layout/item_update_tips_0", com.valvotra.plus.R.layout.item_update_tips);
      sKeys.put("layout/item_using_record_0", com.valvotra.plus.R.layout.item_using_record);
      sKeys.put("layout/item_work_card_0", com.valvotra.plus.R.layout.item_work_card);
    }
  }
}
